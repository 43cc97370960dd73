/*
 * Supplies a current value and a location source, both refreshed from sensor batches.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationSource;

public interface LocationProvider {
    Object getValue();
    void update(SensorBatch data);
    LocationSource getLocationSource();
}
