/*
 * Location provider whose value and source never change. getValue returns the source id given at
 * construction, and update ignores every batch. Each getLocationSource call builds a new
 * SenionLocationSource from that id.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.SenionLocationSource;

public class FixedSourceLocationProvider implements LocationProvider {

    private final String sourceId;

    public FixedSourceLocationProvider(String source) {
        this.sourceId = source;
    }

    @Override
    public Object getValue() {
        return getSourceId();
    }

    @Override
    public void update(SensorBatch data) { }

    @Override
    public LocationSource getLocationSource() {
        return new SenionLocationSource(this.sourceId);
    }

    public String getSourceId(){
        return sourceId;
    }
}
