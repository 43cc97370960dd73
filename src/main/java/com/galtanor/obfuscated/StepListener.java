/*
 * Callback for a step detector. It gets one call for each detected step and one each time the
 * walking state changes.
 */
package com.galtanor.obfuscated;

public interface StepListener {

    /**
     * Called when the walking state changes, with the classifier's step-length value.
     */
    public void onWalkingStateChanged( WalkingStateClassifier.WalkingState newState, double stepLengthMeter );
    /**
     * Called once for each detected step, with its time in nanoseconds.
     */
    public void onTimestamp( long timeInNanos );
}
