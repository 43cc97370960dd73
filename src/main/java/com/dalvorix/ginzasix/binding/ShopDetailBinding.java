/*
 * Binds a shop detail panel: the root LinearLayout at slot 0 and eight id'd views at slots 1 to 8
 * (name, close image, floor, detail layout, detail text, two descriptions and a direction button).
 * The private constructor passes them to AbstractShopDetailBinding in alphabetical id order,
 * clears the root's tag and stores this binding on the root. The binding holds no variables or
 * observed fields, only a dirty long guarded by the instance lock that invalidateAll sets and
 * executeBindings clears.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ShopDetailBinding extends AbstractShopDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout containerLayout;

    /**
     * Starts at -1 so hasPendingBindings is true before the first execution.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 8 in registration order; the constructor reads each view back by these
        // numbers, for example btn_dir from slot 8.
        sViewsWithIds.put(R.id.shop_name, 1);
        sViewsWithIds.put(R.id.img_close, 2);
        sViewsWithIds.put(R.id.shop_floor, 3);
        sViewsWithIds.put(R.id.rl_detail, 4);
        sViewsWithIds.put(R.id.detail, 5);
        sViewsWithIds.put(R.id.shop_desc1, 6);
        sViewsWithIds.put(R.id.shop_desc2, 7);
        sViewsWithIds.put(R.id.btn_dir, 8);
    }

    public ShopDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus eight id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Execution only marks the binding clean; no view values are bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the single flag, matching the local field count of 0 passed to the
            // superclass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private ShopDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is alphabetical by id, so slots arrive as 8, 5, 2, 4, 6, 7, 3, 1, and
        // each cast must stay paired with its slot.
        super(bindingComponent, root, 0
                , (Button) bindings[8] //btn_dir
                , (TextView) bindings[5] //detail
                , (ImageView) bindings[2] //img_close
                , (RelativeLayout) bindings[4] //rl_detail
                , (TextView) bindings[6] //shop_desc1
                , (TextView) bindings[7] //shop_desc2
                , (TextView) bindings[3] //shop_floor
                , (TextView) bindings[1] //shop_name
        );

        // The slot-0 root has its mapping tag cleared before setRootTag stores this binding on the
        // root view.
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
