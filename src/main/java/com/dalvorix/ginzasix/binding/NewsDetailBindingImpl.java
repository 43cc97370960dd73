/*
 * Binds the notification detail layout to UnderlineBinding. mapBindings collects the root and
 * eight id-mapped views into a nine-slot array, and the constructor casts each view into the
 * superclass's parameter order. After that the binding tracks only a dirty flag. Nothing is bound
 * from data here, so each rebind just clears the flag.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

/**
 * Concrete binding of fragment_notification_detail, a notification detail page: label, title,
 * date, image, body and an underlined link, with two dividers.
 */
public class NewsDetailBindingImpl extends UnderlineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 1 to 8; slot 0 is the root and has no entry. The two dividers are plain Views,
     * mapped so that the superclass can hold them.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1; either way
     * hasPendingBindings reports true.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_detail_label, 1);
        sViewsWithIds.put(R.id.news_detail_title, 2);
        sViewsWithIds.put(R.id.news_detail_date, 3);
        sViewsWithIds.put(R.id.news_detail_header_divider, 4);
        sViewsWithIds.put(R.id.news_detail_image, 5);
        sViewsWithIds.put(R.id.news_detail_body, 6);
        sViewsWithIds.put(R.id.news_detail_link, 7);
        sViewsWithIds.put(R.id.news_detail_divider, 8);
    }

    public NewsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indexes 0 to 8; a smaller count would leave news_detail_divider (slot
        // 8) with no slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NewsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass constructor: title (2), header divider (4), image (5),
        // date (3), link (7), divider (8), body (6), label (1). The link is cast to
        // UnderlineTextView, so the layout must declare that class for the cast to succeed.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2] //news_detail_title
                , (android.view.View) bindings[4] //news_detail_header_divider
                , (android.widget.ImageView) bindings[5] //news_detail_image
                , (android.widget.TextView) bindings[3] //news_detail_date
                , (com.dalvorix.ginzasix.ui.customView.UnderlineTextView) bindings[7] //news_detail_link
                , (android.view.View) bindings[8] //news_detail_divider
                , (android.widget.TextView) bindings[6] //news_detail_body
                , (android.widget.TextView) bindings[1] //news_detail_label
        );
        // Removes the tag mapBindings used to find the root, then setRootTag attaches this binding
        // to the view in its place.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for any id without storing the value, because this layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
