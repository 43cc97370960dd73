package com.galtanor.obfuscated;

/**
 * Scores particles only on dead ends. Heading has no effect.
 */
public class FixedWeightHeadingUpdate implements HeadingUpdateStrategy {
    protected LinkMatcher mapModel;
    protected UpdateParams params;

    public FixedWeightHeadingUpdate(LinkMatcher mapModel, UpdateParams params) {
        this.mapModel = mapModel;
        this.params = params;
    }

    /**
     * Updates the particle weights based on a fixed weighting criterion. If particle is on a hard dead end, it sets its
     * weight to almost zero. If particle is on a soft dead end and soft dead ends are not allowed, it sets its weight
     * to zero. Otherwise the weight is 1.
     */
    @Override
    public void updateWeight(HeadingState mapLocation, Step newStep) {
        EdgePosition particleLocation = mapLocation.getLocation();
        Candidate linkSegment = mapModel.getLink(particleLocation.getLinkId());
        double weightFactor;
        if (mapModel.isOnHardDeadEnd(particleLocation, params.getDistanceThreshold())) { // checking for hard dead end
            // A tiny weight instead of zero keeps the total weight non-zero if every particle is
            // at a hard dead end.
            weightFactor = 1e-12;                       // hard dead end: almost zero weight
        } else if (mapModel.isSoftDeadEnd(linkSegment) && !params.allowSoftDeadEnds()) { // checking for soft dead end
            weightFactor = 0;                           // soft dead end not allowed: zero weight
        } else {
            weightFactor = 1;                           // In all other cases the weight is 1
        }
        // Multiplies the existing weight rather than setting it.
        mapLocation.scaleWeight(weightFactor);
    }
}
