/*
 * Detects steps from accelerometer samples. Each sample goes into an AccelerationBuffer, and a
 * step is counted on the rising edge of its isChanging signal, outside a refractory period. Each
 * counted step sends its timestamp to the StepListener and feeds the WalkingStateClassifier.
 * Samples without a step candidate decay the classifier's speed. Walking-state changes passed to
 * onWalkingStateChanged are forwarded to the same listener.
 */
package com.galtanor.obfuscated;

public class StepDetector implements WalkingStateObserver{

    private final StepDetectorConfig config;
    private final WalkingStateClassifier stateClassifier;
    private AccelerationBuffer peakDetector;

    private StepListener stepListener;
    private long lastTimeNanos;
    private boolean stepCandidateDetected;
    private double nextAllowedTime;
	
	private double refractoryPeriod;

    public StepDetector( StepDetectorConfig config ){
        this.config = config;
        this.stateClassifier = new WalkingStateClassifier( config );
        stepCandidateDetected = false;
        nextAllowedTime = 0;
        updateDetector( true );
    }

    /**
     * The buffer is rebuilt when forced, or when the configured peak threshold differs from the
     * stored one. The peak threshold also serves as the refractory period in seconds.
     */
    private void updateDetector( boolean forceUpdate ){
        if( forceUpdate ||
                ( config.getPeakThreshold() ) != refractoryPeriod ){
            refractoryPeriod = (config.getPeakThreshold() );
            peakDetector = new AccelerationBuffer( refractoryPeriod ,config);
        }
    }
    
    private void onSample( AccelerometerMeasurement accelerometerMeasurement ){
        peakDetector.addSample( accelerometerMeasurement );

        // update time
        lastTimeNanos = accelerometerMeasurement.eventTime;
    }
	
    private void detectStep(){
        if( !config.isEnabled()){
            return;
        }
        
        // don't allow a step until nextAllowedTime has passed
        double timeInSeconds = lastTimeNanos * 1e-9;
        // During the refractory period the candidate flag keeps its old value, so a candidate that
        // persists past the period is not counted again.
        if( nextAllowedTime > timeInSeconds ){
            return;
        }
        
        boolean stepWasPreviouslyDetected = stepCandidateDetected;
        // Compared with the flag from the previous accepted sample, this turns the buffer's level
        // signal into a rising edge.
        stepCandidateDetected = peakDetector.isChanging();
        
        // again more condition to avoid multiple steps in one window
        boolean newStep = stepCandidateDetected && !stepWasPreviouslyDetected;
        if( stepCandidateDetected ){
            // Every sample with a candidate extends the block. With a 0.3 s period, a candidate at
            // 10.0 s blocks detection until 10.3 s.
            nextAllowedTime = lastTimeNanos * 1e-9  + refractoryPeriod;
        }
        if( !stepCandidateDetected ){
            // Decay runs once per accepted sample without a candidate, so the speed estimate
            // shrinks geometrically while no steps occur.
            stateClassifier.decay();
        }
        // finally notify listener
        if( newStep ){
            notifyStep();
        }
    }
    
    private void notifyStep(){
        // With no listener attached, the classifier is not updated either, so the step leaves the
        // walking state untouched.
        if( stepListener != null ) {

            stepListener.onTimestamp( lastTimeNanos );
            stateClassifier.update( lastTimeNanos );
        }
    }

    public WalkingStateClassifier.WalkingState getWalkingState(){
        return stateClassifier.getState();
    }

    public void processSample( AccelerometerMeasurement accelerometerMeasurement ) {
        onSample( accelerometerMeasurement);
        detectStep();
    }

    public void setStepListener( StepListener stepListener){
        this.stepListener = stepListener;
   }

    @Override
    public void onWalkingStateChanged( WalkingStateClassifier.WalkingState newState, double stepLengthMeter ) {
        // forward it again to the MotionListener
        stepListener.onWalkingStateChanged( newState, stepLengthMeter );
    }

    public double getStepFrequency(){
        return stateClassifier.getSpeed();
    }

    @Override
    public String toString(){
        String str = "stepThreshold:" + config.getStepThreshold();
        str += ", \t stepLength:" + config.getStepLength();
        str += ", \t stepFreq:" + stateClassifier.getSpeed();
        str += ", \t walkingState:" + stateClassifier.getState();
        str += ", \t stepCandidateIsDetected:" + stepCandidateDetected;
        return str;
    }
}
