/*
 * Binds a contact registration form. A LinearLayout at slot 1 holds six included input_field
 * layouts in slots 2 to 7, followed by an instruction text (8), yes and no radio buttons (9 and
 * 10), a done ProgressButton (11) and a RelativeLayout (12); the root RelativeLayout is slot 0.
 * The private constructor passes these to RegisterNonCardBinding2 with a local field count of 6,
 * then registers all six input-field bindings as children. A guarded dirty flag, plus each child's
 * own state, drives invalidateAll, hasPendingBindings and executeBindings. The form declares no
 * variables.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.ProgressButton;

public class RegisterContactBinding extends RegisterNonCardBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    /**
     * All bits set until the first executeBindings, so the form is pending right after
     * construction.
     */
    private long mDirtyFlags = -1L;

    static {
        // 13 slots: root, container, six includes and five id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The six input_field includes belong to the view at slot 1 and take slots 2 to 7 in
        // order.
        sIncludes.setIncludes(1,
                new String[]{"input_field", "input_field", "input_field", "input_field", "input_field", "input_field"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.registerNonCardContact_instruction, 8);
        sViewsWithIds.put(R.id.contact_yes, 9);
        sViewsWithIds.put(R.id.contact_no, 10);
        sViewsWithIds.put(R.id.button_done, 11);
        // fake_view is slot 12, the highest slot, which sets the array size of 13.
        sViewsWithIds.put(R.id.fake_view, 12);
    }

    public RegisterContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count must stay equal to 13; if it were lower, the upper slots such as button_done
        // (11) and fake_view (12) would not be mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The own flag is cleared before the children execute, so rebind requests raised
            // during that work still mark this form dirty.
            mDirtyFlags = 0;
        }
        // All six children re-run their bindings, each skipping work if it has nothing pending.
        ViewDataBinding.executeBindingsOn(inputFieldFourth);
        ViewDataBinding.executeBindingsOn(inputFieldFifth);
        ViewDataBinding.executeBindingsOn(inputFieldSecond);
        ViewDataBinding.executeBindingsOn(inputFieldSixth);
        ViewDataBinding.executeBindingsOn(inputFieldFirst);
        ViewDataBinding.executeBindingsOn(inputFieldThird);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The form counts as pending as soon as any of the six children has pending work.
        if (inputFieldFourth.hasPendingBindings()) {
            return true;
        }
        if (inputFieldFifth.hasPendingBindings()) {
            return true;
        }
        if (inputFieldSecond.hasPendingBindings()) {
            return true;
        }
        if (inputFieldSixth.hasPendingBindings()) {
            return true;
        }
        if (inputFieldFirst.hasPendingBindings()) {
            return true;
        }
        if (inputFieldThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 1 << 6: bits 0 to 5 belong to the six local fields given to the superclass, so
            // bit 6 marks a full invalidation without overlapping them.
            mDirtyFlags = 64;
        }
        // Every child is invalidated before requestRebind, so the scheduled pass re-executes all
        // six.
        inputFieldFourth.invalidateAll();
        inputFieldFifth.invalidateAll();
        inputFieldSecond.invalidateAll();
        inputFieldSixth.invalidateAll();
        inputFieldFirst.invalidateAll();
        inputFieldThird.invalidateAll();
        requestRebind();
    }

    private RegisterContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count; the remaining arguments follow the superclass parameter
        // order, so the includes are passed as slots 6, 4, 7, 2, 3 and 5, mixed in among the other
        // views.
        super(bindingComponent, root, 6
                , (InputFieldBaseBinding) bindings[6]
                , (ProgressButton) bindings[11] //button_done
                , (InputFieldBaseBinding) bindings[4]
                , (LinearLayout) bindings[1]
                , (RadioButton) bindings[10] //contact_no
                , (RadioButton) bindings[9] //contact_yes
                , (RelativeLayout) bindings[12] //fake_view
                , (InputFieldBaseBinding) bindings[7]
                , (InputFieldBaseBinding) bindings[2]
                , (InputFieldBaseBinding) bindings[3]
                , (TextView) bindings[8] //registerNonCardContact_instruction
                , (InputFieldBaseBinding) bindings[5]
        );
        // Children are registered after super has set the inputField fields; the six registrations
        // cover every include in slots 2 to 7.
        this.setContainedBinding(inputFieldFirst);
        this.setContainedBinding(inputFieldSecond);
        // genderContainer is a superclass field, and clearing its tag removes the marker
        // mapBindings used to find it.
        this.genderContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(inputFieldThird);
        this.setContainedBinding(inputFieldFourth);
        this.setContainedBinding(inputFieldFifth);
        this.setContainedBinding(inputFieldSixth);
        setRootTag(root);
        // Invalidation comes last, so the first pass covers the form and all six registered
        // children.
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
