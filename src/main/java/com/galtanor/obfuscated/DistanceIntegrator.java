/*
 * Keeps a running total of distance deltas that fall within a sliding time window. Two parallel
 * arrays act as a buffer whose live part runs from startIndex to lastIndex. addSample appends a
 * sample, drops samples older than the window from the front, moves the live part back to the
 * start when the end is reached, and returns the windowed sum. clear empties the buffer and the
 * total.
 */
package com.galtanor.obfuscated;

public class DistanceIntegrator {
    private final double nanosToSeconds = 1e-9;
    private double [] deltas;
    private double [] times;
    private double discardedSum;

    private HeadingSettings navConfig;
    private int capacity;
    private double  totalDistance;
    private int lastIndex;
    private int startIndex;

    public DistanceIntegrator( HeadingSettings navigationFilterConfig ) {
        this.navConfig = navigationFilterConfig;
        // One slot per 10 ms of window, so a 2 s window gives 200 slots. If more samples arrive
        // within the window than this, the rollover below drops the oldest one early.
        capacity =(int) (navigationFilterConfig.getDistanceWindow() * 100.0);
        deltas = new double[capacity];
        times = new double[capacity];
        discardedSum = 0.0;
        totalDistance = 0.0;
        lastIndex = -1;
        startIndex = 0;
    }

    public double addSample ( double delta , double timeInNanos){
        lastIndex++;
        deltas[lastIndex] = delta;
        times[lastIndex] = timeInNanos * nanosToSeconds;
        
        // The newest sample always stays, since its own time difference is zero.
        while( (times[lastIndex] - times[startIndex] )> navConfig.getDistanceWindow()){
            discardedSum += deltas[startIndex];
            startIndex++;
        }
        
        if( lastIndex == capacity - 1 ){
            // must roll the array over, to make more room
            // special case for discard of item at index 0
            if( startIndex == 0 ){
                discardedSum += deltas[ startIndex ];
                startIndex = 1;
            }
            for ( int i = startIndex; i < capacity; i++ ) {
                deltas[ i - startIndex] = deltas[i];
                times[ i - startIndex] = times[i];
            }
            // update last index
            lastIndex = lastIndex - startIndex;
            // update start index
            startIndex = 0;
        }
        
        // Dropped deltas leave the total once, here. For example, a total of 3.0, a new delta of
        // 0.5 and dropped deltas of 0.7 give 2.8.
        totalDistance = totalDistance + delta - discardedSum;
        discardedSum = 0;
        
        return totalDistance;
    }
    
    public void clear(){
        for( int i = 0; i < lastIndex+1; i++ ){
            deltas[i] = 0.0;
            times[i] = 0.0;
        }
        lastIndex = -1;
        startIndex = 0;
        totalDistance = 0.0;
    }

}
