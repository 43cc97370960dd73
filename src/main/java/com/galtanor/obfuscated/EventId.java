/*
 * Catalogue of numbered events, each with a severity type, a reportable flag, a short message, a
 * format for the full message and a message meant for users. Entries that give only a short
 * message go through the masked constructor, which copies it into the missing fields. Entries with
 * all three messages call the six-argument constructor directly. CacheException reads the id and
 * the user-visible message to build its description.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum EventId {
    /**
     * Mask 32 replaces only the user-visible message with the short one, keeping "Test Event %s"
     * as the format.
     */
    TEST__SIMPLE_INFO_EVENT(10000, EventType.INFO, true, "Test Info Event", "Test Event %s", null, 32, null),
    TEST__SIMPLE_DEBUG_EVENT(10001, EventType.DEBUG, true, "Test Debug Event", "Test Event %s", null, 32, null),
    TEST__SIMPLE_ERROR_EVENT(10002, EventType.ERROR, true, "Test Error Event", "Test Event %s", null, 32, null),
    /**
     * Mask 48 is 16 plus 32, so both the format and the user-visible message become the short
     * message.
     */
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_MANAGER(10100, EventType.ERROR, true, "Error while loading location manager", null, null, 48, null),
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_MANAGER__CLIENT_PROTOCOL_EXCEPTION(10101, EventType.ERROR, true, "Error while loading location manager (ClientProtocolException)", null, null, 48, null),
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_MANAGER__IO_EXCEPTION(10102, EventType.ERROR, true, "Error while loading location manager (IOException)", null, null, 48, null),
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_MANAGER__SL_INDOOR_LOCATION_EXCEPTION(10103, EventType.ERROR, true, "Error while loading location manager (SLIndoorLocationException)", null, null, 48, null),
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_MANAGER__SL_INCOMPATIBLE_VERSION_EXCEPTION(10104, EventType.ERROR, true, "Error while loading location manager (SLIncompatibleVersionException)", null, null, 48, null),
    /**
     * Passing all three messages skips the masked constructor, so the user-visible text "Error
     * while finding radio map file" differs from the short one.
     */
    SL_INDOOR_LOCATION_MANAGER__MAP_FILE_IN_DB_BUT_NOT_IN_FILESYSTEM(10110, EventType.ERROR, true, "Map file found in DB but does not exist in filesystem", "Map file: <%S>", "Error while finding radio map file"),
    SL_INDOOR_LOCATION_MANAGER__MAP_FILE_NOT_IN_DB(10111, EventType.ERROR, true, "Map file not found in DB", "Map key: <%S>", "Error while finding radio map file"),
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_READING_MAP_FILE(10112, EventType.ERROR, true, "Error while reading map file", "Map file: <%S>", "Error while reading radio map file"),
    SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_SUBMAP(10113, EventType.ERROR, true, "Error while loading submap", "Map file: <%S>", "Error while loading radio map"),
    SL_INDOOR_LOCATION_MANAGER__MAP_FILE_NOT_SLR(10114, EventType.ERROR, true, "Map file exist but not a .slr file", "Map file: <%S>", "Error while loading radio map"),
    SL_INDOOR_LOCATION_MANAGER__UNKNOWN_EXCEPTION(10120, EventType.ERROR, true, "An unknown error occurred while loading radio map", null, null, 48, null),
    MAP_HANDLER__FAILED_TO_PREPROCESS_SLR(10200, EventType.ERROR, true, "Error while preprocessing SLR file", "SLR file: <%s>", null, 32, null),
    /**
     * reportable is false here and for the next three entries, the network and download errors;
     * every other entry is reportable.
     */
    MAP_HANDLER__NOT_CONNECTED_TO_NETWORK(10201, EventType.ERROR, false, "Not connected to network", null, null, 48, null),
    MAP_HANDLER__ERROR_WHILE_DOWNLOADING_MAP_FILE(10202, EventType.ERROR, false, "Error while downloading map file", null, null, 48, null),
    MAP_DOWNLOAD_SERVICE_CLIENT_LOCATION_MANAGER__ERROR_WHILE_DOWNLOADING_MKP_INFO(10500, EventType.ERROR, false, "Error while downloading radio map info", null, null, 48, null),
    MAP_DOWNLOAD_SERVICE_CLIENT_LOCATION_MANAGER__ERROR_WHILE_DOWNLOADING_MKP_INFOS(10501, EventType.ERROR, false, "Error while downloading radio map infos", null, null, 48, null),
    BUILDING_MAP_LOADER__FAILED_TO_READ_BINARY_RADIO_MAP(10300, EventType.ERROR, true, "Failed to read binary radio map", "SLR file: <%s>, Binary file: <%s>", null, 32, null),
    BUILDING_MAP_LOADER__FAILED_TO_CACHE_BINARY_RADIO_MAP(10301, EventType.ERROR, true, "Error while preprocessing SLR file", "SLR file: <%s>, Binary file: <%s>", null, 32, null),
    BUILDING_MAP_LOADER__FAILED_TO_LOAD_RADIO_MAP_FROM_SLR(10302, EventType.ERROR, true, "Loaded building map loaded from slr does not contain a radio map.", "SLR file: <%s>", null, 32, null),
    BUILDING_MAP_LOADER__ERROR_WHILE_LOADING_MAP_FILE(10303, EventType.ERROR, true, "Error while reading map file", "Map file: <%S>", "Error while reading radio map file"),
    ANDROID_BLE_MANAGER_CORE__NULLPOINTER_STOP_SCAN(10400, EventType.ERROR, true, "Caught NullPointerException in AndroidBleManagerCore.stopLeScan.", null, null, 48, null),
    /**
     * Id 10500 is also carried by the radio map info download entry, so an id alone does not
     * single out one entry.
     */
    NAV_FILTER_POSITIONING_ENGINE__FAILED_TO_INITIALIZE_BUILDING_MAP(10500, EventType.ERROR, true, "Failed to initialize building map.", null, null, 48, null);
    
    /**
     * Format for the full message, with %s or %S placeholders for event parameters; it equals the
     * short message when none is given.
     */
    private final String fullMessageFormat;
    private final int id;
    private final boolean reportable;
    private final String shortMessage;
    private final EventType type;
    /**
     * Text combined with the id in CacheException's description.
     */
    private final String userVisibleMessage;

    /**
     * Severity of an event; EventSwitchMapping assigns case numbers to these three values.
     */
    public static enum EventType {
        ERROR,
        DEBUG,
        INFO
    }

    /* Default-argument constructor: bits 16 and 32 fall back to the short message. */
    EventId(int id, EventType eventType, boolean reportable, String shortMessage, String fullMessageFormat, String userVisibleMessage, int mask, DefaultConstructorMarker marker) {
        this(id, eventType, reportable, shortMessage, (mask & 16) != 0 ? shortMessage : fullMessageFormat, (mask & 32) != 0 ? shortMessage : userVisibleMessage);
    }

    private EventId(int id, EventType eventType, boolean reportable, String shortMessage, String fullMessageFormat, String userVisibleMessage) {
        // Every message must be non-null after the defaults are applied; a null short message
        // fails here even with masks, since the masks copy it.
        Intrinsics.checkParameterIsNotNull(eventType, "eventType");
        Intrinsics.checkParameterIsNotNull(shortMessage, "shortMessage");
        Intrinsics.checkParameterIsNotNull(fullMessageFormat, "fullMessageFormat");
        Intrinsics.checkParameterIsNotNull(userVisibleMessage, "userVisibleMessage");
        this.id = id;
        this.type = eventType;
        this.reportable = reportable;
        this.shortMessage = shortMessage;
        this.fullMessageFormat = fullMessageFormat;
        this.userVisibleMessage = userVisibleMessage;
    }

    public final int getId() {
        return this.id;
    }

    public final EventType getType() {
        return this.type;
    }

    public final boolean isReportable() {
        return this.reportable;
    }

    public final String getShortMessage() {
        return this.shortMessage;
    }

    public final String getFullMessageFormat() {
        return this.fullMessageFormat;
    }

    public final String getUserVisibleMessage() {
        return this.userVisibleMessage;
    }
}
