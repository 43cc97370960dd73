/*
 * Base for a news list item binding. Of the seven views its constructor receives, only the item
 * layout is kept, as the public root field.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NewsItemBaseBinding extends ViewDataBinding {
  public final RelativeLayout root;

  protected NewsItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout newsBody, TextView newsDate, TextView newsDetailText,
      RelativeLayout newsItemLayout, TextView newsLabel, TextView newsTitle,
      ImageView newsUnreadImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = newsItemLayout;
  }
}
