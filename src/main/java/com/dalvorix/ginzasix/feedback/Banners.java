package com.dalvorix.ginzasix.feedback;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Displays banner of different context
 */
public class Banners {

    /**
     * Estimates average time according to the length of the provided message.
     *
     * @param message message to show
     * @return millis to complete showing banner
     */
    private static int estimateDuration(String message) {
        // A null message gets the minimum time, 2300 ms.
        if (message == null) {
            return 2300;
        }
        message = message.trim();
        // Counts whitespace-separated words; an empty or blank message counts as zero.
        int str_length = message.isEmpty() ? 0 : message.split("\\s+").length;

        int estDuration = (200 * str_length);
        // 200 ms per word plus 300, with a 2300 ms floor. Eleven words give 2200 + 300 = 2500; ten
        // words give 2000, which is not above 2000, so 2300.
        return estDuration > 2000 ? estDuration + 300 : 2300;
    }

    /**
     * Shows banner with the provided message on a view
     *
     * @param view    View
     * @param message String
     */
    public static void showBanner(View view, String message) {
        // The view must be a ViewGroup because the banner adds itself to it.
        final SlideBanner.Builder builder = new SlideBanner.Builder(view.getContext(), (ViewGroup) view);
        builder.setShowInterpolator(new LinearInterpolator());
        builder.setHideInterpolator(new AccelerateInterpolator());
        builder.setDuration(300);
        // The message must not be null here, although estimateDuration accepts null.
        builder.setMessage(message.trim());

        final SlideBanner banner = builder.build();
        banner.show();
        // Handler with no looper argument binds to the calling thread's looper, so this must run
        // on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                banner.hide();
            }
        }, estimateDuration(message));
    }
}
