/*
 * ViewPager whose height follows one chosen view. After setTargetView, onMeasure measures that
 * view at its natural height and fixes the pager to exactly that height.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentPager extends ViewPager {
    private View targetView = null;

    public WrapContentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;

        // Asks for a new layout so the new target's height applies at once.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (targetView == null) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.AT_MOST));
        } else {
            targetView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = targetView.getMeasuredHeight();
            if (height <= 0) height = 0;
            // For example, a target measuring 640px tall makes the pager exactly 640px; a result
            // of 0 or less gives 0.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
