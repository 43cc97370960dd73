/*
 * Base data-binding class for a home top section that combines a CustomDurationViewPager, a
 * PageIndicatorView and four included ItemHeaderBinding children. The constructor stores each
 * child binding in a public final field, so a subclass can register, invalidate and execute each
 * of them.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rd.PageIndicatorView;
import com.dalvorix.ginzasix.utils.CustomDurationViewPager;

public abstract class AbstractHomeTopBinding extends ViewDataBinding {

    /**
     * The four header fields take the four homeViewSmall parameters in order. Which included
     * layout each one ends up pointing at depends on the array slot the subclass passes for each
     * parameter.
     */
    public final ItemHeaderBinding firstHomeView;
    public final ItemHeaderBinding secondHomeView;
    public final ItemHeaderBinding thirdHomeView;
    public final ItemHeaderBinding fourthHomeView;

    public final PageIndicatorView topPageIndicator;
    public final CustomDurationViewPager topViewPager;

    protected AbstractHomeTopBinding(Object probe, View root, int index,
                                     ItemHeaderBinding homeViewSmall,
                                     ItemHeaderBinding homeViewSmall2,
                                     ItemHeaderBinding homeViewSmall3,
                                     ItemHeaderBinding homeViewSmall4,
                                     PageIndicatorView topPageIndicator,
                                     CustomDurationViewPager topViewPager) {
        super(probe, root, index);
        this.firstHomeView = homeViewSmall;
        this.secondHomeView = homeViewSmall2;
        this.thirdHomeView = homeViewSmall3;
        this.fourthHomeView = homeViewSmall4;
        this.topPageIndicator = topPageIndicator;
        this.topViewPager = topViewPager;
    }
}
