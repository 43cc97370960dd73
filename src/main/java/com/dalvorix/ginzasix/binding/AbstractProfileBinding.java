/*
 * Base data-binding class for a detail screen. A subclass passes sixteen views and bindings in a
 * fixed order, and the constructor stores them under neutral names such as titleText and
 * captionOne. The included ItemDateRangeBinding is kept as includedBinding, so a subclass can
 * treat it as a child binding.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.customView.ImageScaleView;

/**
 * Base for a detail screen with an image, several texts, an action button, an included
 * ItemDateRangeBinding and three layouts.
 */
public abstract class AbstractProfileBinding extends ViewDataBinding {

    public final ImageScaleView imageScale;
    public final TextView titleText, nameText, subtitleText, captionOne, captionTwo, captionThree, captionFour;
    public final Button actionButton;
    public final ItemDateRangeBinding includedBinding;
    public final LinearLayout headerLayout, sectionLayout, extraLayout;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed local
     * fields from it; a subclass passes 0 when it observes none.
     */
    protected AbstractProfileBinding(Object probe, View root, int localFieldCount,
                                     ImageScaleView imageScaleView,
                                     TextView shopName,
                                     LinearLayout shopInfoImageLayout,
                                     TextView shopNameText,
                                     TextView shopTagText,
                                     Button shopTagButton,
                                     ItemDateRangeBinding applyCouponLayout,
                                     TextView shopAddressText,
                                     LinearLayout shopAddressLayout,
                                     TextView shopFloorText,
                                     TextView shopDirectionText,
                                     TextView shopContactText,
                                     TextView shopFavoriteText,
                                     TextView shopLinkOneText,
                                     TextView shopLinkTwoText,
                                     LinearLayout sectionShopLink
    ) {
        super(probe, root, localFieldCount);
        this.imageScale = imageScaleView;
        // titleText takes shopName and nameText takes shopNameText, so the two similar names land
        // in different fields.
        this.titleText = shopName;
        this.headerLayout = shopInfoImageLayout;
        this.nameText = shopNameText;
        this.actionButton = shopTagButton;
        this.includedBinding = applyCouponLayout;
        this.subtitleText = shopAddressText;
        this.sectionLayout = shopAddressLayout;
        this.captionOne = shopFloorText;
        this.captionTwo = shopDirectionText;
        this.captionThree = shopContactText;
        // captionFour takes shopLinkTwoText, while shopFavoriteText and shopLinkOneText are not
        // stored in any field.
        this.captionFour = shopLinkTwoText;
        this.extraLayout = sectionShopLink;
    }
}
