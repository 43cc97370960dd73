/*
 * Maps a news item layout into seven view slots and passes them to the base class. The layout has
 * no variables, so invalidateAll only schedules a pass that clears the flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class NewsItemBinding extends NewsItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot 0 is the root RelativeLayout and the six ids fill slots 1 to 6, which matches the 7 slots
   * passed to mapBindings.
   */
  private static final SparseIntArray viewIdIndex = new SparseIntArray();
  static {
    viewIdIndex.put(R.id.news_body, 1);
    viewIdIndex.put(R.id.news_label, 2);
    viewIdIndex.put(R.id.news_title, 3);
    viewIdIndex.put(R.id.news_detail, 4);
    viewIdIndex.put(R.id.news_date, 5);
    viewIdIndex.put(R.id.news_unread, 6);
  }

  private long dirtyFlags = -1;
  public NewsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdIndex));
  }
  private NewsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base parameter order. For example, news_date at slot 5 goes second
    // as newsDate, and news_unread at slot 6 goes last as newsUnreadImage.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        );
    // root is the base field set from slot 0. Its tag is cleared before the root view is linked to
    // this binding.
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
