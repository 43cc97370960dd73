/*
 * Stateless event of the undefined positioning source. copy and clone return a new empty instance,
 * and toString returns a fixed text.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class UndefinedNavFilterEvent implements NavFilterEvent {
    
    public final static PositioningSource TYPE = PositioningSource.UNDEFINED;
    
    /**
     * Having no fields, every copy behaves like the original.
     */
    public NavFilterEvent copy() {
        return new UndefinedNavFilterEvent();
    }

    @Override
    public PositioningSource getType() {
        return TYPE;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    @Override
    public String toString() {
        return "UndefinedNavFilterEvent{}";
    }
}
