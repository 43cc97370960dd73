/*
 * Moves one particle's EdgePosition in place, choosing a motion by node type. Stair, escalator and
 * elevator nodes take a slope step, a snap to a node and extra noise. Other nodes take a heading
 * from the LikelihoodModel, which has already shifted the offset, and that heading is passed to
 * PositionAdjuster.moveAlongGraph. updateWithSpeed and updateWithPath branch on
 * environment.getNodeType(pos). updateWithTime and updateAlongPath test the current segment's type
 * through isElevator, and elevator segments get offset noise only. The branches that edit the
 * offset directly end with environment.updatePosition(pos, true); the moveAlongGraph branches do
 * not call it here.
 */
package com.galtanor.obfuscated;

public class ElevatorAwareUpdater implements PositionUpdater {

    protected final Graph environment;
    protected final NavFilterConfig params;
    protected final LikelihoodModel noiseModel;
    private final PositionAdjuster estimator;

    public ElevatorAwareUpdater(Graph environment, NavFilterConfig params, LikelihoodModel noiseModel, PositionAdjuster estimator) {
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
                // Outside transition nodes a speed update is noise only: distance fills
                // applyMotion's dt slot and no heading is drawn.
                applyDistanceNoise(pos, distance);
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
            applyHeadingNoise(pos, t.getSeconds());
        } else {
            double avgRoomSize = environment.getEdgeHeading(pos.getEdge());
            NodeType nt = environment.getSegment(pos.getEdge()).getNodeType();
            // The model shifts the offset itself and returns the heading it used, and that heading
            // then drives moveAlongGraph.
            double heading = noiseModel.computeLikelihood(pos, avgRoomSize, nt, t);
            estimator.moveAlongGraph(pos, heading);
        }
    }

    @Override
    public void updateAlongPath(EdgePosition pos, Step path, double distance) {
        if(isElevator(pos)) {
            // Elevator segments get offset noise with a fixed time step of 1 instead of a
            // heading-based move.
            applyDistanceNoise(pos, 1);
        } else {

            double roomSize = environment.getHeadingAt(pos);
            PolarOffset head = PathUtil.toPolarOffset(path, environment, pos);
            double angle;
            // The spread variant perturbs the path heading and runs only when it is enabled in the
            // config and the heading source reports it is available. Otherwise computeLikelihoodAt
            // is used, which in each model shown here draws a fresh random angle.
            if (params.isHeadingSpreadEnabled() && params.getHeadingSource().isAvailable()) {
                // distance goes into the model's dt slot.
                angle = noiseModel.computeLikelihoodSpread(pos, head, roomSize, distance);
            } else {
                angle = noiseModel.computeLikelihoodAt(pos, head, roomSize);
            }
            estimator.moveAlongGraph(pos, angle);
        }
    }

    private void applyDistanceNoise(EdgePosition pos, double distance) {
        noiseModel.applyMotion(pos, distance);
        environment.updatePosition(pos, true);
    }

    private void applyHeadingNoise(EdgePosition pos, double dt) {
        noiseModel.applyNoise(pos, dt);
        environment.updatePosition(pos, true);
    }

    /**
     * Order matters. The slope step is applied first, then the position is snapped using the ratio
     * s_step / dt, then extra offset noise is added, and the graph update comes last. dt must be
     * non-zero for the snap ratio to be finite.
     */
    protected void applyStairMove(EdgePosition pos, double s_step, double dt) {
        Candidate candidate = environment.getSegment(pos.getEdge());
        noiseModel.applyNoiseWithHeading(pos, s_step,dt, candidate);
        estimator.snapToNode(pos,s_step / dt);
        noiseModel.applyNoise(pos, dt);
        environment.updatePosition(pos, true);
    }

    /**
     * Reads the type from the segment of the current edge rather than from
     * environment.getNodeType(pos).
     */
    protected boolean isElevator(EdgePosition pos) {
        NodeType nodeType = environment.getSegment(pos.getEdge()).getNodeType();
        return nodeType.equals(NodeType.ELEVATOR);
    }

}
