/*
 * Wraps one double value as a navigation-filter event whose type is always the BLE positioning
 * source. copy and clone both build a new instance from that value.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class BleRadioEvent implements NavFilterEvent {

    private double value;

    public final static PositioningSource TYPE = PositioningSource.BLE;

    public NavFilterEvent copy(){
        return new BleRadioEvent( this.value );
    }

    public BleRadioEvent( double value ){
        this.value = value;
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
        final StringBuilder sb = new StringBuilder( "BleRadioEvent{" );
        // The stored value is left out of the text, so every instance prints as BleRadioEvent{}.
        sb.append( '}' );
        return sb.toString();
    }
}
