/*
 * Builds one GELF JSON message for each reportable SDK event and sends it through a client fetched
 * anew for every message. All three listener log methods lead into logExceptionWithParams, which
 * filters the event, looks up the client, serializes the event with toGelf and sends it. onError
 * adds a send-once guard using the reported flag kept on the CacheException.
 */
package com.galtanor.obfuscated;

import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.functions.Function0;

/**
 * Turns SDK events into GELF messages (version 1.1: host, short and full message, time stamp,
 * syslog level, and the event id, customer, map keys, device and SDK version as additional
 * fields) and hands them to the GELF client of the moment. Events that are not reportable, and
 * all events while there is no client, are dropped.
 */
public class GrayLogger implements EventErrorListener {
    private final SdkConfig config;
    private final Function0<GelfHttpClient> client;

    /**
     * The client supplier is kept instead of a client, so each message uses whatever the supplier
     * returns at that moment, including null.
     */
    public GrayLogger(SdkConfig config, Function0<GelfHttpClient> client) {
        this.config = config;
        this.client = client;
    }

    @Override
    public void logException(EventId eventId, Throwable throwable) {
        // Passes no params, so the full message format is used with an empty argument list.
        logExceptionWithParams(eventId, throwable);
    }

    @Override
    public void logExceptionWithParams(EventId eventId, Throwable throwable, String... params) {
        if (!eventId.isReportable()) {
            return;
        }
        GelfHttpClient httpClient = client.invoke();
        if (httpClient == null) {
            return;
        }
        try {
            httpClient.send(toGelf(eventId, throwable, params));
        } catch (IOException e) {
            Profiler.logWarning("Unable to write GELF message: " + e);
        }
    }

    @Override
    public void logWithParams(EventId eventId, String... params) {
        logExceptionWithParams(eventId, null, params);
    }

    /**
     * Sends the failure's event once; the exception is then marked as reported.
     */
    @Override
    public void onError(CacheException cacheException) {
        if (cacheException.isReported()) {
            return;
        }
        logExceptionWithParams(cacheException.getEventId(), cacheException.getActualException(),
                cacheException.getEventParams());
        // Set whether or not a message went out, since dropped, unsent and failed sends all return
        // normally here.
        cacheException.setReported(true);
    }

    String toGelf(EventId eventId, Throwable throwable, String... params) throws IOException {
        String fullMessage;
        try {
            // For example "Map %s not found" with params ["42"] gives "Map 42 not found"; surplus
            // params are ignored.
            fullMessage = String.format(eventId.getFullMessageFormat(), (Object[]) params);
        } catch (java.util.IllegalFormatException e) {
            // Params that do not fit the format, such as two %s with one param, fall back to the
            // unformatted text instead of losing the message.
            fullMessage = eventId.getFullMessageFormat();
        }
        StringWriter text = new StringWriter();
        JsonWriter writer = new JsonReaderFactory().createWriter(text);
        writer.writeStartObject();
        writer.writeStringField("version", "1.1");
        writer.writeStringField("host", Build.MANUFACTURER + " " + Build.MODEL);
        writer.writeStringField("short_message", eventId.getShortMessage());
        writer.writeStringField("full_message", fullMessage);
        // Seconds with the milliseconds kept as a fraction: 12345 ms becomes 12.345.
        writer.writeNumberField("timestamp", System.currentTimeMillis() / 1000.0);
        writer.writeNumberField("level", levelOf(eventId.getType()));
        writer.writeNumberField("_event_id", eventId.getId());
        writer.writeStringField("_event_name", eventId.name());
        writer.writeStringField("_customer_id", config.getCustomerId());
        // Keys ["a", "b"] give "a,b", and no keys give an empty string.
        writer.writeStringField("_map_keys", String.join(",", config.getMapKeys()));
        writer.writeStringField("_device_id", config.getDeviceId());
        writer.writeStringField("_sdk_version", config.getSdkVersion());
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            // The whole printed trace, causes included, goes in as one string; events without a
            // throwable have no such field.
            writer.writeStringField("_exception", trace.toString());
        }
        writer.writeEndObject();
        writer.close();
        return text.toString();
    }

    /** Syslog severity: 3 error, 6 informational, 7 debug. */
    private static int levelOf(EventId.EventType type) {
        switch (type) {
            case ERROR:
                return 3;
            case INFO:
                return 6;
            default:
                // Every type other than ERROR and INFO maps to 7.
                return 7;
        }
    }
}
