/*
 * Binds the points screen. The static tables map twenty-four ids and one include into a
 * twenty-six-slot array. The private constructor casts each slot and passes it to the abstract
 * parent in parameter order. The binding methods keep this binding and the header card in step,
 * and since there are no variables or observed fields, a pass only clears pendingFlags and runs
 * the header card's pass.
 */
package com.dalvorix.ginzasix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;

public class PointsLayoutBindingImpl extends PointsLayoutBinding  {

    /**
     * Twenty-six slots: the root at 0, the header include at 1, and ids at 2 to 25.
     */
    private static final ViewDataBinding.IncludedLayouts includedViews = new ViewDataBinding.IncludedLayouts(26);
    private static final SparseIntArray viewIds;
    static {
        // The points_header_card_view include lives directly in the root at slot 0, and its
        // binding lands in slot 1.
        includedViews.setIncludes(0, new String[] {"points_header_card_view"}, new int[] {1}, new int[] {R.layout.points_header_card_view});
        viewIds = new SparseIntArray();
        // The constructor indexes by these slot numbers. For example, R.id.next_stage_tax_incl
        // goes to slot 14, os[14] is passed as nextStageTaxIncl, and the parent stores it as
        // pointsRequiredIcon.
        viewIds.put(R.id.progress_bar, 2);
        viewIds.put(R.id.points_body_container, 3);
        viewIds.put(R.id.points_balance_container, 4);
        viewIds.put(R.id.points_number_points_expiry_date, 5);
        viewIds.put(R.id.points_number_points, 6);
        viewIds.put(R.id.points_expiration, 7);
        viewIds.put(R.id.next_stage_layout, 8);
        viewIds.put(R.id.next_stage_content_container, 9);
        viewIds.put(R.id.next_stage_layout_content, 10);
        viewIds.put(R.id.next_stage_title, 11);
        viewIds.put(R.id.next_stage_points_heading, 12);
        viewIds.put(R.id.next_stage_amount, 13);
        viewIds.put(R.id.next_stage_tax_incl, 14);
        viewIds.put(R.id.next_stage_layout_content_march, 15);
        viewIds.put(R.id.next_stage_layout_march_current, 16);
        viewIds.put(R.id.next_stage_layout_march_status, 17);
        viewIds.put(R.id.next_stage_layout_march_countdown, 18);
        viewIds.put(R.id.next_stage_action, 19);
        viewIds.put(R.id.points_button_benefits, 20);
        viewIds.put(R.id.points_button_history, 21);
        viewIds.put(R.id.points_button_terms, 22);
        viewIds.put(R.id.points_barcode_layout, 23);
        viewIds.put(R.id.points_barcode, 24);
        viewIds.put(R.id.points_barcode_text, 25);
    }
    private final LinearLayout rootLayout;
    private long pendingFlags = -1L;

    public PointsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, includedViews, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
        // Runs the header card's pending bindings right after this binding's own, so a single pass
        // updates both.
        ViewDataBinding.executeBindingsOn(headerCard);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (headerCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks invalidate-all in this class. The header card is invalidated before
            // requestRebind, so its pass is due as well.
            pendingFlags = 2L;
        }
        headerCard.invalidateAll();
        requestRebind();
    }

    private PointsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        // The arguments follow the parent's parameter order, not slot order: os[19] comes first as
        // nextStageAction, and os[2], the progress bar, comes last. Changing a slot in the id
        // table means changing the matching index here too.
        super(bindingComponent, view, 1
            , (UnderlineTextView) os[19]
            , (TextView) os[13]
            , (LinearLayout) os[9]
            , (RelativeLayout) os[8]
            , (RelativeLayout) os[10]
            , (RelativeLayout) os[15]
            , (TextView) os[18]
            , (TextView) os[16]
            , (TextView) os[17]
            , (TextView) os[12]
            , (TextView) os[14]
            , (TextView) os[11]
            , (LinearLayout) os[4]
            , (ImageView) os[24]
            , (LinearLayout) os[23]
            , (TextView) os[25]
            , (LinearLayout) os[3]
            , (Button) os[20]
            , (Button) os[21]
            , (Button) os[22]
            , (UnderlineTextView) os[7]
            , (ListItemBaseBinding) os[1]
            , (TextView) os[6]
            , (TextView) os[5]
            , (ProgressBar) os[2]
            );
        this.rootLayout = (LinearLayout) os[0];
        this.rootLayout.setTag(null);
        // Makes the header card a contained binding, so its rebind requests go through this
        // binding.
        setContainedBinding(headerCard);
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
