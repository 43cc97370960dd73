/*
 * Maps the step detector's state and the pressure tracker's speed mode to the motion type the app
 * sees.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLMotionType;

/**
 * Motion type reported to the app, from the step detector's walking state and the pressure
 * tracker's speed mode; escalator and elevator speeds take precedence over the walking state.
 */
public class MotionTypeResolver {

    public static SLMotionType resolve(WalkingStateClassifier.WalkingState walkingState, SpeedMode speedMode) {
        if (speedMode == SpeedMode.ELEVATOR_SPEED) {
            return SLMotionType.ELEVATOR;
        }
        if (speedMode == SpeedMode.ESCALATOR_SPEED) {
            return SLMotionType.ESCALATOR;
        }
        // Switching on a null enum would throw, so a missing walking state is reported as UNKNOWN;
        // a null speed mode simply passes both checks above.
        if (walkingState == null) {
            return SLMotionType.UNKNOWN;
        }
        switch (walkingState) {
            case STANDING:
                return SLMotionType.STANDING;
            case WALKING:
                return SLMotionType.WALKING;
            case RUNNING:
                return SLMotionType.RUNNING;
            default:
                return SLMotionType.UNKNOWN;
        }
    }
}
