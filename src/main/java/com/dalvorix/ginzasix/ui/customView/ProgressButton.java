/*
 * Keeps one progress flag and reuses one Runnable that re-posts itself every 100 ms while the flag
 * is nonzero. onDraw keeps requesting animation frames while that flag is set, so the spinner and
 * the polling stop together when setProgress(0) clears it. The text is saved when the spinner
 * starts and put back when the button returns to idle.
 */
package com.dalvorix.ginzasix.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that turns into a spinner while a request runs. {@link #startProgress()} starts the
 * spinner and polls the {@link ProgressDelegate}; when the delegate reports a result or an end
 * the button returns to idle and calls the delegate's matching callback.
 * {@link #setProgress(int)} with 0 returns it to idle at once.
 */
public class ProgressButton extends Button {

    /** How often the delegate is asked while the progress runs. */
    private static final long POLL_INTERVAL_MS = 100;
    /** Degrees the spinner turns per frame. */
    private static final int SPIN_STEP = 12;

    private final Paint spinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF spinnerBounds = new RectF();

    private ProgressDelegate delegate;
    /** 0 is idle; any other value means the spinner is shown. */
    private int progress = 0;
    private int spinAngle = 0;
    private CharSequence idleText;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // A poll left over after the button went idle does nothing and is not rescheduled.
            if (progress == 0) {
                return;
            }
            // Success is checked before failure, so if both flags are set the delegate gets
            // onSucceeded. The button is reset before each callback so the callback can change the
            // enabled state itself.
            if (delegate != null && delegate.isVisible()) {
                setProgress(0);
                delegate.onSucceeded();
            } else if (delegate != null && delegate.isActive()) {
                setProgress(0);
                delegate.onFailed();
            } else {
                // With no delegate, or no result yet, it keeps polling until setProgress(0) is
                // called or the view is detached.
                postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDelegate(ProgressDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isInProgress() {
        return progress != 0;
    }

    /**
     * Shows the spinner in place of the text, disables the button and starts asking the delegate
     * for the outcome.
     */
    public void startProgress() {
        // Calling this while running does nothing, so the saved text is never overwritten with the
        // blank text.
        if (progress != 0) {
            return;
        }
        idleText = getText();
        progress = 1;
        setText("");
        setEnabled(false);
        // Removing first keeps at most one poll pending.
        removeCallbacks(poll);
        postDelayed(poll, POLL_INTERVAL_MS);
        invalidate();
    }

    /**
     * 0 stops the spinner and restores the text and the enabled state; any other value shows the
     * spinner as {@link #startProgress()} does.
     */
    public void setProgress(int progress) {
        if (progress != 0) {
            startProgress();
            return;
        }
        // Pending polls are always cancelled, but the text and enabled state are restored only if
        // the button was running; a 0 while idle leaves them as they are.
        removeCallbacks(poll);
        if (this.progress != 0) {
            this.progress = 0;
            setText(idleText);
            setEnabled(true);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops polling so no delegate callback arrives after the button leaves the window.
        removeCallbacks(poll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress == 0) {
            return;
        }
        // The spinner is half the shorter side, and its stroke is a tenth of that but at least 2
        // px. For example, a 400x120 button gives a 60 px arc with a 6 px stroke.
        float size = Math.min(getWidth(), getHeight()) * 0.5f;
        float stroke = Math.max(2f, size / 10f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        spinnerPaint.setStrokeWidth(stroke);
        // Uses the text colour, so the spinner matches the hidden label.
        spinnerPaint.setColor(getCurrentTextColor());
        spinnerBounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        canvas.drawArc(spinnerBounds, spinAngle, 270, false, spinnerPaint);
        // The angle advances 12 degrees per frame, wrapping at 360. Posting the next frame keeps
        // it turning, and the early return above ends the loop once the button is idle.
        spinAngle = (spinAngle + SPIN_STEP) % 360;
        postInvalidateOnAnimation();
    }
}
