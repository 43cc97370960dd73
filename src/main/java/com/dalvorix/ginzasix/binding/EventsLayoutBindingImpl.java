/*
 * Binds the events layout, which nests two included layouts inside its own views. The static
 * tables tell mapBindings where each view and include lands in an eight-slot array. The private
 * constructor hands those slots to the abstract parent. Every pass, invalidation or pending check
 * is forwarded to both child bindings, so the whole tree refreshes together.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;

public class EventsLayoutBindingImpl extends EventsLayoutBinding {

    /**
     * Eight slots. setIncludes puts the include found inside the slot-1 view into slot 4, and the
     * include found inside the slot-2 view into slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts viewIdsIncluded = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray viewIds;
    static {
        viewIdsIncluded.setIncludes(1, new String[] {"events_request_content"}, new int[] {4}, new int[] {R.layout.events_request_content});
        viewIdsIncluded.setIncludes(2, new String[] {"events_main_content"}, new int[] {3}, new int[] {R.layout.events_main_content});
        // These views are found by id rather than by tag: the background image goes to slot 5, the
        // background to slot 6 and the ticket separator to slot 7.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cardView_background_image, 5);
        viewIds.put(R.id.cardView_background, 6);
        viewIds.put(R.id.ticket_separator, 7);
    }
    private final RelativeLayout cardViewBackground;
    private long pendingFlags = -1L;

    public EventsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, viewIdsIncluded, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
        // Runs after this binding clears its own flags, so one pass here also brings both included
        // layouts up to date.
        ViewDataBinding.executeBindingsOn(requestContentBinding);
        ViewDataBinding.executeBindingsOn(mainContentBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (requestContentBinding.hasPendingBindings()) {
            return true;
        }
        if (mainContentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the invalidate-all bit in this class. Both children are invalidated before
            // requestRebind, so their passes are due as well.
            pendingFlags = 4L;
        }
        requestContentBinding.invalidateAll();
        mainContentBinding.invalidateAll();
        requestRebind();
    }

    private EventsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 2
            , (LinearLayout) os[2]
            , (CardView) os[0]
            , (RelativeLayout) os[6]
            , (ImageView) os[5]
            , (EventsRequestContentLayoutBinding) os[3]
            , (ItemDateRangeBinding) os[4]
            , (LinearLayout) os[7]
            );
        this.container.setTag(null);
        this.cardView.setTag(null);
        setContainedBinding(requestContentBinding);
        setContainedBinding(mainContentBinding);
        // A private background view taken from slot 1, separate from the slot-6 view handed to the
        // parent constructor.
        this.cardViewBackground = (RelativeLayout) os[1];
        this.cardViewBackground.setTag(null);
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
