/*
 * Classifies motion as standing, walking or running from the step rate. update turns the time
 * between two steps into a frequency and smooths it exponentially, and decay shrinks it when no
 * step is seen. Both then re-evaluate the state, using separate enter and exit thresholds so the
 * state does not flicker. Each change of state is announced to the observers with the speed
 * estimate times the step length.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

public class WalkingStateClassifier {

    public enum WalkingState{
        STANDING, WALKING, RUNNING, UNKNOWN
    }

    private WalkingState state;
    private StateConfig2 config;
    private long lastTimeNanos;
    private double speedEstimate;
    private List<WalkingStateObserver> observers = new ArrayList<WalkingStateObserver>();

    public WalkingStateClassifier( StateConfig2 config ){
        this.config = config;
        this.state = WalkingState.STANDING;
        this.lastTimeNanos = 0;
        speedEstimate = 0;
    }

    private void updateState(){
        WalkingState oldState = state;
        // Leaving a state needs the speed to fall below its exit threshold, while entering needs
        // the enter threshold. With walk enter 1.5 and walk exit 1.0, a speed of 1.2 keeps WALKING
        // as walking and STANDING as standing.
        switch ( state ){

            case STANDING:
                if( speedEstimate > config.getRunEnterThreshold() )
                    state = WalkingState.RUNNING;
                else if( speedEstimate > config.getWalkEnterThreshold() )
                    state = WalkingState.WALKING;
                else
                    state = WalkingState.STANDING;
                break;

            case WALKING:
                if( speedEstimate > config.getRunEnterThreshold() )
                    state = WalkingState.RUNNING;
                else if( speedEstimate > config.getWalkExitThreshold() )
                    state = WalkingState.WALKING;
                else
                    state = WalkingState.STANDING;
                break;

            case RUNNING:
                if( speedEstimate > config.getRunExitThreshold() )
                    state = WalkingState.RUNNING;
                else if( speedEstimate > config.getWalkExitThreshold() )
                    state = WalkingState.WALKING;
                else
                    state = WalkingState.STANDING;
                break;

            case UNKNOWN:
                if( speedEstimate > config.getRunEnterThreshold() )
                    state = WalkingState.RUNNING;
                else if( speedEstimate > config.getWalkEnterThreshold())
                    state = WalkingState.WALKING;
                else
                    state = WalkingState.STANDING;
                break;
        }

        if( !state.equals( oldState )){

            // Steps per second times step length, so 1.8 Hz and 0.7 m give 1.26.
            double pseudoSL = speedEstimate * config.getStepLength();

            notifyObservers( state, pseudoSL );
        }
    }

    public double  getSpeed(){
        return speedEstimate;
    }

    public void update( long timeInNanos ){
        // lastTimeNanos starts at 0, so the first call measures its interval from time 0.
        double timeInSeconds =( timeInNanos - lastTimeNanos) * 1e-9;

        // ignore intervals of 0.25 s or shorter
        if( 0.25 < timeInSeconds ){
            // A rejected short interval leaves lastTimeNanos unchanged, so the next step is
            // measured from the last accepted one.
            double stepFrequency = 1 / timeInSeconds;
            // With smoothing 0.8, an estimate of 1.5 and steps 0.5 s apart (2 Hz), the new
            // estimate is 0.8 × 1.5 + 0.2 × 2 = 1.6.
            speedEstimate = config.getSmoothingFactor() *  speedEstimate
                    + (1 - config.getSmoothingFactor()) * stepFrequency;

            updateState();
            lastTimeNanos = timeInNanos;
        }
    }

    public void notifyObservers( WalkingState state, double strideLength ){
        for( WalkingStateObserver obs : observers){
            obs.onWalkingStateChanged( state, strideLength );
        }
    }

    public void decay(){
        // With a decay factor of 0.9, the estimate drops by 10% per call and may change the state.
        speedEstimate = config.getDecayFactor() * speedEstimate;
        updateState();
    }

    public WalkingState getState(){
        // When disabled, callers see UNKNOWN while the internal state keeps updating.
        if( config.isEnabled() ){
            return state;
        }else{
            return WalkingState.UNKNOWN;
        }
    }

}
