package com.galtanor.obfuscated;

/**
 * Marker interface for events created from sensor measurements like a step event
 * 
 */
public interface SensorEvent extends NavFilterEvent {
    
}
