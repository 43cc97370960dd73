package com.galtanor.obfuscated;

/**
 * Angular weighting plus a penalty for particles outside the link. Unlike the other strategies,
 * hard dead ends are not checked.
 */
public class LinkAwareHeadingUpdate implements HeadingUpdateStrategy {
    protected LinkMatcher mapModel;
    protected UpdateParams params;

    public LinkAwareHeadingUpdate( LinkMatcher mapModel, UpdateParams params) {
        this.mapModel = mapModel;
        this.params = params;
    }



    @Override
    public void updateWeight( HeadingState particle, Step newStep ) {
        EdgePosition particleLocation = particle.getLocation();
        Candidate linkSegment = mapModel.getLink( particleLocation.getLinkId() );
        double weightFactor = 0;
        if( mapModel.isSoftDeadEnd( linkSegment ) && ! params.allowSoftDeadEnds() ) {  // checking for soft dead end
            weightFactor = 0;                           // soft dead end not allowed: zero weight
        } else {
            // Calculate the angle between the link segment and the given heading in relation to the position on the link segment
            double angleBetweenLinkSegmentAndHeading = mapModel.transformHeading( newStep.heading, particleLocation ) - linkSegment.getHeading();
            double absAngle = ArrayMath.distanceToMultiple( angleBetweenLinkSegmentAndHeading, Math.PI);

            weightFactor = UpdateWeights.weightForAngle(absAngle, this.params );
            // handle particles outside of link
            Double distance = mapModel.distanceOutsideLink( particleLocation, params.getDistanceThreshold() );
            if(distance != null){
                double l = params.getMinLocationFactor();
                double dT = params.getDistanceThreshold();
                // This simplifies to 1 - (1 - l) * distance / dT. It equals 1 at the link and l at
                // distance dT. For example, l = 0.2, dT = 2 and distance 1 gives 0.6. A dT of 0
                // divides by zero.
                double locationFactor = (1 - l) * ((dT - distance) / dT) + l;
                weightFactor *= locationFactor;
            }
        }
        particle.scaleWeight( weightFactor );
    }
}
