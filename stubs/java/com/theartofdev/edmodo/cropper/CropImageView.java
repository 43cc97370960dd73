package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for com.theartofdev.edmodo:android-image-cropper's CropImageView (not served): shows a
 * bitmap with a crop window (rectangle or oval) over it and crops the bitmap to that window. The
 * crop window is kept in bitmap pixels; a new image starts with the window over the whole image
 * (the largest centred square while the aspect ratio is fixed).
 */
public class CropImageView extends FrameLayout {

    /** Shape of the crop window. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private final ImageView imageView;
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean fixedAspectRatio;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** A fixed aspect ratio is 1:1: the crop window becomes the largest square centred in it. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio) {
            squareCropRect();
        }
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            // The window starts over the full image; the library's view insets the initial window
            // by a padding ratio, 10% by default.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (fixedAspectRatio) {
                squareCropRect();
            }
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    /** Sets the crop window in bitmap pixels, limited to the image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        cropRect.set(rect);
        if (!cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (fixedAspectRatio) {
            squareCropRect();
        }
        invalidate();
    }

    /** The part of the image inside the crop window, or null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /** Decodes the image at the uri off the main thread and shows it. */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    // The image is decoded at full size with no EXIF rotation, unlike the library,
                    // which samples large images down and rotates them by EXIF; a failure here
                    // reaches no completion listener.
                    decoded = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Nothing to show; the view stays empty, as the library's does.
                }
                final Bitmap result = decoded;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            setImageBitmap(result);
                        }
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    private void squareCropRect() {
        int side = Math.min(cropRect.width(), cropRect.height());
        int left = cropRect.centerX() - side / 2;
        int top = cropRect.centerY() - side / 2;
        cropRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the window's outline is drawn, and no touch moves it; the library's view lets the
        // user drag and resize the window.
        super.dispatchDraw(canvas);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(),
                imageView.getTop() + imageView.getPaddingTop());
        RectF window = new RectF(cropRect);
        matrix.mapRect(window);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(window, windowPaint);
        } else {
            canvas.drawRect(window, windowPaint);
        }
    }
}
