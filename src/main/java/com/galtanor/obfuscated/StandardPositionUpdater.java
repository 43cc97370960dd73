/*
 * Decides, for each radio scan, whether and how to reweight or redraw the particle set.
 * evaluateScanWithContext runs a cascade: check that the scan's radio type is in the map, process
 * the scan, then try a standard reweight, a local redraw, a floor redraw and a global redraw in
 * that order, each gated by config flags and LikelihoodResult checks, stopping at the first that
 * applies. The health monitor links the steps: a stable update raises it, a failed one lowers it,
 * and only an unhealthy state lets the floor and global paths run. commitEstimate is the shared
 * step that redraws particles, records lastScore and resets health.
 */
package com.galtanor.obfuscated;

import java.util.List;

/**
 * Standard {@link UpdatePolicy} that evaluates incoming radio scans
 * and decides whether to resample particle set.
 */
public class StandardPositionUpdater implements UpdatePolicy {
    protected final ParticleSet gaussDummy;
    protected final RadioMap radioMap;
    protected final WeightFunction scaleEstimator;
    protected final NavFilterConfig config;
    /**
     * Built from radioMap and config, so the map must also be a GridMap and the config a
     * ModelSettings.
     */
    protected final LikelihoodCalculator likelihoodCalculator;
    protected final ScanProcessor observationBuilder;
    protected final HealthState healthMonitor;
    /**
     * Set from the latest processed scan and returned by isReady; an early return before
     * processing leaves the previous value.
     */
    protected boolean informative;
    /**
     * Reset to NaN at the start of each contextual evaluation, then set to the value of whichever
     * result was used.
     */
    private Double lastScore;

    public StandardPositionUpdater(ParticleSet gaussDummy, RadioMap radioMap, WeightFunction scaleEstimator,
                                   MeasurementFilter bleFilter, MeasurementFilter wifiFilter, NavFilterConfig config) {
        this.gaussDummy = gaussDummy;
        this.radioMap = radioMap;
        this.scaleEstimator = scaleEstimator;
        this.config = config;

        this.likelihoodCalculator = new LikelihoodCalculator(radioMap, config);
        // Must follow likelihoodCalculator, whose getDimension value sizes the scan processing.
        this.observationBuilder = new ScanProcessor(radioMap, bleFilter, wifiFilter, config, likelihoodCalculator.getDimension());
        this.healthMonitor = new HealthState(config);
        this.informative = false;
        this.lastScore = null;
    }

    private boolean passesThreshold(LikelihoodResult likelihoodResult, Observation observation) {
        // With reinit disabled, every result passes.
        if (!config.isReinitEnabled()) return true;
        return likelihoodResult.isPlausible(observation);
    }

    private void recordScalarDiagnostics() {
        DebugTrace trace = DebugTrace.instance();
        if (trace.enabled) {
            int count = gaussDummy.size();
            // The type of the first particle decides the branch, and every particle is then cast
            // to it.
            if (gaussDummy.getParticle(0) instanceof ParticleWithPositionAndNoise) {
                double[] values = new double[count];
                double[] weights = new double[count];
                for (int i = 0; i < count; i++) {
                    ParticleWithPositionAndNoise particle = (ParticleWithPositionAndNoise) gaussDummy.getParticle(i);
                    values[i] = particle.getNoise();
                    weights[i] = particle.getWeight();
                }
                trace.recordValues(values);
                trace.recordMean(ArrayMath.weightedMean(values, weights));
                trace.recordVariance(ArrayMath.weightedVarianceAroundMean(values, weights));
            }
        }
    }

    private void recordStateDiagnostics() {
        DebugTrace trace = DebugTrace.instance();
        if (trace.enabled) {
            int count = gaussDummy.size();
            if (gaussDummy.getParticle(0) instanceof ParticleWithPositionAndSpread) {
                double[] values = new double[count];
                double[] weights = new double[count];
                double[] sdev = new double[count];
                for (int i = 0; i < count; i++) {
                    ParticleWithPositionAndSpread particle = (ParticleWithPositionAndSpread) gaussDummy.getParticle(i);
                    values[i] = particle.getSpreadX();
                    weights[i] = particle.getWeight();
                    // The Y statistics use square roots of the spread, so a spread of 4 enters as
                    // 2; the weighted standard deviations go to the recordVariance methods.
                    sdev[i] = Math.sqrt(particle.getSpreadY());
                }
                trace.recordMeanX(ArrayMath.weightedMean(values, weights));
                trace.recordVarianceX(ArrayMath.weightedStd(values, weights));
                trace.recordMeanY(ArrayMath.weightedMean(sdev, weights));
                trace.recordVarianceY(ArrayMath.weightedStd(sdev, weights));
            } else if (gaussDummy.getParticle(0) instanceof ParticleWithPositionAndBiasLineModel) {
                Matrix2[] states = new Matrix2[count];
                double[] weights = new double[count];
                Matrix2[] covs = new Matrix2[count];
                for (int i = 0; i < count; i++) {
                    ParticleWithPositionAndBiasLineModel particle = (ParticleWithPositionAndBiasLineModel) gaussDummy.getParticle(i);
                    states[i] = particle.getLineState();
                    weights[i] = particle.getWeight();
                    covs[i] = particle.getLineCov();
                }
                System.out.println("Matrix.weightedAverage(states, w) = " + Matrix2.weightedSum(states, weights));
                trace.recordStateMean(Matrix2.weightedSum(states, weights));
                trace.recordStateCovariance(Matrix2.weightedSum(covs, weights));
            }
        }
    }

    @Override
    public UpdateDecision evaluateScan(SensorBatch record) {
        RadioObservation rssiBundle = observationBuilder.processScan(record);
        informative = rssiBundle.isInformative();

        // The likelihood path runs only when isValid() returns false; the scan is processed and
        // informative updated in both cases.
        if (!record.isValid()) {
            DebugTrace trace = DebugTrace.instance();
            trace.begin();
            trace.recordTime(record.getLogRecordTime().receiveTimeMs1970);
            trace.recordInformative(informative);

            List<Particle> candidateParticles = collectCandidates(rssiBundle);
            LikelihoodResult result = likelihoodCalculator.computeLikelihood(rssiBundle, candidateParticles, 1.0);
            trace.recordLikelihood(result.getValue());
            // Passing commits the global candidates and reports GLOBAL_REINIT; failing leaves the
            // particles unchanged. Both report acceptability from the same result.
            if (passesThreshold(result, rssiBundle)) {
                commitEstimate(result, candidateParticles);
                return new UpdateDecision(UpdateType.GLOBAL_REINIT, result.isAcceptable(rssiBundle));
            } else {
                return new UpdateDecision(UpdateType.SCAN_NOT_INFORMATIVE_RELATIVE_GRID,
                        result.isAcceptable(rssiBundle));
            }
        }
        return new UpdateDecision(UpdateType.NO_UPDATE_NO_RADIO, false);
    }

    @Override
    public UpdateDecision evaluateScanWithContext(SensorBatch record, Measurement movement, NavState context) {
        lastScore = Double.NaN;

        // Each of these three checks ends the evaluation before the scan is processed, so
        // informative and health stay as they were.
        if (record.isCalibrated() && !radioMap.has24Ghz()) {
            return new UpdateDecision(UpdateType.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, false);
        }

        if (record.isEmpty() && !radioMap.has5Ghz()) {
            return new UpdateDecision(UpdateType.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, false);
        }

        if (record.getSensorType().equals(LogRecordType.IOS_IBEACON_SCAN) && !radioMap.hasIbeacon()) {
            return new UpdateDecision(UpdateType.NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, false);
        }

        // A record reporting valid ends here as NO_UPDATE_NO_RADIO, also before processing.
        if (record.isValid()) {
            return new UpdateDecision(UpdateType.NO_UPDATE_NO_RADIO, false);
        }

        RadioObservation rssiBundle = observationBuilder.processScan(record);
        informative = rssiBundle.isInformative();

        // The health monitor sees the movement timestamp only for scans that reach processing.
        healthMonitor.update(movement.getTimestamp());

        // Both conditions must hold; a bundle flagged with no radio but still listing radios goes
        // on to the informative check.
        if (rssiBundle.hasNoRadio() && rssiBundle.getRadios().isEmpty()) {
            return new UpdateDecision(UpdateType.NO_UPDATE_NO_RADIO, false);
        } else if (!informative) {
            return new UpdateDecision(UpdateType.NO_UPDATE_FEW_RADIO, false);
        } else {
            DebugTrace trace = DebugTrace.instance();
            trace.begin();
            trace.recordTime(record.getLogRecordTime().receiveTimeMs1970);
            trace.recordInformative(informative);
            // The pressure flag forces a global redraw before the standard update is tried;
            // commitEstimate also resets health.
            if (config.isUsePressure()) {
                List<Particle> candidateParticles = collectCandidates(rssiBundle);
                LikelihoodResult result = likelihoodCalculator.computeLikelihood(rssiBundle, candidateParticles, 1.0);
                commitEstimate(result, candidateParticles);
                return new UpdateDecision(UpdateType.GLOBAL_REINIT, result.isAcceptable(rssiBundle));
            }

            // Standard particle update
            double scale = scaleEstimator.weight(gaussDummy, radioMap);
            // The weight from scaleEstimator is passed as the weight argument, while every redraw
            // path below passes 1.0.
            LikelihoodResult result = likelihoodCalculator.computeLikelihood(rssiBundle, gaussDummy.getParticles(), scale);
            lastScore = result.getValue();
            trace.recordScore(lastScore);
            recordStateDiagnostics();
            recordScalarDiagnostics();

            // Only a stable result reweights the particles; resampling is left to the particle
            // set's own test.
            if (result.isStable()) {
                gaussDummy.setWeights(result.getWeights());
                gaussDummy.resampleIfNeeded();
                healthMonitor.increment();
                return new UpdateDecision(UpdateType.STANDARD_UPDATE, result.isAcceptable(rssiBundle));
            }

            // Local re-init if fusion mode
            if (config.isUseFusion() && rssiBundle.getRadioCount() >= config.getMinSamples2()) {
                // Reached only with fusion on and at least getMinSamples2() radios; with a minimum
                // of 5, a 4-radio scan skips straight to the health step.
                List<Particle> localParticles = collectLocalCandidates();
                LikelihoodResult localResult = likelihoodCalculator.computeLikelihood(rssiBundle, localParticles, 1.0);
                trace.recordLocalScore(localResult.getValue());
                // Unlike commitEstimate, this path neither resets nor lowers health; the
                // acceptance flag is taken from the standard result, not localResult.
                if (passesThreshold(localResult, rssiBundle) && localResult.isLocalUpdate()) {
                    gaussDummy.resampleFrom(localParticles, localResult.getWeights());
                    lastScore = localResult.getValue();
                    return new UpdateDecision(UpdateType.LOCAL_REINIT, result.isAcceptable(rssiBundle));
                }
            }

            // Health-based re-init
            healthMonitor.decrement();
            // Health has just been lowered; a still-healthy state stops here, and an unhealthy one
            // with too few radios stops on the next check.
            if (!healthMonitor.isUnhealthy()) {
                return new UpdateDecision(UpdateType.NO_UPDATE_HEALTHSTATE, false);
            } else if (rssiBundle.getRadioCount() < config.getMinSamples2()) {
                return new UpdateDecision(UpdateType.NO_UPDATE_FEW_RADIO_REINIT, false);
            }

            // Floor-level re-init
            if (radioMap.hasGenericBle() && config.isUseRelativeMeasurement()) {
                // Runs only when the map has generic BLE and relative measurement is enabled; a
                // failed floor check falls through to the global step.
                List<Particle> floorParticles = collectFloorCandidates();
                LikelihoodResult floorResult = likelihoodCalculator.computeLikelihood(rssiBundle, floorParticles, 1.0);
                trace.recordFloorScore(floorResult.getValue());
                if (passesThreshold(floorResult, rssiBundle) && floorResult.isFloorUpdate()) {
                    commitEstimate(floorResult, floorParticles);
                    return new UpdateDecision(UpdateType.FLOOR_REINIT, floorResult.isAcceptable(rssiBundle));
                }
            }

            // Global re-init
            if (config.isUseBarometer()) {
                List<Particle> globalParticles = collectCandidates(rssiBundle);
                LikelihoodResult globalResult = likelihoodCalculator.computeLikelihood(rssiBundle, globalParticles, 1.0);
                trace.recordRelativeScore(globalResult.getValue());
                // Failing the threshold reports the scan as not informative; passing without
                // isGlobalUpdate falls through to NO_UPDATE.
                if (!passesThreshold(globalResult, rssiBundle)) {
                    return new UpdateDecision(UpdateType.SCAN_NOT_INFORMATIVE_RELATIVE_GRID, globalResult.isAcceptable(rssiBundle));
                } else if (globalResult.isGlobalUpdate()) {
                    commitEstimate(globalResult, globalParticles);
                    return new UpdateDecision(UpdateType.GLOBAL_REINIT, globalResult.isAcceptable(rssiBundle));
                }
            }
            return new UpdateDecision(UpdateType.NO_UPDATE, false);
        }
    }

    /**
     * Creates candidate particles at the locations selected for the observation.
     *
     * @param observation a {@code Observation}
     * @return a {@code List<Particle>} object.
     */
    protected List<Particle> collectCandidates(Observation observation) {
        // Locations come from selectRadios, so the magnetometer flag decides between range-limited
        // and global selection.
        List<EdgePosition> locations = selectRadios(observation);
        return gaussDummy.createParticlesFor(locations);
    }

    @Override
    public void onPosition(NavState estimate) {
        // No-op in standard implementation
    }

    /**
     * Resamples the particles from selected particles according to their weights.
     *
     * @param particleList candidate particles
     * @param result       result with weights and acceptance status
     */
    protected void commitEstimate(LikelihoodResult result, List<Particle> particleList) {
        // Shared by the pressure, floor and global paths; resetting health makes the next failures
        // start from a fresh count.
        gaussDummy.resampleFrom(particleList, result.getWeights());
        lastScore = result.getValue();
        healthMonitor.reset();
    }

    @Override
    public boolean isReady() {
        // Reflects only the most recently processed scan.
        return informative;
    }

    /**
     * Creates candidate particles at the locations local to the current particles.
     *
     * @return a {@code List<Particle>} object.
     */
    protected List<Particle> collectLocalCandidates() {
        // Candidates are chosen from the current particles' locations rather than from the
        // observation.
        List<EdgePosition> locations = radioMap.selectLocal(gaussDummy.getLocations());
        return gaussDummy.createParticlesFor(locations);
    }

    protected List<EdgePosition> selectRadios(Observation observation) {
        if (config.isUseMagnetometer()) {
            // The bandwidth setting is passed to selectWithinRange as the range around the
            // observation's locations.
            double rangeProximity2 = config.getBandwidth();
            return radioMap.selectWithinRange(observation.getLocations(), rangeProximity2);
        }
        return radioMap.selectGlobal(observation.getLocations());
    }

    protected List<Particle> collectFloorCandidates() {
        // Like the local path, candidates derive from the current particles' locations, here
        // through selectFloor.
        List<EdgePosition> locationsEnv = radioMap.selectFloor(gaussDummy.getLocations());
        return gaussDummy.createParticlesFor(locationsEnv);
    }
}
