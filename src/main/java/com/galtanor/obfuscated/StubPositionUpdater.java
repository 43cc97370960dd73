/*
 * Implements UpdatePolicy with every method throwing a RuntimeException, so an instance can be
 * built but any call on it fails.
 */
package com.galtanor.obfuscated;

public class StubPositionUpdater implements UpdatePolicy {
    @Override
    public UpdateDecision evaluateScan(SensorBatch record) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public UpdateDecision evaluateScanWithContext(SensorBatch record, Measurement movement, NavState context) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onPosition(NavState estimate) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isReady() {
        throw new RuntimeException("Stub!");
    }
}
