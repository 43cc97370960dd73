/*
 * Abstract binding base that exposes a layout's CardView as a public final field. The constructor
 * sets it once, after ViewDataBinding receives the component, root and local field count.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {

    public final androidx.cardview.widget.CardView cardView;

    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
