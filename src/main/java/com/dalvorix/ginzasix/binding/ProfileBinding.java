/*
 * Holds typed references to the profile page's views for ViewDataBinding: a progress bar, an edit
 * button, a header image, a tab layout with a WrapContentPager, and the barcode views. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * assigns each view argument to a public final field. It declares no variables and runs no logic
 * of its own.
 */
package com.dalvorix.ginzasix.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dalvorix.ginzasix.ui.profile.ProfileHeaderImageView;
import com.dalvorix.ginzasix.ui.profile.WrapContentPager;
import com.dalvorix.ginzasix.ui.profile.WrapContentScrollView;

/**
 * Binding base for the profile page; the scroll view is kept as loadingView. Two barcode groups
 * are exposed, a loading one and a loaded one, each with its own image, layout and text.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    public final ImageView loadingBarcode;

    public final LinearLayout loadingBarcodeLayout;

    public final TextView loadingBarcodeText;

    public final ImageView myPageBarcode;

    public final LinearLayout myPageBarcodeLayout;

    public final TextView myPageBarcodeText;

    public final TabLayout myPageTabLayout;

    public final WrapContentPager myPageViewPager;

    public final Button profileEditButton;

    /**
     * Header image of the ProfileHeaderImageView type, taken from the profile_header_image id.
     */
    public final ProfileHeaderImageView profileHeaderImage;

    /**
     * ProgressBar from the progress_bar id, slot 1 in ProfileBindingImpl.
     */
    public final ProgressBar progressBar;

    /** The page's scroll view, shown while the page loads. */
    public final WrapContentScrollView loadingView;

    /**
     * The twelve view arguments arrive in their own order, not field order. myPageScrollView sits
     * between the barcode text and the tab layout, and it is the one argument stored under a
     * different name.
     */
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView loadingBarcode, LinearLayout loadingBarcodeLayout, TextView loadingBarcodeText, ImageView myPageBarcode, LinearLayout myPageBarcodeLayout, TextView myPageBarcodeText, WrapContentScrollView myPageScrollView, TabLayout myPageTabLayout, WrapContentPager myPageViewPager, Button profileEditButton, ProfileHeaderImageView profileHeaderImage, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingBarcode = loadingBarcode;
        this.loadingBarcodeLayout = loadingBarcodeLayout;
        this.loadingBarcodeText = loadingBarcodeText;
        this.myPageBarcode = myPageBarcode;
        this.myPageBarcodeLayout = myPageBarcodeLayout;
        this.myPageBarcodeText = myPageBarcodeText;
        this.myPageTabLayout = myPageTabLayout;
        this.myPageViewPager = myPageViewPager;
        this.profileEditButton = profileEditButton;
        this.profileHeaderImage = profileHeaderImage;
        this.progressBar = progressBar;
        this.loadingView = myPageScrollView;
    }
}
