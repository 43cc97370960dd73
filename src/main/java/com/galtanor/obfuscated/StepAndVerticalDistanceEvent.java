/*
 * Pairs a Step with a barometric vertical distance and the time since the previous event, as a
 * sensor event of the step-and-pressure source. copy and clone give each copy its own Step. equals
 * and hashCode cover the Step and both numbers.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class StepAndVerticalDistanceEvent implements SensorEvent {
    
    private double verticalDistance; // Really the vertical distance measurement from a pressure sensor
    private double timeDiffSeconds;
    private Step step;
    
    public final static PositioningSource TYPE = PositioningSource.STEP_AND_PRESSURE;

    public NavFilterEvent copy(){
        // Copies the Step deeply, as StepEvent.copy() does, so each copy can change its heading on
        // its own.
        return new StepAndVerticalDistanceEvent( new Step( this.step ), this.verticalDistance, this.timeDiffSeconds);
    }
    
    public StepAndVerticalDistanceEvent( Step step, double verticalDistanceMeasurement, double timeDiffInSec ){
        // The Step is stored by reference, so the caller and this event share it until copy() is
        // used.
        this.step = step;
        this.verticalDistance = verticalDistanceMeasurement;
        this.timeDiffSeconds = timeDiffInSec;
    }

    @Override
    public PositioningSource getType() {
        return TYPE;
    }

    public Step getStep(){
        return this.step;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public double getVerticalDistance() {
        return verticalDistance;
    }

    public double getTimeDiffSeconds() {
        return timeDiffSeconds;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        // getClass rather than instanceof means a subclass instance never equals an instance of
        // this class, which keeps equals symmetric.
        if ( o == null || getClass() != o.getClass() ) return false;

        StepAndVerticalDistanceEvent that = (StepAndVerticalDistanceEvent) o;

        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==, which
        // keeps equals in line with hashCode.
        if ( Double.compare( that.verticalDistance, verticalDistance ) != 0 ) return false;
        if ( Double.compare( that.timeDiffSeconds, timeDiffSeconds ) != 0 ) return false;
        // The Step is compared last, through its own equals.
        return step.equals( that.step );
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Combines the three hashes with the multiplier 31. Each double is folded from 64 to 32
        // bits by XOR of its two halves, as Double.hashCode does.
        result = step.hashCode();
        temp = Double.doubleToLongBits( verticalDistance );
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits( timeDiffSeconds );
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "StepAndVerticalDistanceEvent{" );
        sb.append( "step=" ).append( step );
        sb.append( ", verticalDistanceMeasurement=" ).append( verticalDistance );
        sb.append( ", timeDiffInSec=" ).append( timeDiffSeconds );
        sb.append( '}' );
        return sb.toString();
    }
}
