/*
 * Scales a particle's weight by how well the step heading matches its link's heading, easing the
 * penalty for particles close to the link segment. A soft dead end zeroes the weight when soft
 * dead ends are not allowed.
 */
package com.galtanor.obfuscated;

public class LinkDistanceWeightedUpdate implements HeadingUpdateStrategy {
    protected LinkMatcher mapModel;
    protected UpdateParams params;

    public LinkDistanceWeightedUpdate(LinkMatcher mapModel, UpdateParams params) {
        this.mapModel = mapModel;
        this.params = params;
    }

    @Override
    public void updateWeight(HeadingState particle, Step newStep) {
        EdgePosition particleLocation = particle.getLocation();
        Candidate linkSegment = mapModel.getLink(particleLocation.getLinkId());
        if( mapModel.isSoftDeadEnd( linkSegment ) && ! params.allowSoftDeadEnds() ) {  // checking for soft dead end
            // Unlike the other branch, this sets the weight outright instead of scaling it.
            particle.setWeight( 0 );
        } else {
            double angleBetweenLinkSegmentAndHeading = mapModel.transformHeading(newStep.heading, particleLocation) - linkSegment.getHeading();
            double absAngle = ArrayMath.distanceToMultiple( angleBetweenLinkSegmentAndHeading, Math.PI);

            double weightFactorAngularDistance = UpdateWeights.weightForAngle(absAngle, this.params);
            double distance = linkSegment.distanceTo( particleLocation.getPoint());
            // The breakpoint is half the link length, but at least the configured minimum. Below
            // it, the factor moves linearly from 1 at distance 0 to the angle weight at the
            // breakpoint. For example, an angle weight of 0.4, a breakpoint of 2 and a distance of
            // 1 give a slope of -0.3 and a factor of 0.7.
            double breakpoint = Math.max( linkSegment.getLength().doubleValue() / 2d, params.getMinBreakpointDistance() );
            double slope,weightFactor;
            if(distance < breakpoint)	{
                slope = (weightFactorAngularDistance - 1)/breakpoint;
                weightFactor = slope * distance + 1;
            } else {
                weightFactor = weightFactorAngularDistance;
            }
            particle.scaleWeight( weightFactor );
        }
    }
}
