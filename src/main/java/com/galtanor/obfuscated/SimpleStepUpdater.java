/*
 * Moves a particle position without branching on node type. Speed updates always take the model's
 * slope step plus noise, followed by a graph update. Time updates run the model's random-heading
 * move with the elapsed time tripled. Path updates perturb the path offset. Heading results go to
 * PositionAdjuster.moveAlongGraph.
 */
package com.galtanor.obfuscated;

public class SimpleStepUpdater implements PositionUpdater {

    protected final Graph environment;
    protected final NavFilterConfig params;
    protected final LikelihoodModel noiseModel;
    private final PositionAdjuster estimator;

    public SimpleStepUpdater(Graph environment, NavFilterConfig params, LikelihoodModel noiseModel, PositionAdjuster estimator) {
        this.environment = environment;
        this.params = params;
        this.noiseModel = noiseModel;
        this.estimator = estimator;
    }

    @Override
    public void updateWithSpeed(EdgePosition pos, double distance, double dt) {
        Candidate candidate = environment.getSegment(pos.getEdge());
        // Every node type takes the slope path. In the models shown, a near-zero height difference
        // gives a zero slope step, so only noise remains.
        noiseModel.applyMotionWithHeading(pos, distance, dt, candidate);
        environment.updatePosition(pos, true);
    }

    @Override
    public void updateWithPath(EdgePosition pos, double s_step, double dt, Step path) {
        // A null path leaves the position untouched.
        if(path != null) {
            updateAlongPath(pos, path, s_step);
        }
    }

    @Override
    public void updateWithTime(EdgePosition pos, Measurement t) {
        updateWithTripledTime(pos, t);
    }

    private void updateWithTripledTime(EdgePosition pos, Measurement t) {
        // The nanosecond count is tripled, so 0.5 s becomes 1.5 s before the model scales its
        // noise by it.
        Measurement tripledStamp = new Measurement(t.getNanos() * 3);
        // This path reads getHeadingAt(pos), while updateAlongPath reads getEdgeHeading for the
        // edge.
        double roomSize = environment.getHeadingAt(pos);
        NodeType nt = environment.getSegment(pos.getEdge()).getNodeType();
        double distAdjust = noiseModel.computeLikelihood(pos, roomSize, nt, tripledStamp);
        applyDistance(pos, distAdjust);
    }

    @Override
    public void updateAlongPath(EdgePosition pos, Step path, double distance) {
        double avgRoomSize = environment.getEdgeHeading(pos.getEdge());
        PolarOffset head = PathUtil.toPolarOffset(path, environment, pos);
        double distAdjust;
        // The spread variant runs only when it is enabled and the heading source is available;
        // distance goes into the model's dt slot.
        if (params.isHeadingSpreadEnabled() && params.getHeadingSource().isAvailable()) {
            distAdjust = noiseModel.computeLikelihoodSpread(pos, head, avgRoomSize, distance);
        } else {
            distAdjust = noiseModel.computeLikelihoodAt(pos, head, avgRoomSize);
        }
        applyDistance(pos, distAdjust);
    }

    protected void applyDistance(EdgePosition pos, double distance) {
        estimator.moveAlongGraph(pos, distance);
    }
}
