/*
 * Exposes one record's validity, quantity type, double or long value, and identifier.
 */
package com.galtanor.obfuscated;

public interface MeasurementRecord {
   boolean isValid();

   QuantityType getSensor();

   Double getDoubleValue();

   Long getLongValue();

   BeaconIdentifier getUnit();
}
