/*
 * Carries a Step and the time since the previous event as a sensor event of the step source.
 * getStep returns the stored Step itself, so changes made through it show in the event. copy and
 * clone create a new Step with the same values.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class StepEvent implements SensorEvent {
    private double timeDiffSeconds;
    private Step step;
    
    public StepEvent( Step step , double timeDiffInSec ){
        this.step = step;
        this.timeDiffSeconds = timeDiffInSec;
    }
    
    public Step getStep(){
        return step;
    }

    @Override
    public PositioningSource getType() {
        return PositioningSource.STEP;
    }

    public double getTimeDiffSeconds(){
        return timeDiffSeconds;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public NavFilterEvent copy() {
        return new StepEvent( new Step( this.step ), this.timeDiffSeconds );
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "StepEvent{" );
        sb.append( "step=" ).append( step );
        sb.append( ", timeDiffInSec=" ).append( timeDiffSeconds );
        sb.append( '}' );
        return sb.toString();
    }
}
