/*
 * Compound view for the profile header. It inflates its own layout as children, tints the layout
 * root with the colour from its styled attribute and loads a circle-cropped background drawable.
 * Callers reach the photo view and the tinted root through the getters, to load a photo or change
 * the tint.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.dalvorix.ginzasix.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProfileHeaderImageView extends RelativeLayout {
    ImageView profilePhotoImageView;
    View root;

    /**
     * The only constructor takes attributes, so the view is built through XML inflation; the
     * default style passed on is 0.
     */
    public ProfileHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Inflating with this view as the root attaches the layout's children here and returns
        // this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_header_image, this);

        profilePhotoImageView = view.findViewById(R.id.profile_photo_image_view);

        // Reads the first attribute of R.styleable.ProfileHeaderImageView as the tint colour. It
        // defaults to transparent when unset.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProfileHeaderImageView, defStyle, 0);
        int profileColor = a.getColor(0, Color.TRANSPARENT);

        a.recycle();

        root = view.findViewById(R.id.profile_header_image_layout);
        root.setBackgroundTintList(ColorStateList.valueOf(profileColor));

        ImageView bgImageView = view.findViewById(R.id.profile_header_background_image);

        // Glide loads the drawable resource asynchronously and crops it to a circle using its
        // shared bitmap pool.
        DrawableRequestBuilder<Integer> request = Glide.with(context).load(R.drawable.bg_ded9c8);
        request.bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()));
        request.into(bgImageView);
    }

    public ImageView getProfilePhotoImageView() {
        return profilePhotoImageView;
    }

    public View getRoot() {
        return root;
    }
}
