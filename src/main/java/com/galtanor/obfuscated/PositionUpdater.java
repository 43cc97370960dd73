/*
 * Entry points for moving one particle's EdgePosition in place by a speed, a path step, elapsed
 * time, or a path with a distance.
 */
package com.galtanor.obfuscated;

public interface PositionUpdater {

    public void updateWithSpeed(EdgePosition pos, double distance, double dt);

    public void updateWithPath(EdgePosition pos, double distance, double dt, Step path);

    public void updateWithTime(EdgePosition pos, Measurement t);

    public void updateAlongPath(EdgePosition pos, Step path, double distance);
}
