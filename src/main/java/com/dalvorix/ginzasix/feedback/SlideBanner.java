/*
 * Slides a padded, rounded text message down from the top of a given container, and slides it back
 * up on request. Builder collects context, container, message, height, duration and interpolators.
 * The constructor then builds the animations, adds the banner to the container and adds an
 * invisible message view, in that order. show and hide toggle a visible flag so repeated calls are
 * ignored, and hide leaves the message view gone once its animation ends.
 */
package com.dalvorix.ginzasix.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.utils.AppUtils;

/**
 * Displays banner of sliding in the top area.
 */
public class SlideBanner extends LinearLayout {

    private ViewGroup container;
    private Animation hideAnimation;
    private Animation showAnimation;

    private int duration;
    private int height;

    private String message;
    /**
     * Package-private flag that guards show and hide, so each only acts when the banner is in the
     * opposite state.
     */
    boolean visible = false;

    private Interpolator showInterpolator;
    private Interpolator hideInterpolator;

    private TextView messageView;

    /**
     * Order matters: createAnimations reads height before createMessageView replaces it with the
     * measured text height. The slide distances therefore come from the builder value, 80 by
     * default.
     */
    public SlideBanner(Builder builder) {
        super(builder.context);
        this.message = builder.message;
        this.height = builder.height;
        this.showInterpolator = builder.showInterpolator;
        this.hideInterpolator = builder.hideInterpolator;
        this.duration = builder.duration;
        this.container = builder.container;

        createAnimations();
        attachToContainer();
        createMessageView();
    }

    private void createMessageView() {
        messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner));
        // Padding and margins are raw pixel values, not scaled for screen density.
        messageView.setPadding(32, 38, 32, 38);
        messageView.setVisibility(View.INVISIBLE);
        messageView.setGravity(Gravity.CENTER_VERTICAL);

        messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(16, 16, 16, 16);
        messageView.setLayoutParams(layoutParams);

        addView(messageView);

        // The measured height is stored here, but the animations already exist, so this value does
        // not change their distances.
        height = measureHeight(messageView);
    }

    private static int measureHeight(TextView textView) {
        // Width is capped at the display width and height is left unspecified, so the result is
        // the natural height of the wrapped text plus padding. Layout margins are not included.
        textView.measure(View.MeasureSpec.makeMeasureSpec(AppUtils.getDisplaySize(textView.getContext()).x, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    private void createAnimations() {
        //show animation
        showAnimation = new TranslateAnimation(0, 0, -height, 0);
        // Show slides from height pixels above into place; with the default height that is from
        // -80 to 0.
        showAnimation.setDuration(duration);
        // hide animation
        hideAnimation = new TranslateAnimation(0, 0, 0, -height * 2);
        // Hide moves upward by twice the height, e.g. from 0 to -160, to carry the message fully
        // out of view.
        hideAnimation.setDuration(duration);

        // The Builder installs linear interpolators by default, so these are skipped only when a
        // null interpolator was set.
        if (showInterpolator != null) {
            showAnimation.setInterpolator(showInterpolator);
        }

        if (hideInterpolator != null) {
            hideAnimation.setInterpolator(hideInterpolator);
        }
    }

    private void attachToContainer() {
        // The banner fills the container, and the message view is its only child, laid out at its
        // top.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }



    public void hide() {
        if (!visible) {
            return;
        }
        // A new listener is set on each hide, replacing any earlier one. When the animation ends,
        // the message view becomes GONE so it no longer takes space.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                messageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cleared before the animation starts, so a second hide during the slide-out returns
        // early.
        visible = false;
        messageView.startAnimation(hideAnimation);
    }

    public void show() {
        if (!visible) {
            // Made visible before animating, since the message view starts out INVISIBLE.
            messageView.setVisibility(View.VISIBLE);
            messageView.startAnimation(showAnimation);
            visible = true;
        }
    }

    public static class Builder {
        private Context context;
        private ViewGroup container;
        private Interpolator showInterpolator;
        private Interpolator hideInterpolator;
        private String message;
        private int height;
        private int duration;

        /**
         * Defaults are a fixed English message, height 80, duration 500 ms and linear
         * interpolators. Banners overrides the duration to 300 and both interpolators.
         */
        public Builder(Context context, ViewGroup container) {
            this.context = context;
            this.container = container;
            this.message = "Error Encountered";
            this.height = 80;
            this.duration = 500;
            this.showInterpolator = new LinearInterpolator();
            this.hideInterpolator = new LinearInterpolator();
        }

        Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        SlideBanner build() {
            return new SlideBanner(this);
        }

        Builder setShowInterpolator(Interpolator interpolator) {
            showInterpolator = interpolator;
            return this;
        }

        Builder setHideInterpolator(Interpolator interpolator) {
            hideInterpolator = interpolator;
            return this;
        }

        Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
