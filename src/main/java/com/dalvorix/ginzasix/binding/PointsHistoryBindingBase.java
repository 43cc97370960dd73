package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the points-history list, its empty-state text and its show-more text as public final
 * fields. A subclass sets them once after mapping the layout.
 */
public abstract class PointsHistoryBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView pointsHistoryList;

    @NonNull
    public final TextView noDataView;
    @NonNull
    public final TextView showMore;
    protected PointsHistoryBindingBase(Object bindingComponent, View root, int localFieldCount
            ,
                RecyclerView pointsHistoryList
            ,
                TextView noDataView
            ,
                TextView showMore
        ) {
        // The superclass receives the root first, and then each view is stored under its matching
        // field.
        super(bindingComponent, root, localFieldCount);
        this.pointsHistoryList = pointsHistoryList;
        this.noDataView = noDataView;
        this.showMore = showMore;
    }
}
