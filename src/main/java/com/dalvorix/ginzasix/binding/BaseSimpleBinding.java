/*
 * Base binding with no view fields; it only forwards the binding component, root view and local
 * field count to ViewDataBinding.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseSimpleBinding extends ViewDataBinding {


    protected BaseSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
