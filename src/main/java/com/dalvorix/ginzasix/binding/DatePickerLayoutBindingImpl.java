/*
 * Binds a layout whose single mapped view is a DatePicker: mapBindings fills one slot, and that
 * slot becomes the datePicker field. The layout has no variables or observed fields, so a binding
 * pass only clears pendingFlags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.ViewDataBinding;

public class DatePickerLayoutBindingImpl extends DatePickerLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    private static final SparseIntArray viewIds = null;
    private long pendingFlags = -1L;

    public DatePickerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includedViews, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    private DatePickerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        // A local field count of 0 matches onFieldChange always returning false. Slot 0, the only
        // one, is cast to DatePicker.
        super(bindingComponent, view, 0
            , (DatePicker) os[0]
            );
        this.datePicker.setTag(null);
        setRootTag(view);
        // Marks every binding pending and asks for a first pass, which requestRebind schedules
        // rather than running inline.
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
