/*
 * Checked exception that pairs an EventId with an optional underlying exception, string parameters
 * and a mutable reported flag. Its description is fixed at construction from the event's id and
 * user-visible message.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class CacheException extends Exception {
    private final Exception actualException;
    private final String description;
    private final EventId eventId;
    private final String[] eventParams;
    private boolean reported;

    /* Default-argument constructor: bit 2 drops the exception, bit 4 uses empty params. */
    public CacheException(EventId eventId, Exception actualException, String[] eventParams, int mask, DefaultConstructorMarker marker) {
        this(eventId, (mask & 2) != 0 ? null : actualException, (mask & 4) != 0 ? new String[0] : eventParams);
    }

    public CacheException(EventId eventId) {
        // Mask 4 replaces the params with an empty array, and the exception stays null.
        this(eventId, null, null, 4, null);
    }

    public final void setReported(boolean z) {
        this.reported = z;
    }

    public final boolean isReported() {
        return this.reported;
    }

    public final String getDescription() {
        return this.description;
    }

    public final EventId getEventId() {
        return this.eventId;
    }

    public final Exception getActualException() {
        return this.actualException;
    }

    public final String[] getEventParams() {
        return this.eventParams;
    }

    public CacheException(EventId eventId, Exception actualException) {
        // Copying a zero-length array gives an empty params array.
        this(eventId, actualException, Arrays.copyOf(new String[0], 0));
    }

    public CacheException(EventId eventId, Exception actualException, String... eventParams) {
        // The same exception becomes the cause and is kept in actualException, so getCause and
        // getActualException return one object.
        super(actualException);
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        Intrinsics.checkParameterIsNotNull(eventParams, "eventParams");
        this.eventId = eventId;
        this.actualException = actualException;
        this.eventParams = eventParams;
        // Example: MAP_HANDLER__FAILED_TO_PREPROCESS_SLR gives "Error: 10200: Error while
        // preprocessing SLR file".
        StringBuilder sb = new StringBuilder();
        sb.append("Error: ");
        sb.append(eventId.getId());
        sb.append(": ");
        sb.append(eventId.getUserVisibleMessage());
        this.description = sb.toString();
    }
}
