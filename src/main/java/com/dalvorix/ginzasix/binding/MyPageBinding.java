/*
 * Maps a page layout with a scroll view, a form, images, texts and a continue button into fifteen
 * view slots for the base class. There are no variables, so binding only clears the dirty flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class MyPageBinding extends ButtonBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * The ids take slots 1 to 14 and slot 0 holds the root, which is why mapBindings is asked for 15
   * slots.
   */
  private static final SparseIntArray viewIdIndex = new SparseIntArray();
  static {
    viewIdIndex.put(R.id.my_page_scrollview, 1);
    viewIdIndex.put(R.id.forgot_passwd_form, 2);
    viewIdIndex.put(R.id.tv_intro_label, 3);
    viewIdIndex.put(R.id.img_mobile, 4);
    viewIdIndex.put(R.id.img_plus, 5);
    viewIdIndex.put(R.id.img_card, 6);
    viewIdIndex.put(R.id.tv_merge_account_details, 7);
    viewIdIndex.put(R.id.img_one, 8);
    viewIdIndex.put(R.id.tv_merge_account_details_one, 9);
    viewIdIndex.put(R.id.img_two, 10);
    viewIdIndex.put(R.id.tv_merge_account_details_two, 11);
    viewIdIndex.put(R.id.img_three, 12);
    viewIdIndex.put(R.id.tv_merge_account_details_three, 13);
    viewIdIndex.put(R.id.button_continue, 14);
  }
  private final RelativeLayout root;

  private long dirtyFlags = -1;
  public MyPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIdIndex));
  }
  private MyPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base parameters come in a different order from the slots: button_continue at slot 14 is
    // passed first, the form at slot 2 second, and the scroll view at slot 1 ninth.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[14]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[10]
        , (com.dalvorix.ginzasix.ui.profile.WrapContentScrollView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        );
    // The root RelativeLayout is not passed to the base constructor, so it is kept in this class's
    // own field. Its tag is cleared, and then the root view is linked to this binding.
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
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

  /**
   * Reports pending only from construction or an invalidateAll until the next executeBindings,
   * since nothing else here sets the flags.
   */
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

  /**
   * Accepts any id and returns true without keeping the value.
   */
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
