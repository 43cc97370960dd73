/*
 * Maps a screen with a toolbar, a close button, a title and a FrameLayout for profile content into
 * five view slots for ToolbarBinding. There are no variables, so binding only resets the dirty
 * flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class ProfileEditBinding4 extends ToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * The four ids take slots 1 to 4 after the root LinearLayout at slot 0, so mapBindings is asked
   * for 5 slots.
   */
  private static final SparseIntArray viewIdIndex = new SparseIntArray();
  static {
    viewIdIndex.put(R.id.profile_edit_toolbar, 1);
    viewIdIndex.put(R.id.btn_close, 2);
    viewIdIndex.put(R.id.toolbar_title, 3);
    viewIdIndex.put(R.id.profile_layout, 4);
  }

  private long dirtyFlags = -1;
  public ProfileEditBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdIndex));
  }
  private ProfileEditBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The close button at slot 2 is passed first, the root at slot 0 second, the toolbar third,
    // profile_layout at slot 4 fourth and the title at slot 3 last.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.Toolbar) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // contentLayout's tag is cleared before setRootTag links the root view to this binding.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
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
