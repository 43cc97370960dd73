/*
 * Sends each position estimate either through PositionSmoother or straight back, depending on the
 * requested FilterType.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.MapPosEstimate;
import com.galtanor.slutilities.type.SLMotionType;

public class FilterController {

    private PositionSmoother smoother;

    public FilterController(NavFilterConfig navConfig) {
        this.smoother = new PositionSmoother(navConfig);
    }

    public MapPosEstimate filterPoint(MapPosEstimate point, SLMotionType motionType, FilterType working) {

        switch (working) {
            case LAMBDA_FILTER:
                return this.smoother.smoothPoint(point, motionType);
            // Any other type clears the smoother, so a later LAMBDA_FILTER call starts again from
            // the raw point instead of blending with old history.
            default:
                this.reset();
                return point;
        }
    }

    public void reset() {
        this.smoother.reset();
    }
}
