/*
 * A TextView whose paint always carries the underline flag; both shorter constructors chain to the
 * three-argument one, so every way of creating it sets the flag.
 */
package com.dalvorix.ginzasix.ui.customView;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that always draws its text underlined, used for link-like labels.
 */
public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The flag is OR-ed into the current ones, so any flags the style already set are kept.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
