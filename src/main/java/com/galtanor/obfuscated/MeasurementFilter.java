/*
 * Returns the part of a measurement list that passes an implementation's rules.
 */
package com.galtanor.obfuscated;

import java.util.List;

public interface MeasurementFilter {
    List<MeasurementRecord> filter(List<? extends MeasurementRecord> measurements);
}
