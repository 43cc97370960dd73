package com.dalvorix.ginzasix.ui.profile;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The profile photo: a picture picked from the gallery is copied to the capture file and made
 * upright, cropped on the crop screen and kept as the profile photo.
 *
 * <p>Robolectric's own MediaStore shadow hands the crop screen a blank 100x100 bitmap whatever the
 * Uri, so the test puts back the platform's MediaStore.Images.Media, which decodes the file with
 * Robolectric's native graphics. What it can't check: a gallery app's content Uri (there is no
 * gallery here, so the answer carries a file Uri) and a crop window moved by hand (the crop keeps
 * the screen's default window); pixels are compared loosely, the picture being a JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfilePhotoTest.PlatformMediaImages.class)
public class ProfilePhotoTest {

    /** No methods: MediaStore.Images.Media runs the platform's own code. */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformMediaImages {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        MemberScreens.signIn("100000001", "member2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPictureIsCroppedAndKept() throws Exception {
        File picked = pickedPicture();

        // The photo's camera icon asks for a gallery pick (no camera here); the system answers it.
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        edit.findViewById(R.id.camera_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(pick.intent, shadowOf(edit).getNextStartedActivity());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddPhotoActivity.class.getName(), crop.getComponent().getClassName());

        G6Application app = (G6Application) edit.getApplication();
        AddPhotoActivity cropScreen = Robolectric.buildActivity(AddPhotoActivity.class, crop).setup().get();
        waitFor(() -> cropScreen.getBinding().cropImageView.getCroppedImage() != null);
        cropScreen.getBinding().closeButton.performClick();
        assertTrue(cropScreen.isFinishing());

        // The profile file holds the picture cut to the crop screen's shape, full height.
        Bitmap profile = decode(app.getProfileImageFile());
        assertEquals(300, profile.getHeight());
        assertTrue(profile.getWidth() >= 300 && profile.getWidth() <= 400);
        assertPicture(profile);
        // The kept photo is the round crop's square over it: the picture's 300 px side.
        Bitmap kept = decode(app.getCroppedImageFile());
        assertEquals(300, kept.getWidth());
        assertEquals(300, kept.getHeight());
        assertPicture(kept);
    }

    @Test
    public void cropScreenLeftAndShownAgainStillKeepsThePicture() throws Exception {
        File picked = pickedPicture();
        G6Application app = (G6Application) RuntimeEnvironment.getApplication();
        AddPhotoActivity.start(Robolectric.setupActivity(Activity.class), Uri.fromFile(picked));
        ActivityController<AddPhotoActivity> crop = Robolectric.buildActivity(AddPhotoActivity.class).setup();
        waitFor(() -> crop.get().getBinding().cropImageView.getCroppedImage() != null);

        // The user leaves the app and comes back before saving.
        crop.pause().stop().restart().start().resume();
        crop.get().getBinding().closeButton.performClick();

        assertPicture(decode(app.getProfileImageFile()));
    }

    /** A 400x300 opaque blue JPEG, as the gallery would hand it over. */
    private File pickedPicture() throws Exception {
        File picked = folder.newFile("picked.jpg");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picked;
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Centre and corners are the picture's opaque blue, not blank. */
    private static void assertPicture(Bitmap bitmap) {
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        for (int pixel : new int[] {bitmap.getPixel(right / 2, bottom / 2), bitmap.getPixel(0, 0),
                bitmap.getPixel(right, bottom)}) {
            assertTrue(Integer.toHexString(pixel), Color.alpha(pixel) == 255 && Color.blue(pixel) > 200
                    && Color.red(pixel) < 40 && Color.green(pixel) < 40);
        }
    }
}
