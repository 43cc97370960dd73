/*
 * Keeps one process-wide run mode in a static field that any thread can set or read.
 */
package com.galtanor.obfuscated;

/**
 * How the SDK code is being run: inside an Android app (the default), or as a command-line tool on
 * a plain Java VM (the map tools), where the diagnostic log goes to the standard streams instead of
 * Android's log.
 */
public final class RuntimeOptions {
    public static final int MODE_ANDROID = 0;
    public static final int MODE_COMMAND_LINE = 1;

    /**
     * Volatile, so a mode set on one thread is seen by the others. setMode accepts any int, and
     * isCommandLine is true only for MODE_COMMAND_LINE.
     */
    private static volatile int mode = MODE_ANDROID;

    private RuntimeOptions() {
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isCommandLine() {
        return mode == MODE_COMMAND_LINE;
    }
}
