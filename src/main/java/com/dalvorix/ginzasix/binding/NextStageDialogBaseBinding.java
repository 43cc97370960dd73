package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.UnderlineTextView;

/**
 * The base class for the data binding layout, implemented by {@link NextStageDialogBinding}.
 */
public abstract class NextStageDialogBaseBinding extends ViewDataBinding {

    /**
     * The view for the CloseButton.
     */
    public final ImageButton closeButton;
    /**
     * The view for the MembershipLink.
     */
    public final UnderlineTextView membershipLink;
    /**
     * The view for the NextStage.
     */
    public final TextView nextStage;
    /**
     * The view for the NextStageAmount.
     */
    public final TextView nextStageAmount;
    /**
     * The view for the NextStageAmountLayout.
     */
    public final LinearLayout nextStageAmountLayout;
    /**
     * The view for the NextStageDate.
     */
    public final TextView nextStageDate;
    /**
     * The view for the NextStageDescription.
     */
    public final TextView nextStageDescription;
    /**
     * The view for the NextStageHigh.
     */
    public final TextView nextStageHigh;
    /**
     * The view for the NextStageHolder.
     */
    public final LinearLayout nextStageHolder;
    /**
     * The view for the NextStageLayout.
     */
    public final LinearLayout nextStageLayout;


    /**
     * The parameter order is fixed; a subclass must pass each view cast to the declared type, or a
     * ClassCastException is thrown at the cast in the subclass.
     */
    protected NextStageDialogBaseBinding(Object bindingComponent, View root,
        int localFieldCount, ImageButton closeButton, UnderlineTextView membershipLink,
        TextView nextStage, TextView nextStageAmount, LinearLayout
        nextStageAmountLayout, TextView nextStageDate, TextView
        nextStageDescription, TextView nextStageHigh, LinearLayout
        nextStageHolder, LinearLayout nextStageLayout) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.membershipLink = membershipLink;
        this.nextStage = nextStage;
        this.nextStageAmount = nextStageAmount;
        this.nextStageAmountLayout = nextStageAmountLayout;
        this.nextStageDate = nextStageDate;
        this.nextStageDescription = nextStageDescription;
        this.nextStageHigh = nextStageHigh;
        this.nextStageHolder = nextStageHolder;
        this.nextStageLayout = nextStageLayout;
    }

}
