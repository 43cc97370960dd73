package com.galtanor.obfuscated;

/**
 * Updates the particle weights based on their angular distance to their nearest link segment.
 */
public class ElevatorAwareHeadingUpdate implements HeadingUpdateStrategy {

	/**
	 * Like the link-aware strategy, but particles on elevator links get a fixed weight.
	 */
	protected LinkMatcher mapModel;
	protected UpdateParams params;

	public ElevatorAwareHeadingUpdate( LinkMatcher mapModel, UpdateParams params) {
	    this.mapModel = mapModel;
	    this.params = params;
	}

	@Override
	public void updateWeight( HeadingState particle, Step newStep ) {
        // Transformed before the dead-end check, so the cost is paid even when unused.
        double stepHeading = mapModel.transformHeading( newStep.heading, particle.getLocation());
        EdgePosition particleLocation = particle.getLocation();
        Candidate particleLink = mapModel.getLink( particleLocation.getLinkId() );

        double weightFactor = 0;

        if(mapModel.isSoftDeadEnd( particleLink ) && ! params.allowSoftDeadEnds()) {  // checking for soft dead end
            weightFactor = 0;                           // soft dead end not allowed: zero weight
        } else {
            if( particleLink.getType().equals( NodeType.ELEVATOR ))	{
                // A fixed angle of pi/4 is used because heading carries no information inside an
                // elevator.
                weightFactor = UpdateWeights.weightForAngle( 0.25 * Math.PI, params);	// weight map location like a turn
            }	else	{
                double absAngle = ArrayMath.distanceToMultiple( stepHeading - particleLink.getHeading(), Math.PI );

                weightFactor = UpdateWeights.weightForAngle(absAngle,params);
                // handle particles outside of link
                Double distance = mapModel.distanceOutsideLink( particleLocation, params.getDistanceThreshold() );
                if(distance != null){
                    double l = params.getMinLocationFactor();
                    double dT = params.getDistanceThreshold();
                    double locationFactor = (1 - l) * ((dT - distance) / dT) + l;
                    weightFactor *= locationFactor;
                }
            }
        }
		// set the weight
		particle.scaleWeight( weightFactor );
	}


}
