/*
 * Binds a floor item row with no variables. The id table assigns slots 1 to 8 to the number, the
 * name, five icons and the current-location image, and slot 0 is the root RelativeLayout. The
 * private constructor forwards all nine slots to the parent, and binding passes only clear
 * pendingFlags.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class FloorItemLayoutBindingImpl extends FloorItemLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    private static final SparseIntArray viewIds;
    static {
        // Each id maps to its slot in the nine-entry array from mapBindings. For example,
        // R.id.ic_3 lands in slot 5, which the constructor passes as ic3.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.floor_number, 1);
        viewIds.put(R.id.floor_name, 2);
        viewIds.put(R.id.ic_1, 3);
        viewIds.put(R.id.ic_2, 4);
        viewIds.put(R.id.ic_3, 5);
        viewIds.put(R.id.ic_4, 6);
        viewIds.put(R.id.ic_5, 7);
        viewIds.put(R.id.img_currentLocation, 8);
    }
    private long pendingFlags = -1L;

    public FloorItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Nine slots: the root at 0 plus the eight ids in the table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includedViews, viewIds));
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

    private FloorItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 0
            , (TextView) os[2]
            , (TextView) os[1]
            , (RelativeLayout) os[0]
            , (ImageView) os[3]
            , (ImageView) os[4]
            , (ImageView) os[5]
            , (ImageView) os[6]
            , (ImageView) os[7]
            , (ImageView) os[8]
            );
        // Clears the tag used to find the root, the only view located by tag rather than by id.
        this.floorRoot.setTag(null);
        setRootTag(view);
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
