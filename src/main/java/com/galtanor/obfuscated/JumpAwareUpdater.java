/*
 * Moves a particle position by node type. On ordinary nodes a speed update is turned into a time
 * update, so distance drives the time-based random move. Stair, escalator and elevator nodes take
 * one applyMotionWithHeading call, which gives a slope step plus noise, followed by a graph update
 * with no snapping. Elevator segments get offset noise only. The remaining time and path updates
 * get a heading from the LikelihoodModel, which has already shifted the offset, and pass it to
 * PositionAdjuster.moveAlongGraph.
 */
package com.galtanor.obfuscated;

public class JumpAwareUpdater implements PositionUpdater {

    protected final Graph environment;
    protected final NavFilterConfig params;
    protected final LikelihoodModel noiseModel;
    private final PositionAdjuster estimator;

    public JumpAwareUpdater(Graph environment, NavFilterConfig params, LikelihoodModel noiseModel, PositionAdjuster estimator) {
        this.environment = environment;
        this.params = params;
        this.noiseModel = noiseModel;
        this.estimator = estimator;
    }

    @Override
    public void updateWithSpeed(EdgePosition pos, double distance, double dt) {
        NodeType nodeType = environment.getNodeType(pos);
        switch (nodeType) {
            case STAIRS:
            case ESCALATOR:
            case ELEVATOR:
                applyStairMove(pos, dt, distance);
                break;
            default:
                // distance * 1E09 is truncated to a long for the Measurement, so the time path
                // receives distance in place of elapsed time, and fractions below 1E-9 are lost.
                Measurement fakeStamp = new Measurement((long) (distance * 1E09));
                updateWithTime(pos, fakeStamp);
                break;
        }
    }

    @Override
    public void updateWithPath(EdgePosition pos, double s_step, double dt, Step path) {
        NodeType nodeType = environment.getNodeType(pos);
        switch (nodeType) {
            case STAIRS:
            case ESCALATOR:
            case ELEVATOR:
                applyStairMove(pos, dt, s_step);
                break;
            default:
                updateAlongPath(pos, path, s_step);
                break;
        }
    }

    @Override
    public void updateWithTime(EdgePosition pos, Measurement t) {
        if(isElevator(pos)) {
            applyHeadingAndFlag(pos, t.getSeconds());
        } else {
            double roomSize = environment.getEdgeHeading(pos.getEdge());
            NodeType nodeType = environment.getSegment(pos.getEdge()).getNodeType();
            // The returned value is the heading the model used; the model has already shifted the
            // offset.
            double distAdjust = noiseModel.computeLikelihood(pos, roomSize, nodeType, t);
            applyDistance(pos, distAdjust);
        }
    }

    @Override
    public void updateAlongPath(EdgePosition pos, Step path, double distance) {
        if(isElevator(pos)) {
            // Elevator segments get offset noise with a fixed time step of 1.
            applyStepAndFlag(pos, 1);
        } else {
            // The room-size argument comes from getEdgeHeading, while ElevatorAwareUpdater reads
            // getHeadingAt on this path.
            double roomSize = environment.getEdgeHeading(pos.getEdge());
            PolarOffset head = PathUtil.toPolarOffset(path, environment, pos);
            double distAdjust;
            if(params.isHeadingSpreadEnabled() && params.getHeadingSource().isAvailable()) {
                // distance goes into the model's dt slot.
                distAdjust = noiseModel.computeLikelihoodSpread(pos, head, roomSize, distance);
            } else {
                distAdjust = noiseModel.computeLikelihoodAt(pos, head, roomSize);
            }
            applyDistance(pos, distAdjust);
        }
    }

    private void applyStepAndFlag(EdgePosition pos, double distance) {
        noiseModel.applyMotion(pos, distance);
        environment.updatePosition(pos, true);
    }

    private void applyHeadingAndFlag(EdgePosition pos, double t) {
        noiseModel.applyNoise(pos, t);
        environment.updatePosition(pos, true);
    }

    /**
     * The slope step and the noise come from one model call, with no snapToNode as in
     * ElevatorAwareUpdater.
     */
    protected void applyStairMove(EdgePosition pos, double s_step, double dt) {
        Candidate candidate = environment.getSegment(pos.getEdge());
        noiseModel.applyMotionWithHeading(pos, s_step, dt, candidate);
        environment.updatePosition(pos, true);
    }

    protected boolean isElevator(EdgePosition pos) {
        NodeType nodeType = environment.getSegment(pos.getEdge()).getNodeType();
        return nodeType.equals(NodeType.ELEVATOR);
    }

    /**
     * Protected, so a subclass can override how the returned heading moves the position.
     */
    protected void applyDistance(EdgePosition pos, double distance) {
        estimator.moveAlongGraph(pos, distance);
    }

}
