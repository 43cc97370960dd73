/*
 * Abstract binding for a header layout. It takes eight views but stores none of them, so
 * subclasses only get the base ViewDataBinding setup from it.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutBinding extends ViewDataBinding {
  protected HeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerContainer, RelativeLayout headerRoot, TextView headerTitle,
      TextView headerSubtitle, TextView headerValue, LinearLayout headerActions,
      TextView headerNote, TextView headerFooter) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
