package com.galtanor.obfuscated;

/* Maps event types to the case numbers of switch statements over them. */
public final class EventSwitchMapping {
    /**
     * Indexed by ordinal. Listed types map to cases 1 to 3; any other type keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EventId.EventType.values().length];

    static {
        $EnumSwitchMapping$0[EventId.EventType.ERROR.ordinal()] = 1;
        $EnumSwitchMapping$0[EventId.EventType.DEBUG.ordinal()] = 2;
        $EnumSwitchMapping$0[EventId.EventType.INFO.ordinal()] = 3;
    }
}
