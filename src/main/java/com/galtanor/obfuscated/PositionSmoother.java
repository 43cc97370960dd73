/*
 * Smooths successive map position estimates by blending each one with the previous output, using a
 * factor chosen by motion type. Some points pass through unchanged: the first point, points during
 * a hold, and points that change floor or jump farther than the reset distance. A jump or floor
 * change also starts a hold of getSmoothingHoldCount points. reset clears the history, so the next
 * point passes through.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.MapPosEstimate;
import com.galtanor.slutilities.type.SLMotionType;

public class PositionSmoother {

    private MapPosEstimate lastPoint;
    /**
     * Number of points still to pass through unblended after a jump or floor change.
     */
    private int holdCounter;
    private NavFilterConfig params;

    public PositionSmoother(NavFilterConfig navConfig) {
        lastPoint = null;
        holdCounter = 0;
        params = navConfig;
        this.reset();
    }

    private MapPosEstimate blendPoints(MapPosEstimate err, double blendingFactor) {
        MapPosEstimate point = err;
        MapPosEstimate result;
        // Linear blend: with factor 0.3, last x 10 and new x 20 give 13. A factor of 1 takes the
        // new point, and 0 keeps the old one.
        double newX = lastPoint.getX() * (1 - blendingFactor) + point.getX() * blendingFactor;
        double newY = lastPoint.getY() * (1 - blendingFactor) + point.getY() * blendingFactor;
        double newRange = lastPoint.getRange() * (1 - blendingFactor) + point.getRange() * blendingFactor;
        double newPosStdDev = lastPoint.getPosStdDev() * (1 - blendingFactor) + point.getPosStdDev() * blendingFactor;
        // Floor, heading and floor probability come from the new point without blending.
        result = new MapPosEstimate(newX, newY, newRange, point.getFloor(), point.getHeading(),
                newPosStdDev, point.getFloorNrProbability());
        return result;
    }

    public MapPosEstimate smoothPoint(MapPosEstimate point, SLMotionType motionType) {

        MapPosEstimate result = point;

        if(lastPoint == null) {
            lastPoint = point;
            result = lastPoint;
            return result;
        }

        // During a hold the raw point still becomes the history, so blending resumes from the
        // latest raw point. A hold count of 2 lets the next two points through unblended.
        if(holdCounter > 0) {
            holdCounter -= 1;
            lastPoint = point;
            result = lastPoint;
            return result;
        }

        // A floor change or a jump beyond the reset distance counts as a reset. The stored floor
        // must not be null, since equals is called on it.
        if(!lastPoint.getFloor().equals(point.getFloor()) || lastPoint.distanceTo(point) > params.getSmoothingResetDistance()) {
            lastPoint = point;
            holdCounter = params.getSmoothingHoldCount();
            result = lastPoint;
            return result;
        }

        double blendingFactor;

        switch (motionType) {

            case WALKING:
                blendingFactor = params.getWalkingBlendFactor();
                break;
            case STANDING:
                blendingFactor = params.getStandingBlendFactor();
                break;
            // RUNNING and ESCALATOR reuse the walking factor.
            case RUNNING:
            case ESCALATOR:
                blendingFactor = params.getWalkingBlendFactor();
                break;
            // Any other motion type uses factor 1, which returns the new point's values.
            default:
                blendingFactor = 1;
        }
        lastPoint = blendPoints(point, blendingFactor);

        result = lastPoint;
        return result;
    }

    public void reset() {
        lastPoint = null;
        holdCounter = 0;
    }
}
