/*
 * Base for profile screens that pick a photo from the camera or the gallery and hand it to
 * AddPhotoActivity for cropping. onPickPhotoClicked offers a camera-or-gallery dialog when the
 * device has a camera, and otherwise goes straight to the gallery. The result arrives in
 * onActivityResult under request code 1235 for the camera or 1237 for the gallery. A gallery pick
 * is first copied into the capture file; the capture file is then downsampled and rotated in place
 * on the io scheduler, and on completion AddPhotoActivity is started with it. setupPhotoPicker
 * creates the folders the three files need, and loadImageInto puts a blurred copy of an image
 * behind a SessionTimeoutActivity host.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.BaseDualButtonDialogBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

public abstract class PhotoPickerFragment extends BaseFragment {
    /**
     * Falls back to the gallery when no app can handle the capture intent. With EXTRA_OUTPUT set,
     * the camera writes its image to getCaptureUri rather than returning it in the result.
     */
    private void startCameraCapture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri());
            startActivityForResult(cameraIntent, 1235);
        } else {
            startGalleryPick();
        }
    }

    private void startGalleryPick() {
        // The picked image comes back as a content URI in the result data, read in
        // onActivityResult under 1237.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 1237);
    }

    /**
     * The first button starts the camera, the second opens the gallery and the close button only
     * cancels. Every button cancels the dialog, and the cancel listener dismisses it, so every
     * path, including back and outside taps, closes it.
     */
    private void showPickerDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        BaseDualButtonDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_2_buttons, null, false);
        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCameraCapture();
                dialog.cancel();
            }
        });

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGalleryPick();
                dialog.cancel();
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Makes sure the folders of the capture, crop and profile files exist before a picture is
     * written to them.
     */
    protected void setupPhotoPicker() {
        // Only parent folders are created here; the files themselves are written later by the
        // camera, the gallery copy or AddPhotoActivity. mkdirs creates every missing level.
        File[] files = {getCaptureFile(), getCacheDirFile(), getCropOutputFile()};
        for (File file : files) {
            File folder = file.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
        }
    }

    protected void onPickPhotoClicked(View view) {
        // Without the camera feature the dialog is skipped and the gallery opens directly.
        if (view.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            showPickerDialog();
        } else {
            startGalleryPick();
        }
    }

    /**
     * Returns getCroppedImageFile, which AddPhotoActivity writes the final oval crop to.
     */
    protected File getCacheDirFile() {
        return ((G6Application)getActivity().getApplication()).getCroppedImageFile();
    }

    /**
     * Returns getProfileImageFile, which AddPhotoActivity fills by copying its temp crop file.
     */
    protected File getCropOutputFile() {
        return ((G6Application)getActivity().getApplication()).getProfileImageFile();
    }

    /**
     * Returns getProfileTempFile. The camera writes here and the gallery stream is copied here;
     * AddPhotoActivity crops from this file and deletes it in onDestroy.
     */
    protected File getCaptureFile() {
        return ((G6Application)getActivity().getApplication()).getProfileTempFile();
    }

    protected Uri getCaptureUri() {
        File file = ((G6Application)getActivity().getApplication()).getProfileTempFile();

        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        } else {
            Context appContext = getContext().getApplicationContext();
            return FileProvider.getUriForFile(appContext,
                    appContext.getPackageName() + ".provider",
                    file);
        }
    }

    /**
     * Rewrites the image file in place as a JPEG, decoded at a reduced sample size and rotated by
     * its EXIF orientation. Returns the same path, or null after printing any error.
     */
    public File compressImage(File image) {
        try {

            int orientation = BitmapUtils.getExifOrientation(image.getAbsolutePath());

            Pair<Integer, Integer> dimensions = BitmapUtils.getImageDimensions(image, orientation);
            int w = dimensions.first;
            int h = dimensions.second;

            int initialSize = 1;
            Point maxSize = AppUtils.getDisplaySize(getActivity());
            int maxHeight = maxSize.y;
            int maxWidth = maxSize.x;

            // compute optimal size
            while ((w / initialSize) >= maxHeight || (h / initialSize) >= maxWidth) {
                initialSize *= 2;
            }

            BitmapFactory.Options bitsOptions = new BitmapFactory.Options();
            bitsOptions.inSampleSize = initialSize;
            bitsOptions.inJustDecodeBounds = false;

            // load image from optimal size
            FileInputStream fis = new FileInputStream(image);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, bitsOptions);
            fis.close();

            // rotate to the correct orientation if needed
            bitmap = BitmapUtils.rotateBitmap(bitmap, orientation);

            // Same path as the input, so the original is overwritten; the bitmap is already fully
            // decoded and the input stream closed before writing starts.
            File compressedFile = new File(image.getAbsolutePath());
            // The stream is closed after writing.
            FileOutputStream fos = new FileOutputStream(compressedFile);
            // The size reduction comes from the sample size; quality 100 keeps the JPEG step as
            // close to lossless as it goes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return compressedFile;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing when the image or the host activity is null. The host must be a
     * SessionTimeoutActivity, and the cast runs before the try. The image is centre-cropped and
     * blurred with radius 32, and its last-modified time is the cache signature, so a file
     * rewritten at the same path is loaded afresh rather than from Glide's cache.
     */
    protected void loadImageInto(final File image, final int matchColor) {
        if (image == null) return;
        final SessionTimeoutActivity activity = (SessionTimeoutActivity) getActivity();

        if (activity == null) return;

        try {
            DrawableTypeRequest<File> request = ((Glide) null).with(activity).load(image);
            request.centerCrop();
            request.bitmapTransform(new BlurTransformation(getActivity(), Glide.get(getActivity()).getBitmapPool(), 32));
            request.signature(new StringSignature(String.valueOf(image.lastModified())));
            request.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
                    // Runs once the blurred drawable is ready; matchColor is passed through
                    // unchanged.
                    activity.applyBackground(drawable);
                    activity.applyColor(matchColor);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while building the request land here and fall back to a fixed
            // drawable.
            activity.applyBackground(activity.getDrawable(R.drawable.bg_splash_black_filter));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored: resourceCompletion stays null and
        // nothing is subscribed.
        if (resultCode == Activity.RESULT_OK) {
            Observable<File> resourceCompletion = null;

            if (requestCode == 1235) {
                // Neither observable emits a value, only completion or an error, so onNext is
                // never called.
                resourceCompletion = Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        // The return value is ignored, and compressImage catches its own errors,
                        // so this path completes and opens the crop screen even when compression
                        // failed.
                        compressImage(getCaptureFile());
                        emitter.onComplete();
                    }
                });
            } else if (requestCode == 1237) {
                resourceCompletion = Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        try {
                            // Copies the picked content into the capture file so both paths leave
                            // the image in the same place for compressImage and AddPhotoActivity.
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            AppUtils.writeStreamToFile(in, getCaptureFile());

                            if (in != null) {
                                in.close();
                            }

                            compressImage(getCaptureFile());
                            emitter.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrowing turns a failed copy into onError, which only prints the
                            // error, so the crop screen is not opened.
                            throw e;
                        }
                    }
                });
            }

            if (resourceCompletion != null) {
                // Work runs on the io scheduler. Completion is delivered on the thread from
                // AndroidSchedulers.mainThread(), where the activity is started.
                disposables.add(resourceCompletion.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<File>() {
                            @Override
                            public void onNext(File file) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                // The crop screen reads the capture file through the static URI
                                // that start() stores.
                                AddPhotoActivity.start(getActivity(), Uri.fromFile(getCaptureFile()));
                            }
                        }));
            }
        }
    }
}
