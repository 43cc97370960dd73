/*
 * Carries a barometric vertical distance and the time since the previous event as a
 * navigation-filter event of the pressure source, with copy, equality and hashing over both
 * numbers.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class VerticalDistanceEvent implements NavFilterEvent {

	private double verticalDistance; // really the vertical distance measurement from(barometric) a pressure sensor
    private double timeDiffSeconds;
   
    public final static PositioningSource TYPE = PositioningSource.PRESSURE;
	
    public NavFilterEvent copy(){
        // Both fields are primitives, so the copy shares nothing with this event.
        return new VerticalDistanceEvent( this.verticalDistance, this.timeDiffSeconds );
    }
    
    public VerticalDistanceEvent( double verticalDistanceMeasurement, double timeDiffInSec ){
        this.verticalDistance = verticalDistanceMeasurement;
        this.timeDiffSeconds = timeDiffInSec;
    }

    @Override
    public PositioningSource getType() {
        return TYPE;
    }

	public double getVerticalDistance() {
		return this.verticalDistance;
	}
	
	@Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
	
	public double getTimeDiffSeconds(){
        return timeDiffSeconds;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        // getClass keeps a subclass instance from equalling an instance of this class, which keeps
        // equals symmetric.
        if ( o == null || getClass() != o.getClass() ) return false;

        VerticalDistanceEvent that = (VerticalDistanceEvent) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, the same rules
        // doubleToLongBits follows in hashCode.
        if ( Double.compare( that.verticalDistance, verticalDistance ) != 0 ) return false;
        return Double.compare( that.timeDiffSeconds, timeDiffSeconds ) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits( verticalDistance );
        // Each double's 64 bits are folded to 32 by XOR of their halves, as Double.hashCode does,
        // and then combined with the multiplier 31.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits( timeDiffSeconds );
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "VerticalDistanceEvent{" );
        sb.append( "verticalDistanceMeasurement=" ).append( verticalDistance );
        sb.append( ", timeDiffInSec=" ).append( timeDiffSeconds );
        sb.append( '}' );
        return sb.toString();
    }

}
