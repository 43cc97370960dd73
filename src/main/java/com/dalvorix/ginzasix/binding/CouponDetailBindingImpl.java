/*
 * Wires a coupon detail layout of 23 views into the EventsRequestContentLayoutBinding fields, with
 * no variables or expressions bound. mapBindings fills a 23-slot array by walking root, using
 * sViewsWithIds to place each view that has an id. The private constructor then casts the slots
 * positionally into the base class, keeps the root LinearLayout itself, clears its tag and
 * schedules a first bind. The dirty flag is a single bit, so hasPendingBindings only reports
 * whether that pass has run yet.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class CouponDetailBindingImpl extends EventsRequestContentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot index in the bindings array; slot 0 is the root and has no
        // entry, so indexes run from 1 to 22 and the array size given to mapBindings is 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupon_new_tag, 1);
        sViewsWithIds.put(R.id.filled_space, 2);
        sViewsWithIds.put(R.id.top_area, 3);
        sViewsWithIds.put(R.id.top_spacing, 4);
        sViewsWithIds.put(R.id.top_spacing_ticket, 5);
        sViewsWithIds.put(R.id.eventType, 6);
        sViewsWithIds.put(R.id.titleTextView, 7);
        sViewsWithIds.put(R.id.dateHolder, 8);
        sViewsWithIds.put(R.id.eventDurationLabel, 9);
        sViewsWithIds.put(R.id.eventDuration, 10);
        sViewsWithIds.put(R.id.linkSeeDetails, 11);
        sViewsWithIds.put(R.id.bottom_area, 12);
        sViewsWithIds.put(R.id.separator_line, 13);
        sViewsWithIds.put(R.id.requestWithinLabel, 14);
        sViewsWithIds.put(R.id.requestDuration, 15);
        sViewsWithIds.put(R.id.text_from, 16);
        sViewsWithIds.put(R.id.text_to, 17);
        sViewsWithIds.put(R.id.requestStartDate, 18);
        sViewsWithIds.put(R.id.requestEndDate, 19);
        sViewsWithIds.put(R.id.barcode_layout, 20);
        sViewsWithIds.put(R.id.barcode_image, 21);
        sViewsWithIds.put(R.id.barcode_text, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CouponDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null because this layout embeds no nested bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CouponDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and follow the base class's parameter order, not slot order:
        // for example barcode_image maps to slot 21, which is the first argument and is cast to
        // ImageView. A slot put in the wrong position fails with ClassCastException only if the
        // types differ; otherwise two views of the same type end up swapped.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        // The root is held here rather than in the base class; clearing its tag removes the marker
        // mapBindings used to find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
