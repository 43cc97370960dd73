/*
 * Slows or speeds the page changes of a ViewPager by putting, through reflection, a scroller in
 * its private field that multiplies each requested duration by a factor. Both constructors install
 * this scroller right after the superclass has built its own. setScrollDurationFactor later
 * changes the factor on that installed instance.
 */
package com.dalvorix.ginzasix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A view pager whose page-change animation lasts a multiple of the standard duration. ViewPager
 * keeps its scroller in a private field, so a scroller that stretches every scroll is put there.
 */
public class CustomDurationViewPager extends ViewPager {

    private ScrollerCustomDuration scroller;

    public CustomDurationViewPager(Context context) {
        super(context);
        installScroller();
    }

    public CustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * Sets the factor applied to the duration of every page scroll (1 is the standard speed).
     */
    public void setScrollDurationFactor(double factor) {
        // scroller is null when installation failed, and the factor is then ignored.
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    private void installScroller() {
        try {
            // The pager's own interpolator is reused, so only the length of a scroll changes, not
            // its easing curve.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Keeps the standard scroller; pages still change, at the standard speed.
            scroller = null;
        }
    }

    private static class ScrollerCustomDuration extends Scroller {
        double factor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: with factor 3 a 200 ms scroll lasts 600 ms. The cast truncates, and a
            // factor of 0 makes the change instant.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
