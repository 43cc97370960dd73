/*
 * Maps an input field layout into eight view slots and hands them to the base class in the order
 * of its parameters. There are no variables, so binding only clears the dirty flags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class InputFieldBinding2 extends InputFieldBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the root
   * LinearLayout, so the seven ids take slots 1 to 7 and the array needs 8 slots.
   */
  private static final SparseIntArray viewIdIndex = new SparseIntArray();
  static {
    viewIdIndex.put(R.id.inputField_label, 1);
    viewIdIndex.put(R.id.inputFieldNumber, 2);
    viewIdIndex.put(R.id.inputFieldNormal, 3);
    viewIdIndex.put(R.id.inputField_action, 4);
    viewIdIndex.put(R.id.imageField_action, 5);
    viewIdIndex.put(R.id.inputField_underline, 6);
    viewIdIndex.put(R.id.inputField_error, 7);
  }

  private long dirtyFlags = -1;
  public InputFieldBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdIndex));
  }
  private InputFieldBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the base parameters. For example, R.id.inputFieldNumber maps to
    // slot 2, and bindings[2] is passed seventh, so it becomes numberInput.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.AutoCompleteTextView) bindings[3]
        , (android.widget.AutoCompleteTextView) bindings[2]
        , (android.view.View) bindings[6]
        );
    // The root's tag is cleared once it has been mapped, and setRootTag then links the root view
    // to this binding.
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
