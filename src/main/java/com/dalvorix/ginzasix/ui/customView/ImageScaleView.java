/*
 * Keeps its image matrix scaled so the drawable fills the content width. The matrix is recomputed
 * whenever the frame changes or a new drawable is set. With no translation the image stays pinned
 * to the top-left, and any extra height is clipped at the bottom.
 */
package com.dalvorix.ginzasix.ui.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that scales its image to the view's width, keeping the aspect ratio, and shows
 * it from the top; what does not fit below is cut off.
 */
public class ImageScaleView extends ImageView {

    private final Matrix scaleMatrix = new Matrix();

    public ImageScaleView(Context context) {
        this(context, null);
    }

    public ImageScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The matrix scale type is what makes the view use the matrix set in updateMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Layout sets the frame, so this is where the real width first becomes known.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Skips the update before layout, when the width is 0, and for drawables with no intrinsic
        // width; the previous matrix then stays.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || viewWidth <= 0) {
            return;
        }
        // Width after padding divided by the image width, used for both axes. For example, a 300
        // px view with a 600 px image gives 0.5, so a 600x900 image is drawn 300x450.
        float scale = (float) viewWidth / drawable.getIntrinsicWidth();
        scaleMatrix.setScale(scale, scale);
        setImageMatrix(scaleMatrix);
    }
}
