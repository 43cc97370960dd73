/*
 * Speed class taken from the filtered pressure rate; NONE when no level change is under way.
 */
package com.galtanor.obfuscated;

public enum SpeedMode {

    NONE,
    ESCALATOR_SPEED,
    ELEVATOR_SPEED
}
