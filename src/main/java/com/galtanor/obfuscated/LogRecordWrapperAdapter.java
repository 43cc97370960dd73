/*
 * Parses and writes a LogRecordWrapper: a JSON object holding writeTimeMs1970, a type code and a
 * data object whose shape depends on that code. read keeps the time and type, and when data
 * arrives it uses the already-read type to pick the adapter for the payload. validate requires all
 * three and checks that the parsed record reports the same type as the code; build then combines
 * the time and record. Writing takes the code from the record's own getType and lets the record
 * serialize itself.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.AndroidAccelerometerMeasurement.AndroidAccelerometerMeasurementAdapter;
import com.galtanor.obfuscated.AndroidBleScan.AndroidBleScanAdapter;
import com.galtanor.obfuscated.AndroidGenericBleMeasurement.AndroidGenericBleMeasurementAdapter;
import com.galtanor.obfuscated.AndroidGyroscopeBiasMeasurement.AndroidGyroscopeBiasMeasurementAdapter;
import com.galtanor.obfuscated.IBeaconMeasurement.IBeaconMeasurementAdapter;
import com.galtanor.obfuscated.IosAccelerometerMeasurement.IosAccelerometerMeasurementJsonAdapter;
import com.galtanor.obfuscated.IosGyroscopeBiasMeasurement.IosGyroscopeBiasMeasurementJsonAdapter;
import com.galtanor.obfuscated.IosGyroscopeMeasurement.IosGyroscopeMeasurementJsonAdapter;
import com.galtanor.obfuscated.IosMagnetometerMeasurement.IosMagnetometerMeasurementJsonAdapter;
import com.galtanor.obfuscated.LinearAccelEvent.AndroidGyroscopeMeasurementAdapter;
import com.galtanor.obfuscated.LinearEvent.AndroidLightMeasurementAdapter;
import com.galtanor.obfuscated.MagnetometerMeasurementData.MagnetometerMeasurementDataAdapter;
import com.galtanor.obfuscated.OrientationEvent.AndroidProximityMeasurementAdapter;
import com.galtanor.obfuscated.PhaseChangeEvent.AndroidSensorPowerModeRecordAdapter;
import com.galtanor.obfuscated.PressureEvent.AndroidPressureMeasurementAdapter;
import com.galtanor.obfuscated.RawScanRecord.AndroidRawBleMeasurementAdapter;
import com.galtanor.obfuscated.WifiEvent.AndroidDeviceRotationStateRecordAdapter;
import com.galtanor.obfuscated.WifiScanResult.AndroidWifiScanAdapter;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class LogRecordWrapperAdapter extends JsonAdapter {
    /**
     * All three stay null until their field is read; validate relies on that null to detect a
     * missing field.
     */
    private Long writeTimeMs1970 = null;
    private LogRecordType type = null;
    /**
     * For unsupported types this holds an UnknownLogRecord rather than staying null, so validate
     * does not report such payloads as missing.
     */
    private LogRecord data;

    public LogRecordWrapper build() throws SLIndoorLocationException {
        // Unboxing throws NullPointerException when writeTimeMs1970 never arrived, so validate
        // must run first.
        return new LogRecordWrapper(writeTimeMs1970.longValue(), data);
    }
    /**
     * The value must carry a non-null record, since both the type code and the payload come from
     * it.
     */
    public void write(JsonWriter out, LogRecordWrapper value) throws JsonWriteException, IOException {
        out.write("writeTimeMs1970", value.writeTimeMs1970);
        // Writing type before data matters, because read refuses a data field when no type has
        // been seen yet.
        out.write("type", value.getType().getCode());
        out.name("data");
        // The record writes its own fields between the data name and the endObject that closes
        // them.
        value.getData().write(out);
        out.endObject();
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        // The cast means passing any other model type throws ClassCastException.
        write(writer, (LogRecordWrapper) model);
    }


    /**
     * Returns true whenever the name belongs to this object, including a payload that is only
     * skipped, and false for any other name.
     */
    @Override
    public boolean read(String name, JsonReader in)
    throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        // A repeated field simply overwrites the earlier value.
        if ("writeTimeMs1970".equals(name)) { writeTimeMs1970 = in.readLong(); return true; }
        else if ("type".equals(name)) {
            try {
                // When fromCode throws for a code that matches no constant, the type falls back to
                // UNKNOWN, so the record's payload is skipped later instead of failing the whole
                // parse.
                type = LogRecordType.fromCode(in.readString());
            }catch (IllegalArgumentException iae){
                type = LogRecordType.UNKNOWN;
            }
            return true;
        }
        else if ("data".equals(name)) {
            // Throwing here rather than skipping means an object that lists data before type fails
            // as a whole.
            if (type == null)
                throw new SLIndoorLocationException("type field is missing!");
            // The type field must come before the data field, it selects the adapter.
            switch (type) {
                // Each supported case creates a fresh adapter, because adapters hold per-object
                // parse state, and reads the payload through it. The result is cast to LogRecord,
                // and the cast throws ClassCastException if the adapter produced a model that is
                // not a LogRecord.
                case ANDROID_INIT_LOCATION: {
                    AndroidInitLocationRecordAdapter adapter = new AndroidInitLocationRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_TAP_LOCATION: {
                    AndroidTapLocationRecordAdapter adapter = new AndroidTapLocationRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_NAV_LOCATION: {
                    NavLocationRecordAdapter adapter = new NavLocationRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                // These iOS location types are passed over with skipValue so the reader moves
                // beyond the payload, and they are kept as UnknownLogRecord.
                case IOS_INIT_LOCATION:
                case IOS_TAP_LOCATION:
                case IOS_NAV_LOCATION:
                    data = new UnknownLogRecord();
                    in.skipValue();
                    break;

                case ANDROID_BUILD: {
                    AndroidBuildRecordAdapter adapter = new AndroidBuildRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_LOG_START_TIME: {
                    LogStartTimeRecordAdapter adapter = new LogStartTimeRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_LOG_END_TIME: {
                    AndroidLogEndTimeRecordAdapter adapter = new AndroidLogEndTimeRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case LOG_FILE_INFO: {
                    LogFileInfoRecordAdapter adapter = new LogFileInfoRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_SETTINGS: {
                    throw new SLIndoorLocationException("TBD!");
                }
                case MAP: {
                    // Map payloads are read by a static BuildingModel method instead of an adapter
                    // instance.
                    data = BuildingModel.read(in);
                    break;
                }
                case ANDROID_HEADING: {
                    AndroidHeadingRecordAdapter adapter = new AndroidHeadingRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_MOTION_STATE: {
                    MotionStateRecordAdapter adapter = new MotionStateRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_SENSOR_POWER_MODE: {
                    AndroidSensorPowerModeRecordAdapter adapter = new AndroidSensorPowerModeRecordAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_WIFI_SCAN: {
                    AndroidWifiScanAdapter adapter = new AndroidWifiScanAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }

                case ANDROID_BLE_SCAN: {
                    AndroidBleScanAdapter adapter = new AndroidBleScanAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }

                case ANDROID_IBEACON: {
                    IBeaconMeasurementAdapter adapter = new IBeaconMeasurementAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }

                case ANDROID_GENERIC_BLE: {
                    AndroidGenericBleMeasurementAdapter adapter = new AndroidGenericBleMeasurementAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }

                case ANDROID_RAW_BLE: {
                    AndroidRawBleMeasurementAdapter adapter = new AndroidRawBleMeasurementAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case IOS_ACCELEROMETER: {
                    IosAccelerometerMeasurementJsonAdapter iosAccelerometerMeasurementJsonAdapter = new IosAccelerometerMeasurementJsonAdapter();
                    data = (LogRecord) iosAccelerometerMeasurementJsonAdapter.read(in);
                    break;
                }
                case ANDROID_ACCELEROMETER: {
                    AndroidAccelerometerMeasurementAdapter androidAccelerometerMeasurementJsonAdapter = new AndroidAccelerometerMeasurementAdapter();
                    data = (LogRecord) androidAccelerometerMeasurementJsonAdapter.read(in);
                    break;
                }
                case IOS_GYROSCOPE: {
                    IosGyroscopeMeasurementJsonAdapter iosGyroscopeMeasurementJsonAdapter = new IosGyroscopeMeasurementJsonAdapter();
                    data = (LogRecord) iosGyroscopeMeasurementJsonAdapter.read(in);
                    break;
                }
                case ANDROID_GYROSCOPE: {
                    AndroidGyroscopeMeasurementAdapter androidGyroscopeMeasurementJsonAdapter = new AndroidGyroscopeMeasurementAdapter();
                    data = (LogRecord) androidGyroscopeMeasurementJsonAdapter.read(in);
                    break;
                }
                case IOS_GYROSCOPE_BIAS: {
                    IosGyroscopeBiasMeasurementJsonAdapter iosGyroscopeBiasMeasurementJsonAdapter = new IosGyroscopeBiasMeasurementJsonAdapter();
                    data = (LogRecord) iosGyroscopeBiasMeasurementJsonAdapter.read(in);
                    break;
                }
                case ANDROID_GYROSCOPE_BIAS: {
                    AndroidGyroscopeBiasMeasurementAdapter androidGyroscopeBiasMeasurementJsonAdapter = new AndroidGyroscopeBiasMeasurementAdapter();
                    data = (LogRecord) androidGyroscopeBiasMeasurementJsonAdapter.read(in);
                    break;
                }
                case IOS_MAGNETOMETER: {
                    IosMagnetometerMeasurementJsonAdapter iosMagnetometerMeasurementJsonAdapter = new IosMagnetometerMeasurementJsonAdapter();
                    data = (LogRecord) iosMagnetometerMeasurementJsonAdapter.read(in);
                    break;
                }
                case ANDROID_MAGNETOMETER: {
                    MagnetometerMeasurementDataAdapter androidMagnetometerMeasurementJsonAdapter = new MagnetometerMeasurementDataAdapter();
                    data = (LogRecord) androidMagnetometerMeasurementJsonAdapter.read(in);
                    break;
                }
                case ANDROID_DEVICE_ROTATION_STATE: {
                    AndroidDeviceRotationStateRecordAdapter androidDeviceRotationStateRecordJsonAdapter = new AndroidDeviceRotationStateRecordAdapter();
                    data = (LogRecord) androidDeviceRotationStateRecordJsonAdapter.read(in);
                    break;
                }
                // iOS pressure payloads go through the same adapter as Android pressure payloads.
                case IOS_PRESSURE:
                case ANDROID_PRESSURE:{
                    AndroidPressureMeasurementAdapter adapter = new AndroidPressureMeasurementAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_PROXIMITY:{
                    AndroidProximityMeasurementAdapter adapter = new AndroidProximityMeasurementAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                case ANDROID_LIGHT:{
                    AndroidLightMeasurementAdapter adapter = new AndroidLightMeasurementAdapter();
                    data = (LogRecord) adapter.read(in);
                    break;
                }
                // Every type listed here, including UNKNOWN from an unrecognized code, skips the
                // payload and stores an UnknownLogRecord. The default label extends this to any
                // constant without a case of its own.
                case IOS_SENIONBEACON:
                case IOS_IBEACON:
                case IOS_GENERIC_BLE:
                case ANDROID_SENIONBEACON:
                case IOS_IBEACON_SCAN:
                case IOS_BLE_SCAN:
                case IOS_USER_SURVEY:
                case ANDROID_USER_SURVEY:
                case UNKNOWN:
                default:
                    data = new UnknownLogRecord();
                    in.skipValue();
                    // Returns directly; every other successful case breaks out of the switch and
                    // reaches the shared return true below.
                    return true;
            }
        }
        else return false;
        // Reached only from the data branch after a case that breaks; unknown field names already
        // returned false.
        return true;
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        // Presence is checked in the order time, type, data, so the first missing one is the one
        // reported. After that, the record's own getType must equal the code that selected its
        // adapter.
        if (writeTimeMs1970 == null)
            throw new SLMissingJsonFieldException("writeTimeMs1970 field is missing");
        if (type == null)
            throw new SLMissingJsonFieldException("type field is missing");
        if (data == null)
            throw new SLMissingJsonFieldException("data field is missing");
        // Make sure type and LogRecord class match:
        if (!type.equals((data.getType())))
            throw new SLMissingJsonFieldException("log data type mismatch, has a new LogRecord type been added and not been added to the silly switch case in LogRecordWrapper.updateField()?");
    }

    @Override
    public JsonAdapter<LogRecordWrapper> newAdapter() {
        // Returns a fresh adapter because each instance carries the state of one object being
        // parsed.
        return new LogRecordWrapperAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        // Entry point for callers that only know JsonAdapter; it delegates to build.
        return build();
    }
}
