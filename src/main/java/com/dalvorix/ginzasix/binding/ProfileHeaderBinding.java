/*
 * Abstract base binding for a profile header, pairing a nested ProfileHeaderBinding2 with a
 * ProfileHeaderImageView. The constructor passes bookkeeping to ViewDataBinding and stores both as
 * given.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    /**
     * A nested binding rather than a view. ProfileHeaderLayoutBinding forwards invalidation and
     * execution to it.
     */
    public final com.dalvorix.ginzasix.binding.ProfileHeaderBinding2 headerDetails;
  public final com.dalvorix.ginzasix.ui.profile.ProfileHeaderImageView headerImage;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.dalvorix.ginzasix.binding.ProfileHeaderBinding2 headerDetails
      , com.dalvorix.ginzasix.ui.profile.ProfileHeaderImageView headerImage
      ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerDetails = headerDetails;
        this.headerImage = headerImage;
    }
}
