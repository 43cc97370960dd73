/*
 * Gives a shared instance whose getValue formats the current moment as a coupon time stamp.
 */
package com.dalvorix.ginzasix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Supplies the time stamp sent as lastUseDate with a coupon request. The value is the current
 * time in the coupon platform's date pattern (yyyy/MM/dd HH:mm:ss), the same pattern the coupon
 * dates arrive in.
 */
public class Temperature {

    /**
     * Created on the first call to getInstance; because that method is synchronized, two threads
     * cannot make separate instances.
     */
    private static Temperature instance;

    private Temperature() {
    }

    public static synchronized Temperature getInstance() {
        if (instance == null) {
            instance = new Temperature();
        }
        return instance;
    }

    /**
     * A new formatter is built on every call because SimpleDateFormat is not thread-safe.
     */
    public String getValue() {
        // Locale.US keeps the digits ASCII whatever the device language, and the time is in the
        // device time zone.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
    }
}
