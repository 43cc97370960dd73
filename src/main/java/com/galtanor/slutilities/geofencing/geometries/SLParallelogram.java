package com.galtanor.slutilities.geofencing.geometries;

import com.galtanor.obfuscated.GeofenceShape;
import com.galtanor.obfuscated.GeometryUtils;
import com.galtanor.slutilities.type.Point2D;
import com.galtanor.slutilities.type.SLCoordinate3D;

/**
 * An area based on a parallelogram.
 * <p>
 * The input is an origin coordinate and 2 coordinates that span 2 sides of the parallelogram.
 * <p>
 * 2*hysteresis meters are addded to the geometry in the other 2 sides to make sure the device must
 * move <i>hysteresis</i> meters out of the geometry to be seen as idle and <i>hysteresis</i> back
 * into the geometry to be seen as moving again.
 *
 */
public class SLParallelogram extends GeofenceShape {

    //convenience variables filled by init()
    protected Point2D projectedCorner1;
    protected Point2D projectedCorner2;
    private SLGeometryId geometryId;
    private double hysteresis;
    private SLCoordinate3D origin;
    private Point2D lowerBound, upperBound;//only for idle

    /**
     * @throws IllegalArgumentException
     *             if not all 3 coordinates are on the same floor
     */
    public SLParallelogram(SLGeometryId id, SLCoordinate3D p0, SLCoordinate3D p1, SLCoordinate3D p2)
            throws IllegalArgumentException {
        // All three corners must share a floor, because the containment test works only in the 2D
        // plane of that floor.
        if (!p0.getFloorNr().equals(p1.getFloorNr()) || !p0.getFloorNr().equals(p2.getFloorNr())) {
            throw new IllegalArgumentException("Floor numbers are not matching!");
        }
        init(id, p0, p1, p2);
    }

    /**
     * Checks if a point lies in a parallelogram.
     *
     * @param p1
     *            first spanning side
     * @param p2
     *            second spanning side
     * @param origin
     *            the point to test, relative to the origin of the parallelogram
     * @return true if point is in parallelogram
     */
    public static boolean containsPoint(Point2D p1, Point2D p2, Point2D origin) {
        double length1 = p1.length();
        double length2 = p2.length();
        p1 = new Point2D(p1).scale(1 / length1); // if length == 0 then NaN is assigned to
                                                 // all elements of the point
        p2 = new Point2D(p2).scale(1 / length2);

        // projection on axis 1
        double ratio = (origin.getX() * p1.getY() - origin.getY() * p1.getX())
                / (p1.getX() * p2.getY() - p1.getY() * p2.getX());
        Point2D proj2Start = new Point2D(origin).add(new Point2D(p2).scale(ratio));
        // ratio2 is the other way around
        double ratio2 = (origin.getX() * p2.getY() - origin.getY() * p2.getX())
                / (p2.getX() * p1.getY() - p2.getY() * p1.getX());
        Point2D proj1Start = new Point2D(origin).add(new Point2D(p1).scale(ratio2));

        // Both ratios must be non-positive, so that the point lies on the inner side of both lines
        // through the origin.
        boolean in1 = (ratio <= 0.0) && (ratio2 <= 0.0);

        // The projections onto each side must not go past that side's length. For example, side 1
        // of length 4 contains (3,0) but not (5,0).
        boolean in2 = proj2Start.length() <= length1;
        boolean in3 = proj1Start.length() <= length2;

        return (in1 && in2 && in3);
    }

    /**
     * Sets the geometry from an origin and the two corners spanning its sides.
     */
    protected void init(SLGeometryId id, SLCoordinate3D p0, SLCoordinate3D p1, SLCoordinate3D p2) {
        this.geometryId = id;

        this.origin = p0;

        // project relevant point pairs
        projectedCorner1 = GeometryUtils.project(p1, origin, 0, 1);
        projectedCorner2 = GeometryUtils.project(p2, origin, 0, 1);

        this.setHysteresis(2);
    }

    @Override
    public SLGeometryId getGeometryId() {
        return geometryId;
    }

    @Override
    public boolean isInside(SLCoordinate3D coordinate) {
        if (!coordinate.getFloorNr().equals(origin.getFloorNr())) {
            return false;
        }
        Point2D test = GeometryUtils.project(coordinate, origin, 0, 1);
        return SLParallelogram.containsPoint(projectedCorner1, projectedCorner2, test);
    }

    @Override
    public boolean isOutside(SLCoordinate3D coordinate) {
        if (!coordinate.getFloorNr().equals(origin.getFloorNr())) {
            // always assume idle on another floor
            return true;
        }

        Point2D test = GeometryUtils.project(coordinate, origin, 0, 1);
        // The test point is shifted along both sides by hysteresis, and the sides were lengthened
        // by 2*hysteresis. Together this puts a margin of hysteresis on every edge.
        test.addScaledDirection(hysteresis, lowerBound);
        test.addScaledDirection(hysteresis, upperBound);

        return !SLParallelogram.containsPoint(lowerBound, upperBound, test);
    }

    @Override
    public void setHysteresis(double hysteresis) {
        this.hysteresis = hysteresis;

        // Each bound copies its corner so the corner itself is not changed. These bounds are used
        // only by isOutside, and they must be rebuilt whenever the corners change.
        lowerBound = new Point2D(projectedCorner1);
        // scale by factor 2 to add the hysteresis to two sides of the geometry!
        lowerBound.addScaledDirection(hysteresis * 2, lowerBound);

        upperBound = new Point2D(projectedCorner2);
        // scale by second factor to consider the hysteresis twice for the same geometry!
        upperBound.addScaledDirection(hysteresis * 2, upperBound);
    }

}
