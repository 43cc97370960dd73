/*
 * A VideoView subclass that adds no behaviour of its own.
 */
package com.dalvorix.ginzasix.ui.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the splash screen (layout activity_splash, id splash_video).
 */
public class SplashVideoView extends VideoView {

    /**
     * The three constructors mirror VideoView's, so the view can be built in code or inflated from
     * a layout, with or without a style attribute.
     */
    public SplashVideoView(Context context) {
        super(context);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
