/*
 * Concrete binding for a profile edit form laid out in a 32-slot view array. Slot 0 is the root,
 * slots 1 and 2 are host layouts, slots 3 to 12 hold ten input_field bindings, slot 13 holds an
 * events_request_content binding, and slots 14 to 31 hold id-mapped views. The private constructor
 * hands the slots to FragmentRegisterBinding, links all eleven includes as contained children and
 * clears the host tags. The three dirty-flag methods fan out to those children, so a pending child
 * keeps the form pending and one pass rebinds every child. This binding has no expressions, so its
 * own flag only signals that a rebind is pending.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileEditBindingImpl extends FragmentRegisterBinding  {

    /**
     * Marks the slots that hold nested layouts, so mapBindings fills them with binding objects
     * instead of views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The ten input_field includes live under the view in slot 1 and take slots 3 to 12 in
        // this order.
        sIncludes.setIncludes(1
            , new String[] {"input_field", "input_field", "input_field", "input_field", "input_field", "input_field", "input_field", "input_field", "input_field", "input_field"}
            , new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12}
            , new int[] {R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field});
        // The events_request_content include lives under the view in slot 2 and takes slot 13.
        sIncludes.setIncludes(2
            , new String[] {"events_request_content"}
            , new int[] {13}
            , new int[] {R.layout.events_request_content});
        // Views found by id fill slots 14 to 31. Slots 0 to 2 have no entry in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_edit_scrollview, 14);
        sViewsWithIds.put(R.id.profile_header, 15);
        sViewsWithIds.put(R.id.top_profile_photo, 16);
        sViewsWithIds.put(R.id.camera_icon, 17);
        sViewsWithIds.put(R.id.edit_photo, 18);
        sViewsWithIds.put(R.id.input_area, 19);
        sViewsWithIds.put(R.id.photo_separator, 20);
        sViewsWithIds.put(R.id.profile_confirmation_notice_holder, 21);
        sViewsWithIds.put(R.id.gender_group, 22);
        sViewsWithIds.put(R.id.biography_male, 23);
        sViewsWithIds.put(R.id.biography_female, 24);
        sViewsWithIds.put(R.id.biography_other, 25);
        sViewsWithIds.put(R.id.contact_yes, 26);
        sViewsWithIds.put(R.id.contact_no, 27);
        sViewsWithIds.put(R.id.profile_save, 28);
        sViewsWithIds.put(R.id.fake_view, 29);
        sViewsWithIds.put(R.id.progress_view, 30);
        sViewsWithIds.put(R.id.progress_bar, 31);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.RelativeLayout headerLayout3;
    private final android.widget.LinearLayout infoSection;
    // pending rebind flags; all bits set until the first pass
    private long mDirtyFlags = -1L;

    public ProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count of 32 matches the IncludedLayouts size, since slot 31 is the highest one
        // used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 11 local field slots. The remaining arguments are ordered by the superclass
        // parameters, not by slot, so slot 4 is passed just before slot 15 and slot 3 just after
        // it.
        super(bindingComponent, root, 11
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (ItemDateRangeBinding) bindings[13]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RadioGroup) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[20]
            , (InputFieldBaseBinding) bindings[8]
            , (InputFieldBaseBinding) bindings[12]
            , (InputFieldBaseBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (InputFieldBaseBinding) bindings[7]
            , (com.dalvorix.ginzasix.ui.profile.WrapContentScrollView) bindings[14]
            , (InputFieldBaseBinding) bindings[5]
            , (InputFieldBaseBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (InputFieldBaseBinding) bindings[3]
            , (InputFieldBaseBinding) bindings[6]
            , (InputFieldBaseBinding) bindings[9]
            , (com.dalvorix.ginzasix.ui.customView.ProgressButton) bindings[28]
            , (InputFieldBaseBinding) bindings[11]
            , (android.widget.ProgressBar) bindings[31]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.ImageView) bindings[16]
            );
        // Linking makes each include a child of this binding so that the include's rebind requests
        // are routed through this parent. dateRange is the superclass field taken from slot 13.
        setContainedBinding(this.dateRange);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoSection = (android.widget.LinearLayout) bindings[1];
        this.infoSection.setTag(null);
        this.headerLayout3 = (android.widget.RelativeLayout) bindings[2];
        this.headerLayout3.setTag(null);
        setContainedBinding(this.field6);
        setContainedBinding(this.field10);
        setContainedBinding(this.field8);
        setContainedBinding(this.field5);
        setContainedBinding(this.field3);
        setContainedBinding(this.field1);
        setContainedBinding(this.field2);
        setContainedBinding(this.field4);
        setContainedBinding(this.field7);
        setContainedBinding(this.field9);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 equals 1<<11, the first bit above the 11 local field slots. A binding with
                // 2 slots sets 0x4 the same way.
                mDirtyFlags = 0x800L;
        }
        // Each child is invalidated after the lock is released, and requestRebind runs only once,
        // after the last child, dateRange.
        field2.invalidateAll();
        field1.invalidateAll();
        field3.invalidateAll();
        field4.invalidateAll();
        field5.invalidateAll();
        field6.invalidateAll();
        field7.invalidateAll();
        field8.invalidateAll();
        field9.invalidateAll();
        field10.invalidateAll();
        dateRange.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After the binding's own flag, children are polled from field2 onward. A pending field2
        // returns true at once, without checking field1 or any later child.
        if (field2.hasPendingBindings()) {
            return true;
        }
        if (field1.hasPendingBindings()) {
            return true;
        }
        if (field3.hasPendingBindings()) {
            return true;
        }
        if (field4.hasPendingBindings()) {
            return true;
        }
        if (field5.hasPendingBindings()) {
            return true;
        }
        if (field6.hasPendingBindings()) {
            return true;
        }
        if (field7.hasPendingBindings()) {
            return true;
        }
        if (field8.hasPendingBindings()) {
            return true;
        }
        if (field9.hasPendingBindings()) {
            return true;
        }
        if (field10.hasPendingBindings()) {
            return true;
        }
        if (dateRange.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are reset before the children run, since there is nothing of its own to
            // bind. Each executeBindingsOn call then binds one child in this same pass, starting
            // with field2.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(field2);
        ViewDataBinding.executeBindingsOn(field1);
        ViewDataBinding.executeBindingsOn(field3);
        ViewDataBinding.executeBindingsOn(field4);
        ViewDataBinding.executeBindingsOn(field5);
        ViewDataBinding.executeBindingsOn(field6);
        ViewDataBinding.executeBindingsOn(field7);
        ViewDataBinding.executeBindingsOn(field8);
        ViewDataBinding.executeBindingsOn(field9);
        ViewDataBinding.executeBindingsOn(field10);
        ViewDataBinding.executeBindingsOn(dateRange);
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
