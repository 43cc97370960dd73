/*
 * ScrollView that takes a touch stream from its children only when the movement is more vertical
 * than horizontal, so horizontal swipes inside children keep working.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WrapContentScrollView extends ScrollView {

    private GestureDetector gestureDetector;

    public WrapContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionListener());
        setFadingEdgeLength(0);
    }

    class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceY 12 and distanceX 30 gives false, and the gesture stays with
            // the child.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the detector is consulted only when ScrollView would intercept, and both
        // must agree before the scroll view takes the events.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}
