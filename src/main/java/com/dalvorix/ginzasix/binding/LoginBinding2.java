/*
 * Binds the login screen, which includes two input_field layouts inside a LinearLayout container.
 * mapBindings fills six slots: the root RelativeLayout, the container, the two included bindings,
 * the forgot-password text and the login button. The constructor registers both includes as
 * contained bindings. After that, invalidateAll, executeBindings and hasPendingBindings each act
 * on this binding's own dirtyFlags and then on both includes in the same order, so the includes
 * refresh and report together with the parent.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.ProgressButton;

public class LoginBinding2 extends LoginBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has six entries, one per binding slot. Slot 1, the container, hosts
        // two input_field includes that land in slots 2 and 3, which the constructor casts to
        // InputFieldBaseBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"input_field", "input_field"}, new int[] {2, 3}, new int[] {R.layout.input_field, R.layout.input_field});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the forgot-password text and the login button need id entries (slots 4 and 5).
        // Slots 1 to 3 are filled through the include table.
        sViewsWithIds.put(R.id.forgot_password, 4);
        sViewsWithIds.put(R.id.button_login, 5);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public LoginBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the container, two includes and two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, matching the two included bindings.
        super(bindingComponent, root, 2
                , (ProgressButton) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[1]
                , (InputFieldBaseBinding) bindings[2]
                , (InputFieldBaseBinding) bindings[3]

        );
        // The container's tag is cleared as well as the root's, because both were read during
        // mapping.
        this.containerLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Links each included binding to this one as its container before the first rebind is
        // requested.
        setContainedBinding(this.inputFieldOne);
        setContainedBinding(this.inputFieldTwo);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // After clearing its own flags, this binding runs any pending bindings of both included
        // fields.
        executeBindingsOn(inputFieldOne);
        executeBindingsOn(inputFieldTwo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending if either its own flags or either included field still has work.
        if (inputFieldOne.hasPendingBindings()) {
            return true;
        }
        if (inputFieldTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is binary 100, the bit just above the two positions 0x1 and 0x2 that line up
            // with the two local fields. Only whether it is nonzero matters to hasPendingBindings
            // here.
            dirtyFlags = 0x4L;
        }
        // Invalidates both includes before scheduling the rebind so that they are refreshed in the
        // same pass.
        inputFieldOne.invalidateAll();
        inputFieldTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so observed changes never mark this binding dirty.
        return false;
    }
}
