/*
 * Scales a particle's weight by the emission model's probability for the graph segment the
 * particle sits on, given the height change implied by the filter's velocity estimate.
 */
package com.galtanor.obfuscated;

public class ProbabilityUpdater implements ProbabilityUpdate {

    private Graph graph;
    private ProbabilityModel emissionModel;

    public ProbabilityUpdater(Graph _graph, ProbabilityModel _emissionModel) {
        this.graph = _graph;
        this.emissionModel = _emissionModel;
    }

    /**
     * Treats the velocity estimate as a pressure change from 1013.25 hPa and converts it into
     * metres. For example, -0.06 becomes about +0.5 m.
     */
    private double computeProbability(Candidate candidate, PressureEstimate currentState) {
        double pressureVelocityMeasurement =
            BarometricFormula.pressureDeltaToHeightDelta(currentState.getVelocityEstimate());
        return this.emissionModel.probability(candidate, pressureVelocityMeasurement);
    }

    @Override
    public void updateProbability(Particle particle, PressureEstimate currentState) {
        EdgePosition position = particle.getPosition();
        Candidate candidate = this.graph.getSegment(position.getSegmentId());

        // The weight is multiplied, not replaced, so a probability of 0 removes the particle's
        // weight permanently.
        particle.scaleWeight(computeProbability(candidate, currentState));
    }
}
