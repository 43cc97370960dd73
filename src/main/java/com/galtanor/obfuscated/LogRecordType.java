/*
 * Enumerates the kinds of log records, each paired with the short code that
 * LogRecordWrapperAdapter writes into the type field and resolves back through fromCode.
 */
package com.galtanor.obfuscated;

public enum LogRecordType {
    ANDROID_LOG_START_TIME("ASTART"),
    ANDROID_LOG_END_TIME("AEND"),

    ANDROID_ACCELEROMETER("AACC"),
    ANDROID_GYROSCOPE("AGYRO"),
    ANDROID_GYROSCOPE_BIAS("AGYROBIAS"),
    ANDROID_MAGNETOMETER("AMAG"),
    ANDROID_PRESSURE("APRESSURE"),
    ANDROID_PROXIMITY("APROX"),
    ANDROID_LIGHT("ALIGHT"),
    ANDROID_DEVICE_ROTATION_STATE("AROT"),

    IOS_ACCELEROMETER("IACC"),
    IOS_GYROSCOPE("IGYRO"),
    IOS_GYROSCOPE_BIAS("IGYROBIAS"),
    IOS_MAGNETOMETER("IMAG"),
    IOS_PRESSURE("IPRESSURE"),

    LOG_FILE_INFO("LOGINFO"),

    MAP("MAP"),

    ANDROID_BUILD("ABUILD"),
    ANDROID_SETTINGS("ASETTINGS"),
    ANDROID_INIT_LOCATION("AINIT"),
    ANDROID_TAP_LOCATION("ATAP"),
    ANDROID_NAV_LOCATION("ANAV"),

    IOS_INIT_LOCATION("IINIT"),
    IOS_TAP_LOCATION("ITAP"),
    IOS_NAV_LOCATION("INAV"),

    ANDROID_HEADING("AHEADING"),
    ANDROID_MOTION_STATE("AMOTION"),
    ANDROID_SENSOR_POWER_MODE("APOWER"),


    ANDROID_WIFI_SCAN("AWIFISCAN"),
    ANDROID_BLE_SCAN("ABLESCAN"),
    ANDROID_GENERIC_BLE("AGENBLE"),
    ANDROID_IBEACON("AIBEACON"),
    ANDROID_SENIONBEACON("ASENIONBEACON"),
    ANDROID_RAW_BLE("ARAWBLE"),

    IOS_IBEACON_SCAN("IBLESCAN"),
    IOS_BLE_SCAN("IBLESCAN"),
    IOS_GENERIC_BLE("IGENBLE"),
    IOS_IBEACON("IIBEACON"),
    IOS_SENIONBEACON("ISENIONBEACON"),

    ANDROID_USER_SURVEY("ASURVEY"),
    IOS_USER_SURVEY("ISURVEY"),

    UNKNOWN("UNKNOWN");


    private final String code;

    LogRecordType(String code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches, ignoring
     * case. So "aacc" yields ANDROID_ACCELEROMETER, and "IBLESCAN" yields IOS_IBEACON_SCAN, which
     * is declared before IOS_BLE_SCAN with the same code. A null or unmatched code throws
     * IllegalArgumentException, which LogRecordWrapperAdapter turns into UNKNOWN.
     */
    public static LogRecordType fromCode(String code){
        for(LogRecordType type : values()){
            if(type.getCode().equalsIgnoreCase(code)){
                return type;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCode() {
        return code;
    }
}
