package com.galtanor.slutilities.geofencing.geometries;

import com.galtanor.obfuscated.GeometryUtils;
import com.galtanor.slutilities.type.SLCoordinate3D;

/**
 * A rectangle as a special case of a {@link SLParallelogram}: We do not require the VertexCoordinates to be
 * exactly at the same height, but this is corrected internally.
 *
 */
public class SLRectangle extends SLParallelogram {

    /**
     * @throws IllegalArgumentException
     *             If not all 3 coordinates are on the same floor.
     */
    public SLRectangle(SLGeometryId geometryId, SLCoordinate3D p0, SLCoordinate3D p1,
            SLCoordinate3D p2) throws IllegalArgumentException {
        // Removing corner 1's component from corner 2 makes the sides orthogonal. For example,
        // with corner 1 at (4,0) and corner 2 at (1,3), corner 2 becomes (0,3).
        super(geometryId, p0, p1, p2);
        // remove projection of second vector for rectangle (projectedCorner1 can be different from
        // origin)
        this.projectedCorner2.removeProjection(projectedCorner1);
        // initialize again with the corrected third corner
        SLCoordinate3D transformed = new SLCoordinate3D(
                GeometryUtils.unproject(projectedCorner2, p0, 0, 1), p2.getFloorNr());
        // Re-running init rebuilds the hysteresis bounds from the corrected corner. Without it,
        // isOutside would still use the skewed shape.
        init(geometryId, p0, p1, transformed);
    }
}
