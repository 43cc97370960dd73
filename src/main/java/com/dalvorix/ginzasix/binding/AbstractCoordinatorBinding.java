/*
 * Base data-binding class for a screen built around a CoordinatorLayout. A subclass constructor
 * passes in the coordinator layout, two frame layouts and an included BaseToolbarBinding, and the
 * views that are kept are exposed as public final fields that callers read directly.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCoordinatorBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final BaseToolbarBinding contentBinding;
    public final FrameLayout frameLayout;

    protected AbstractCoordinatorBinding(Object probe, View root, int index,
                                         CoordinatorLayout shop_coordinator,
                                         FrameLayout shopFragment,
                                         FrameLayout circular_progress_bar,
                                         BaseToolbarBinding contentBaseToolbar
    ) {
        super(probe, root, index);
        this.coordinatorLayout = shop_coordinator;
        // frameLayout takes the circular_progress_bar argument, not shopFragment, so code that
        // reaches the frame layout through this field gets the view passed in that position.
        this.frameLayout = circular_progress_bar;
        this.contentBinding = contentBaseToolbar;
    }
}
