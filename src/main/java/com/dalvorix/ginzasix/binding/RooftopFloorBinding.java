/*
 * Binds the rooftop floor row. mapBindings fills six slots, and all of them go to
 * BaseRelativeBinding: the name, the number, the root RelativeLayout, one icon, the
 * current-location image and an inner RelativeLayout. So this class keeps only its dirtyFlags
 * state, guarded by this object's lock, and reaches the root through the inherited rootLayout.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvorix.ginzasix.R;

public class RooftopFloorBinding extends BaseRelativeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The inner rooftop layout takes slot 1. The number and name take slots 2 and 3, the
        // single icon slot 4, and the current-location marker slot 5.
        sViewsWithIds.put(R.id.rl_rooftop, 1);
        sViewsWithIds.put(R.id.floor_number, 2);
        sViewsWithIds.put(R.id.floor_name, 3);
        sViewsWithIds.put(R.id.ic_1, 4);
        sViewsWithIds.put(R.id.img_currentLocation,5);
    }
    /**
     * Every bit is set at first, so the binding reports pending until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    public RooftopFloorBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RooftopFloorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The name (slot 3) comes before the number (slot 2), and the inner rooftop layout from
        // slot 1 is passed last.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                ,(RelativeLayout)bindings[1]
        );
        // rootLayout is a superclass member read after super returns. Its tag is cleared before
        // setRootTag stores this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so this only clears the dirty flags.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every observed field, so no change triggers a rebind.
        return false;
    }
}
