/*
 * Binds a block of register, login and guest actions. The root RelativeLayout is slot 0 and eight
 * id'd views fill slots 1 to 8. The private constructor passes all eight to
 * AbstractRegisterButtonsBinding, which keeps only the three action views as fields. Besides that,
 * the binding only tracks a dirty long under the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it. It has no variables or observed
 * fields.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class RegisterButtonsBinding extends AbstractRegisterButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    /**
     * -1 sets every bit, so the binding counts as pending from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order in which ids are registered, 1 to 8; the constructor reads them
        // back by these numbers, for example btn_guest from slot 5.
        sViewsWithIds.put(R.id.register_buttons_layout, 1);
        sViewsWithIds.put(R.id.btn_register, 2);
        sViewsWithIds.put(R.id.vertical_separator, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
        sViewsWithIds.put(R.id.btn_guest, 5);
        sViewsWithIds.put(R.id.text_description2, 6);
        sViewsWithIds.put(R.id.text_description1, 7);
        sViewsWithIds.put(R.id.text_title, 8);
    }

    public RegisterButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count: root at 0 plus eight id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Execution only clears the flag, because no view values are bound.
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
            // Bit 0 is the only flag in use, as the superclass receives a local field count of 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RegisterButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is alphabetical by id (btn_guest, btn_login, btn_register, ...), not
        // slot order, so each cast is tied to its slot by the number shown.
        super(bindingComponent, root, 0
                , (TextView) bindings[5] //btn_guest
                , (Button) bindings[4] //btn_login
                , (Button) bindings[2] //btn_register
                , (LinearLayout) bindings[1] //register_buttons_layout
                , (TextView) bindings[7] //text_description1
                , (TextView) bindings[6] //text_description2
                , (TextView) bindings[8] //text_title
                , (View) bindings[3] //vertical_separator
        );

        // The slot-0 root has its mapping tag cleared, then setRootTag stores this binding on it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
