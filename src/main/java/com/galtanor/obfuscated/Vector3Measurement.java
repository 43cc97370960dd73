/*
 * Gives each axis two getter names whose defaults forward to each other. An implementation
 * overrides one set of three, and the other set then returns the same values.
 */
package com.galtanor.obfuscated;

/**
 * A three-axis sensor sample. Gyroscope and magnetometer samples name the axes x, y, z, the
 * accelerometer sample accelerationX, Y, Z; each name pair reads the same values.
 */
public interface Vector3Measurement extends SensorSample {

    default double getX() {
        return getAccelerationX();
    }

    default double getY() {
        return getAccelerationY();
    }

    default double getZ() {
        return getAccelerationZ();
    }

    default double getAccelerationX() {
        return getX();
    }

    default double getAccelerationY() {
        return getY();
    }

    default double getAccelerationZ() {
        return getZ();
    }
}
