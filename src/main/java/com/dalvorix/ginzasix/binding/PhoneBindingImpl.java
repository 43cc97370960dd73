/*
 * Builds PhoneBinding from six mapped slots and turns the view model's four visibility getters
 * into view visibilities. setViewModel, or setVariable with id 2, stores the model, marks bit 0x1
 * dirty and requests a rebind; invalidateAll marks bit 0x2. executeBindings copies and clears the
 * flags under the lock. If either bit is set, it then reads the getters and applies them to four
 * views.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.database.MaintenanceViewData;

public class PhoneBindingImpl extends PhoneBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only btn_phone is found by id, into slot 5. Slots 1 to 4 are the tagged views, and slot
        // 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.btn_phone, 5);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    public PhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                );
        this.emailButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.nonJapaneseText.setTag(null);
        this.clickableLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset together under the lock. A setViewModel that arrives
        // during the pass therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MaintenanceViewData viewModel = mViewModel;
        int viewModelMBtnPhoneVisibilityJaJp = 0;
        int viewModelMEmailButtonVisibilityJaJp = 0;
        int viewModelMActionButtonVisibilityJaJp = 0;
        int emailButtonVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model every value stays 0, which is View.VISIBLE, so all four views
                // are shown.
                if (viewModel != null) {
                    viewModelMBtnPhoneVisibilityJaJp = viewModel.getClickableTextVisibility();
                    viewModelMEmailButtonVisibilityJaJp = viewModel.getButtonVisibility();
                    viewModelMActionButtonVisibilityJaJp = viewModel.getNonJapaneseVisibility();
                    emailButtonVisibility = viewModel.getEmailVisibility();
                }
        }
        // emailButton takes getEmailVisibility, actionButton getButtonVisibility, nonJapaneseText
        // getNonJapaneseVisibility and clickableLayout getClickableTextVisibility. For example,
        // dirty flags of 0x1 masked with 0x3 give 0x1, so a newly set model is applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.emailButton.setVisibility(emailButtonVisibility);
            this.actionButton.setVisibility(viewModelMEmailButtonVisibilityJaJp);
            this.nonJapaneseText.setVisibility(viewModelMActionButtonVisibilityJaJp);
            this.clickableLayout.setVisibility(viewModelMBtnPhoneVisibilityJaJp);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(com.dalvorix.ginzasix.database.MaintenanceViewData ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the view model; any other id returns false, so the caller knows it was not
        // taken.
        if (2 == variableId) {
            setViewModel((com.dalvorix.ginzasix.database.MaintenanceViewData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
