/*
 * Runs a reduced scan update and, after each position fix, redraws part of the particle set toward
 * global candidates. evaluateScanWithContext stores the processed observation and the chosen
 * update type; onPosition reads both and then clears them, so it has an effect only after a scan
 * evaluation.
 */
package com.galtanor.obfuscated;

import java.util.List;

public class SimplePositionUpdater extends StandardPositionUpdater implements UpdatePolicy {

    /**
     * Share passed to partialResample; being static, it is common to every instance.
     */
    private static  double reinitThreshold = 0.05;
    private RadioObservation lastObservation = null;
    private UpdateType lastStatus = null;

    public SimplePositionUpdater(
        ParticleSet particleSet,
        RadioMap radioMap,
        WeightFunction modelUpdater,
        MeasurementFilter magnetometerFilter,
        MeasurementFilter bleHumanFilter,
        NavFilterConfig navigatorType
    ) {
        super(particleSet, radioMap, modelUpdater, magnetometerFilter, bleHumanFilter, navigatorType);
    }
    
    /**
     * With the pressure flag set, a global redraw happens at once, before the health monitor sees
     * the time. Otherwise a stable result reweights the particles and raises health, and any other
     * result lowers it.
     */
    private UpdateType updateStatus(SensorBatch record, double logTime) {
        this.lastObservation = observationBuilder.processScan(record);

        if (config.isUsePressure()) {
            List<Particle> candidates = collectCandidates(lastObservation);
            LikelihoodResult result = likelihoodCalculator.computeLikelihood(lastObservation, candidates, 1.0);
            commitEstimate(result, candidates);
            return UpdateType.GLOBAL_REINIT;
        }

        healthMonitor.update(logTime);

        // super.informative holds the value last written by the parent class's scan methods; this
        // class never assigns it.
        if (lastObservation.hasNoRadio()) return UpdateType.NO_UPDATE_NO_RADIO;
        else if (!super.informative) return UpdateType.NO_UPDATE_FEW_RADIO;

        LikelihoodResult result = likelihoodCalculator.computeLikelihood(lastObservation, gaussDummy.getParticles(), 1.0);
        if (result.isStable()) {
            gaussDummy.setWeights(result.getWeights());
            gaussDummy.resampleIfNeeded();

            healthMonitor.increment();
            return UpdateType.STANDARD_UPDATE;
        }

        healthMonitor.decrement();
        return UpdateType.NO_UPDATE;
    }

    @Override
    public UpdateDecision evaluateScanWithContext(SensorBatch record, Measurement movement, NavState context) {
        lastStatus = updateStatus(record, movement.getTimestamp());
        return new UpdateDecision(lastStatus, true);
    }
    @Override
    public void onPosition(NavState estimate) {
        // Skipped when the last update type reports a reinit; both fields are cleared either way,
        // so a second call does nothing.
        if (lastObservation != null && !lastStatus.isReinit()) {
            List<Particle> particleList = collectCandidates(lastObservation);
            LikelihoodResult likelihoodResult = likelihoodCalculator.computeLikelihood(lastObservation, particleList, 1.0);
            gaussDummy.partialResample(particleList, likelihoodResult.getWeights(), reinitThreshold);
        }
        lastObservation = null;
        lastStatus = null;
    }

}
