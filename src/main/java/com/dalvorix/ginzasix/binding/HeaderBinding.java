/*
 * Binding base for a header layout. Its constructor takes three texts, the header RelativeLayout
 * and a set of image views. It passes the component, root and local field count to ViewDataBinding
 * and keeps only headerLayout as a field.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
    public final RelativeLayout headerLayout;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView centerText, TextView leftText, TextView rightText, RelativeLayout headerLayout, ImageView back, ImageView bottomLine, ImageView center, ImageView dummy, ImageView exclamationMark, ImageView left, ImageView logo, ImageView right, ImageView search, ImageView shop, ImageView triangle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
    }
}
