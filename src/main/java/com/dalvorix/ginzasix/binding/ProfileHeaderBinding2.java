/*
 * Holds the five views of a profile header layout as final public fields, assigned once by a
 * constructor that a concrete subclass calls. Three parameters are TextViews and two are
 * ImageViews, so two of the same type passed in the wrong order compile and silently swap.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the profile header details: the member's name with its icon, the member rank, and the
 * card type with its image.
 */
public abstract class ProfileHeaderBinding2 extends ViewDataBinding {

    public final TextView cardType;
    public final ImageView cardTypeImage;
    public final TextView memberRank;
    public final TextView name;
    public final ImageView nameImage;

    protected ProfileHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView cardType
            , ImageView cardTypeImage
            , TextView memberRank
            , TextView name
            , ImageView nameImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardType = cardType;
        this.cardTypeImage = cardTypeImage;
        this.memberRank = memberRank;
        this.name = name;
        this.nameImage = nameImage;
    }
}
