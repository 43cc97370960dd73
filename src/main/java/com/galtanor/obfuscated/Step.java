/*
 * Holds one step's length in metres and absolute heading in radians as public mutable fields. The
 * copy constructor duplicates both values, so a copy can change on its own.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class Step  {
    public final static PositioningSource TYPE = PositioningSource.STEP;
    
    public double length;        // m
    public double heading;		 // absolute heading in rad

    public Step( double length, double heading ) {
        this.length = length;
        this.heading = heading;
    }

    public Step(Step step){
        this.length = step.length;
        this.heading = step.heading;
    }

    @Override
    public String toString() {
        String Str = "Step; length = " + length + ", heading = " + heading + "\n";
        return Str;
    }
}
