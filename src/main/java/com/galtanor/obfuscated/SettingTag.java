/*
 * Constants passed to the Setting constructor as tags. A setting can carry any number of them, and
 * they are kept as an EnumSet.
 */
package com.galtanor.obfuscated;

/**
 * Groups that a {@link Setting} belongs to: the platform it applies to and the part of the
 * engine it tunes.
 */
public enum SettingTag {
    ANDROID,
    IOS,
    BACKGROUND,
    DEBUGGING,
    DETECT_OUTSIDE_MAP,
    EXPERIMENTAL,
    FREQUENT,
    HEADING,
    NAVFILTER_OUTPUT,
    OUTLIER_REJECTION,
    RADIO,
    STATE_MACHINE,
    STEP_DETECT
}
