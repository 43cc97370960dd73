/*
 * Records the app state the sensors run in, together with its log time, and serialises it through
 * a nested adapter. Equality and the hash use both fields. The adapter's read collects the two
 * fields, validate checks that both arrived, and build turns them into a record.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * A change of the sensor power mode (the app state the scanners run in), for the sensor log.
 */
public class PhaseChangeEvent implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_SENSOR_POWER_MODE;

    private final LogRecordTime logRecordTime;
    private final AppState appState;

    public PhaseChangeEvent(LogRecordTime logRecordTime, AppState appState) {
        this.logRecordTime = logRecordTime;
        this.appState = appState;
    }

    public AppState getAppState() {
        return appState;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        new AndroidSensorPowerModeRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        PhaseChangeEvent other = (PhaseChangeEvent) obj;
        // Enum states compare by identity; records with the same state but different times are not
        // equal.
        return appState == other.appState && logRecordTime.equals(other.logRecordTime);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, with a null state hashing to 0.
        return 31 * logRecordTime.hashCode() + (appState != null ? appState.hashCode() : 0);
    }

    /**
     * Reads and writes a nested "logRecordTime" object and the mode by its name
     * ("sensorPowerMode").
     */
    public static class AndroidSensorPowerModeRecordAdapter extends JsonAdapter {
        private LogRecordTime logRecordTime = null;
        private AppState appState = null;

        public PhaseChangeEvent build() {
            return new PhaseChangeEvent(logRecordTime, appState);
        }

        public void write(JsonWriter out, PhaseChangeEvent value) throws JsonWriteException, IOException {
            out.name("logRecordTime");
            new LogRecordTimeAdapter().write(out, value.logRecordTime);
            // endObject follows the nested time write, in the same order that
            // PositionRecordBaseAdapter uses.
            out.endObject();
            // Writes getName(), while read passes the string to AppState.valueOf, which matches
            // declared constant names. Records read back only when the two agree; otherwise
            // valueOf throws IllegalArgumentException.
            out.write("sensorPowerMode", value.appState.getName());
        }

        @Override
        public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
            write(writer, (PhaseChangeEvent) model);
        }

        @Override
        public boolean read(String name, JsonReader in) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
                return true;
            } else if ("sensorPowerMode".equals(name)) {
                appState = AppState.valueOf(in.readString());
                return true;
            }
            // Returning false leaves any other field to the caller.
            return false;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Both fields must be read before build, or the record gets nulls.
            if (logRecordTime == null)
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            if (appState == null)
                throw new SLMissingJsonFieldException("sensorPowerMode field is missing");
        }

        @Override
        public JsonAdapter newAdapter() {
            // Returns a fresh adapter each time, because the fields hold the state of one read.
            return new AndroidSensorPowerModeRecordAdapter();
        }

        @Override
        public JsonModel buildModel() {
            return build();
        }
    }
}
