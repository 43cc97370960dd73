/*
 * Binds the profile edit layout onto CropBinding's fields. The public constructor has mapBindings
 * fill a seven-slot array from the root view. The private constructor casts the choose-photo
 * button, close button, crop view, two relative layouts, framework Toolbar and title text into the
 * superclass constructor. It then clears cropContainer's tag, sets the root tag and calls
 * invalidateAll(), which sets the dirty flag and requests a rebind that only resets it.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.dalvorix.ginzasix.R;

public class ProfileEditBinding extends CropBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids take slots 1 to 6 in the order listed, from profile_edit_toolbar to btn_choose_photo,
     * which leaves slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.profile_edit_toolbar, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.profile_edit_photo, 4);
        sViewsWithIds.put(R.id.cropImageView, 5);
        sViewsWithIds.put(R.id.btn_choose_photo, 6);
    }

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Toolbar cast is android.widget.Toolbar, as imported, so the layout's toolbar view
        // has to be of that class or the cast throws. bindings[0] and bindings[4] are both
        // RelativeLayout and sit next to each other, so swapping them would still compile but bind
        // the wrong views.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (ImageButton) bindings[2]
            , (CropImageView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[4]
            , (Toolbar) bindings[1]
            , (TextView) bindings[3]
            );
        // rootLayout comes from the superclass and is the same view as slot 0. Its tag is cleared
        // before setRootTag(root) and invalidateAll().
        this.cropContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 marks every bit dirty, so the first hasPendingBindings() call returns true.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
        return false;
    }
}
