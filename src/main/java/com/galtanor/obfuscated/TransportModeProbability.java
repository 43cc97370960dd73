package com.galtanor.obfuscated;

public class TransportModeProbability implements ProbabilityModel {

    private HeightErrorModel standardModel, stairsModel, escalatorModel, elevatorModel;
    private double exponent;

    public TransportModeProbability(HeightErrorModel standardModel, HeightErrorModel stairsModel,
                                    HeightErrorModel escalatorModel, HeightErrorModel elevatorModel,
                                    double exponent) {
        this.standardModel = standardModel;
        this.stairsModel = stairsModel;
        this.escalatorModel = escalatorModel;
        this.elevatorModel = elevatorModel;
        this.exponent = exponent;
    }

    /**
     * Evaluates the height error model that belongs to the node type of the candidate.
     * For escalators the height change is scaled by the candidate's level count.
     *
     * @param candidate that has an edge and therefore a NodeType.
     * @param heightDelta the estimated height change
     *
     * @return probability evaluated using heightErrorModel depending on the NodeType,
     *         raised to the exponent
     */
    @Override
    public double probability(Candidate candidate, double heightDelta) {
        // other node types get probability 0
        double probability = 0;
        // Any node type not listed here keeps probability 0, and pow(0, exponent) stays 0 for a
        // positive exponent.
        switch (candidate.getNodeType()) {
            case STANDARD:
            case STANDARD_HIGHWAY:
                probability = this.standardModel.evaluate(heightDelta);
                break;
            case STAIRS:
                probability = this.stairsModel.evaluate(heightDelta);
                break;
            case ELEVATOR:
                probability = this.elevatorModel.evaluate(heightDelta);
                break;
            case ESCALATOR:
                int escalatorLevels = candidate.getLevelCount();
                // The height change is multiplied by the level count before evaluation; with 2
                // levels, a delta of 1.5 is evaluated at 3.0.
                probability = this.escalatorModel.evaluate(heightDelta * escalatorLevels);
                break;
        }

        // The exponent sharpens or flattens the model's output before it scales particle weights.
        return Math.pow(probability, this.exponent);
    }
}
