/*
 * Declares a sensor event source that delivers samples to registered listeners; each listener can
 * be paused and resumed on its own and queried per sensor type. SensorEvent carries one reading:
 * the sensor type, accuracy, timestamp and value array.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public interface SensorSource {

    final class SensorEvent {
        private final int sensorType;
        private final int accuracy;
        private final long timestamp;
        private final float[] values;

        public SensorEvent(int sensorType, int accuracy, long timestamp, float[] values) {
            // values must be non-null; the array is stored and later returned by reference, so a
            // change made through either side is visible to the other.
            Intrinsics.checkNotNullParameter(values, "values");
            this.sensorType = sensorType;
            this.accuracy = accuracy;
            this.timestamp = timestamp;
            this.values = values;
        }

        /**
         * @return the accuracy
         */
        public int getAccuracy() {
            return accuracy;
        }

        /**
         * @return the timestamp
         */
        public long getTimestamp() {
            return timestamp;
        }

        /**
         * @return the values
         */
        public float[] getValues() {
            return values;
        }
    }

    void addListener(Listener listener);

    boolean isRunning();

    boolean hasListener(Listener listener, int type);

    int getSampleRate();

    void removeListener(SensorSource.Listener listener);

    boolean isListening(final Listener listener, final int sensorType);

    void pause(Listener listener);

    boolean isPaused(Listener listener, int type);

    void resume(Listener listener);

    boolean isResumed(Listener listener, int type);

    /**
     * Receives sample-rate notices through onSample and individual readings through onEvent.
     */
    interface Listener {

        void onSample(int sensorType, int sampleRate);

        void onEvent(SensorEvent sensorEvent);

    }

}
