/*
 * Declares the view fields for the splash screen layout, a RelativeLayout root and a
 * SplashVideoView, each passed in once by a subclass and kept as a public final reference.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.ginzasix.ui.splash.SplashVideoView;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout splashRoot;
    @NonNull
    public final SplashVideoView splashVideo;

    /**
     * Arguments are matched by position in the subclass's super call.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout splashRoot
        , SplashVideoView splashVideo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashRoot = splashRoot;
        this.splashVideo = splashVideo;
    }

}
