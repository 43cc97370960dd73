package com.galtanor.obfuscated;

/**
 * Marker interface that adds no members to ScanEventSource.
 */
public interface ScanListener2 extends ScanEventSource {
}
