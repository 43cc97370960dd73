package com.galtanor.obfuscated;

/**
 * Weights by the angle between the step heading and the particle's link. Dead ends are checked
 * first.
 */
public class AngularDistanceWeightedUpdate implements HeadingUpdateStrategy {
    protected LinkMatcher mapModel;
    protected UpdateParams params;

    public AngularDistanceWeightedUpdate( LinkMatcher mapModel, UpdateParams params ) {
        this.mapModel = mapModel;
        this.params = params;
    }

    /**
     * Updates the particle weights based on their angular distance to their nearest link segment.
     * @param newStep The new step provides the offset for the step heading
     */
    @Override
    public void updateWeight( HeadingState particle, Step newStep ) {
        EdgePosition particleLocation = particle.getLocation();
        // The link is looked up before the dead-end checks, because the soft check needs it.
        Candidate linkSegment = mapModel.getLink( particleLocation.getLinkId() );
        double weightFactor = 0;
        if( mapModel.isOnHardDeadEnd( particleLocation, params.getDistanceThreshold()) ) { // checking for hard dead end
            weightFactor = 1e-12;                        // hard dead end: almost zero weight
        } else if( mapModel.isSoftDeadEnd( linkSegment ) && ! params.allowSoftDeadEnds() ) {  // checking for soft dead end
            weightFactor = 0;                           // soft dead end not allowed: zero weight
        } else {
            // Calculate the angle between the link segment and the given heading in relation to the position on the link segment
            double angleBetweenLinkSegmentAndHeading = mapModel.transformHeading( newStep.heading, particleLocation ) - linkSegment.getHeading();
            // The absolute angle is wrapped by pi, so in this file's terms a reversed direction
            // scores the same as aligned.
            double absAngle = ArrayMath.distanceToMultiple( angleBetweenLinkSegmentAndHeading, Math.PI);
            // Calculate the weight factor
            weightFactor = UpdateWeights.weightForAngle( absAngle, this.params );
        }
        // A weight of 0 makes the particle's weight 0 outright.
        particle.scaleWeight( weightFactor );
    }
}
