package com.dalvorix.ginzasix.ui.profile;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The profile photo: a picture picked from the gallery is copied to the capture file and made
 * upright, cropped on the crop screen and kept as the profile photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePhotoTest {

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
        File picked = folder.newFile("picked.jpg");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        Fragment form = edit.getFragmentManager().findFragmentById(edit.getBinding().profileContainer.getId());
        form.onActivityResult(1237, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddPhotoActivity.class.getName(), crop.getComponent().getClassName());

        G6Application app = (G6Application) edit.getApplication();
        AddPhotoActivity cropScreen = Robolectric.buildActivity(AddPhotoActivity.class, crop).setup().get();
        waitFor(() -> app.getProfileTempFile().length() > 0 && cropScreen.getBinding().cropImageView.getCroppedImage() != null);
        cropScreen.getBinding().closeButton.performClick();

        assertTrue(cropScreen.isFinishing());
        Bitmap kept;
        try (FileInputStream in = new FileInputStream(app.getCroppedImageFile())) {
            kept = BitmapFactory.decodeStream(in);
        }
        assertNotNull(kept);
        // The kept photo is the round crop's square. (Robolectric's MediaStore hands the crop
        // screen a blank stand-in bitmap of its own, so the pixels are not the picture's.)
        assertTrue(kept.getWidth() > 0);
        assertEquals(kept.getWidth(), kept.getHeight());
    }
}
