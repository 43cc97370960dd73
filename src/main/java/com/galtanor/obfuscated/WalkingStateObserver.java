/*
 * Callback for walking-state changes, given the new state and a stride-length value.
 */
package com.galtanor.obfuscated;

public interface WalkingStateObserver {

    public void onWalkingStateChanged( WalkingStateClassifier.WalkingState state, double strideLength );
}
