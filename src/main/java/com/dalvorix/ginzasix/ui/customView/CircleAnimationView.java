/*
 * Draws a white ring that grows clockwise from the top to a full circle over 800 ms. Attaching the
 * view starts a ValueAnimator that stores the current angle and redraws. Detaching cancels it, so
 * each attach restarts the sweep from zero.
 */
package com.dalvorix.ginzasix.ui.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn over the profile photo that sweeps closed once when the view is attached.
 */
public class CircleAnimationView extends View {

    /**
     * The sweep runs once per attach and does not repeat.
     */
    private static final long SWEEP_DURATION_MS = 800;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float sweepAngle = 0f;
    private ValueAnimator animator;

    public CircleAnimationView(Context context) {
        this(context, null);
    }

    public CircleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // The stroke is 3 dp, scaled by the screen density, for example 9 px at density 3.
        ringPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach, so a view attached again sweeps again from 0
        // degrees.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(SWEEP_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the update callbacks, so no redraws are requested after detach.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke so the line stays inside the view. For example,
        // a 200x100 view with a 6 px stroke gives size 100, left 53 and top 3, so the ring spans
        // 53..147 by 3..97.
        float inset = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        ringBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        // The arc starts at -90 degrees, the top, and runs clockwise by the animated angle.
        canvas.drawArc(ringBounds, -90f, sweepAngle, false, ringPaint);
    }
}
