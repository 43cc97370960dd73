/*
 * Wraps one double value as a navigation-filter event whose type is always the WiFi positioning
 * source. copy and clone both build a new instance from that value.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public class WifiRadioEvent implements NavFilterEvent {

    private double value;

    public final static PositioningSource TYPE = PositioningSource.WIFI;

    public NavFilterEvent copy(){
        return new WifiRadioEvent( this.value );
    }

    public WifiRadioEvent( double value ){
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
        final StringBuilder sb = new StringBuilder( "WifiRadioEvent{" );
        // The stored value is left out of the text, so every instance prints as WifiRadioEvent{}.
        sb.append( '}' );
        return sb.toString();
    }
}
