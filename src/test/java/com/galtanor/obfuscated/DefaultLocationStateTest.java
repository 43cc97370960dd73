/*
 * Drives DefaultLocationState with a scripted UpdatePolicy that hands out queued UpdateType
 * decisions in order, and with a PointProvider that always returns the same estimate, so only the
 * decisions and the step count move the state. scan queues one decision and triggers one update;
 * steps calls advance a given number of times. The thresholds are read from a default
 * NavigationSettings, so the tests hold whatever values it carries.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.MapPosEstimate;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The navigation state of a particle filter, as the update policy's decisions and the steps move
 * it: no location before the first fix, a fix confirmed by a standard update, unconfirmed after
 * the settings' steps without one, and no location after twice as many.
 */
public class DefaultLocationStateTest {

    /**
     * scan queues one decision and the policy polls it during that same update, so the queue is
     * empty between scans.
     */
    private final Deque<UpdateType> decisions = new ArrayDeque<>();

    private final UpdatePolicy policy = new UpdatePolicy() {
        public UpdateDecision evaluateScan(SensorBatch scan) {
            return evaluateScanWithContext(scan, null, null);
        }

        public UpdateDecision evaluateScanWithContext(SensorBatch scan, Measurement pressure, NavState state) {
            // poll returns null on an empty queue, so every update has to be preceded by a queued
            // decision.
            UpdateType type = decisions.poll();
            // The second argument is taken from isReinit() of the type itself, so a decision never
            // disagrees with its type.
            return new UpdateDecision(type, type.isReinit());
        }

        public void onPosition(NavState navState) { }

        public boolean isReady() {
            return true;
        }
    };

    private final PointProvider tightEstimate = new PointProvider() {
        public MapPosEstimate pointAt(double move) {
            // A new but identical estimate is returned for every move, so the move value never
            // influences the state.
            return new MapPosEstimate(0, 0, 0, new FloorNr(0), 0, 2.0, 1.0);
        }
    };

    private void scan(LocationState state, UpdateType decision) {
        decisions.add(decision);
        // The scan passed is null and the measurement has timestamp 0; the scripted policy ignores
        // both.
        state.update(null, new Measurement(0L));
    }

    private static void steps(LocationState state, int count) {
        for (int i = 0; i < count; i++) {
            state.advance();
        }
    }

    @Test
    public void fixIsConfirmedThenAgesToUnconfirmedAndToNoLocation() {
        NavigationSettings settings = new NavigationSettings();
        LocationState state = new DefaultLocationState(settings, policy, tightEstimate);
        assertFalse(state.isReliable());
        assertEquals(LocationConfirmation.NO_LOCATION_AVAILABLE, state.getLocationQuality());

        // After GLOBAL_REINIT the state is reliable but still reports no location; only the next
        // STANDARD_UPDATE confirms it.
        scan(state, UpdateType.GLOBAL_REINIT);
        assertTrue(state.isReliable());
        assertEquals(LocationConfirmation.NO_LOCATION_AVAILABLE, state.getLocationQuality());

        scan(state, UpdateType.STANDARD_UPDATE);
        assertEquals(LocationConfirmation.CONFIRMED, state.getLocationQuality());

        // The location stays confirmed for getMinSamples() - 1 steps and turns unconfirmed on the
        // next one; with 10, for example, the 9th step still shows CONFIRMED and the 10th
        // UNCONFIRMED.
        steps(state, settings.getMinSamples() - 1);
        assertEquals(LocationConfirmation.CONFIRMED, state.getLocationQuality());
        steps(state, 1);
        assertEquals(LocationConfirmation.UNCONFIRMED, state.getLocationQuality());

        // These steps bring the total since the last update to getReinitSamples(), at which point
        // no location is reported. The STANDARD_UPDATE after that confirms it again without a new
        // reinit.
        steps(state, settings.getReinitSamples() - settings.getMinSamples());
        assertEquals(LocationConfirmation.NO_LOCATION_AVAILABLE, state.getLocationQuality());

        scan(state, UpdateType.STANDARD_UPDATE);
        assertEquals(LocationConfirmation.CONFIRMED, state.getLocationQuality());
    }

    @Test
    public void scansWithoutRadioAfterAFixFallBackToTheStartState() {
        NavigationSettings settings = new NavigationSettings();
        LocationState state = new DefaultLocationState(settings, policy, tightEstimate);
        scan(state, UpdateType.GLOBAL_REINIT);
        // The loop runs getMaxFailures() + 1 times; with 3 allowed failures, for example, the
        // fourth NO_UPDATE_NO_RADIO drops the state back to unreliable with no location.
        for (int i = 0; i <= settings.getMaxFailures(); i++) {
            scan(state, UpdateType.NO_UPDATE_NO_RADIO);
        }
        assertFalse(state.isReliable());
        assertEquals(LocationConfirmation.NO_LOCATION_AVAILABLE, state.getLocationQuality());
    }
}
