/*
 * Binds the points card layout through ListItemBaseBinding, a LinearLayout root with member name,
 * rank and VIP images, card type, a register-card area, a safety holder and animation, and the
 * earned-points and shopping texts. mapBindings fills a fifteen-slot array from the ids in
 * sViewsWithIds, and the private constructor passes all fifteen views to the base constructor.
 * Only the dirty flag changes state: invalidateAll sets it to 0x1 and requests a rebind, and
 * executeBindings resets it to 0 without touching the views.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class PointsCardBinding extends ListItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.points_member_name, 1);
        sViewsWithIds.put(R.id.points_background, 2);
        sViewsWithIds.put(R.id.points_member_rank_image, 3);
        sViewsWithIds.put(R.id.points_member_rank, 4);
        sViewsWithIds.put(R.id.points_member_vip_image, 5);
        sViewsWithIds.put(R.id.points_register_card_layout, 6);
        sViewsWithIds.put(R.id.points_card_type_image, 7);
        sViewsWithIds.put(R.id.points_card_type, 8);
        sViewsWithIds.put(R.id.safetyHolder, 9);
        sViewsWithIds.put(R.id.animationHolder, 10);
        sViewsWithIds.put(R.id.safetyAnimation, 11);
        sViewsWithIds.put(R.id.points_earned, 12);
        sViewsWithIds.put(R.id.points_unit_label, 13);
        sViewsWithIds.put(R.id.points_for_shopping, 14);
    }
    private long mDirtyFlags = -1L;

    public PointsCardBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root at 0 plus fourteen id views at 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PointsCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order: animationHolder from slot 10
        // comes first and the root from slot 0 is the thirteenth.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            );
        // footerLayout is a base class field; its tag is cleared before the binding tags the root
        // view.
        this.footerLayout.setTag(null);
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
        // A nonzero flag means the first or a requested pass has not run yet.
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
            mDirtyFlags = 0L;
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
