/*
 * Lets the user crop a picked photo for the profile. start() stores the image URI in a static
 * field and launches the screen. Once the toolbar container is laid out, a posted runnable loads
 * that image and cuts a centred region matching the crop view's aspect ratio. It then shows that
 * region in an oval, fixed-ratio crop frame and saves it to the temp crop file. The close button
 * copies the temp file to the crop output file and writes the oval crop to the profile file, which
 * closes the screen; the crop button just closes it, and onDestroy removes the temp file.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.CropBinding;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddPhotoActivity extends BaseActivity {
    // image to crop, handed over by start()
    private static Uri pendingImageUri;
    private CropBinding binding;
    /**
     * Height of the button bar below the crop view, set in the posted runnable before
     * computeCropRect reads it.
     */
    private int cropBottomMargin;

    /**
     * true gives a free-ratio rectangle for the initial cut; false gives a fixed-ratio oval for
     * the user's final crop.
     */
    private void setCropShapeRectangle(boolean isRectangle) {
        if (isRectangle) {
            binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            binding.cropImageView.setFixedAspectRatio(false);
        } else {
            binding.cropImageView.setCropShape(CropImageView.CropShape.OVAL);
            binding.cropImageView.setFixedAspectRatio(true);
        }
    }

    private void closeWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Returns the largest centred rectangle of the bitmap with the aspect ratio of the area above
     * the button bar. A 1080x1920 container with a 120px bar gives 1080/1800 = 0.6. A 3000x2000
     * image (1.5) takes the else branch: width round(0.6*2000) = 1200, left (3000-1200)/2 = 900,
     * giving Rect(900, 0, 2100, 2000). A 1000x4000 image (0.25) gets height round(1000/0.6) = 1667
     * and top 1166, giving Rect(0, 1166, 1000, 2833).
     */
    private Rect computeCropRect(Bitmap image) {
        // Compute crop box
        Rect cropRect;
        int cropHeight = binding.toolbarContainer.getHeight() - cropBottomMargin;

        float cropAspect = (float) binding.toolbarContainer.getWidth() / (float) cropHeight;
        float imageAspect = (float) image.getWidth() / (float) image.getHeight();

        // If the image's aspect ratio is more narrow than the crop view's
        // aspect ratio, then we have to crop the bitmap vertically so that
        // it has the same aspect ratio as that of the crop view's (view is wider)
        if (cropAspect > imageAspect) {
            int left = 0;
            int right = image.getWidth();
            int height = Math.round(((float)image.getWidth() / cropAspect));
            int top = (image.getHeight() - height) / 2;
            int bottom = top + height;

            cropRect = new Rect(left, top, right, bottom);
        } else {
            int top = 0;
            int bottom = image.getHeight();
            int width = Math.round(cropAspect * (float) image.getHeight());
            int left = (image.getWidth() - width) / 2;
            int right = left + width;

            cropRect = new Rect(left, top, right, bottom);
        }

        return cropRect;
    }

    /**
     * The local names differ from the G6Application accessors: the profile file is
     * getCroppedImageFile, the crop output is getProfileImageFile and the temp crop file is
     * getProfileTempFile. PhotoPickerFragment uses the same mapping for its cache, crop output and
     * capture files.
     */
    private File getProfileFile() { return ((G6Application)getApplication()).getCroppedImageFile(); }
    private File getCropOutputFile() { return ((G6Application)getApplication()).getProfileImageFile(); }

    /**
     * This is the same G6Application accessor PhotoPickerFragment captures into and passes to
     * start(), so saving the pre-cut image overwrites the picked original.
     */
    private File getTempCropFile() { return ((G6Application)getApplication()).getProfileTempFile(); }

    /**
     * Writes the bitmap as PNG; failures are only printed. The finally block closes the screen
     * whenever the target is the profile file, even if writing failed, while a save to the temp
     * file leaves the screen open.
     */
    private void saveBitmapToFile(File profilePicFile, Bitmap image) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(profilePicFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (profilePicFile.equals(getProfileFile())) {
                closeWithAnimation();
            }
        }
    }

    public static void start(Context context, Uri fromFile) {
        Intent intent = new Intent(context, AddPhotoActivity.class);
        // Set before startActivity so the new screen's onCreate finds it.
        pendingImageUri = fromFile;
        context.startActivity(intent);
    }

    @Override
    public CropBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_photo);

        binding.cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without copying or saving anything.
                closeWithAnimation();
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy runs before the save, so the crop output file gets the pre-cut
                // rectangle and the profile file gets the user's oval crop; the save to the
                // profile file then closes the screen.
                AppUtils.copyFile(getTempCropFile(), getCropOutputFile());
                saveBitmapToFile(getProfileFile(), binding.cropImageView.getCroppedImage());
            }
        });

        binding.titleText.setText(R.string.my_page_profile_add_photo);

        // Posted so the container and the close button have their measured sizes when the margin
        // and crop rectangle are computed; before layout they would read 0.
        binding.toolbarContainer.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                cropBottomMargin = binding.closeButton.getHeight();
                lp.setMargins(0, 0, 0, cropBottomMargin);
                binding.cropImageView.setLayoutParams(lp);

                try {
                    // Any error from here on, such as an unreadable URI, falls to the catch, which
                    // loads the original image asynchronously without the pre-cut and without
                    // writing a temp file.
                    Bitmap tempBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pendingImageUri);

                    setCropShapeRectangle(true);

                    binding.cropImageView.setImageBitmap(tempBitmap);
                    binding.cropImageView.setCropRect(computeCropRect(tempBitmap));

                    // In rectangle mode the crop returns exactly the centred region from
                    // computeCropRect, which then becomes the image for the oval crop.
                    Bitmap image = binding.cropImageView.getCroppedImage();

                    setCropShapeRectangle(false);

                    binding.cropImageView.setImageBitmap(image);

                    saveBitmapToFile(getTempCropFile(), image);
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.cropImageView.setImageUriAsync(pendingImageUri);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The temp crop file is deleted when the screen goes away; the close button may still copy
        // it after the screen has been stopped and shown again.
        if (getTempCropFile().exists()) {
            getTempCropFile().delete();
        }
    }
}
