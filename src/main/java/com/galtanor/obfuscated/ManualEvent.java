/*
 * Carries a time difference in seconds as a navigation-filter event of the manual positioning
 * source. copy and clone return a new instance with the same value.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class ManualEvent implements NavFilterEvent {

    private double timeDiff;
    
    public final static PositioningSource TYPE = PositioningSource.MANUAL;
    
    public NavFilterEvent copy(){
        return new ManualEvent( this.timeDiff );
    }
    
    public ManualEvent( double timeDiffInSec ){
        this.timeDiff = timeDiffInSec;
    }
    
    @Override
    public PositioningSource getType() {
        return TYPE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
