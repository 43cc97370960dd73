/*
 * Binds a layout whose only mapped view is a CardView at slot 0. It has no variables, so the dirty
 * flags only record whether a rebind is pending, and a rebind just clears them.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CardBinding extends CardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdIndex = null;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending until the first
   * executeBindings runs.
   */
  private long dirtyFlags = -1;
  public CardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a single slot, and with no id index or includes that slot holds the root
    // card.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdIndex));
  }
  private CardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        );
    // Once the card has been mapped its tag is cleared, and setRootTag then links the root view to
    // this binding.
    this.cardView.setTag(null);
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
