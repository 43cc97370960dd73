/*
 * Tests the launch path end to end through StartApp.AppStart. Each test begins with the onboarding
 * servers running and Realm emptied. What is stored or set before the launch decides where the
 * launch lands. No stored account gives the onboarding welcome page, a stored login gives the top
 * screen, and a database file whose required version is 99 gives a blocking update dialog.
 */
package com.dalvorix.ginzasix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.ui.login.OnboardingWelcomeFragment;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: from the manifest's launcher, through the splash and the gate, to the screen the
 * stored session chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private OnboardingDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = OnboardingDriver.serve();
        // Clears stored data so each launch starts without an account, whatever an earlier test
        // left behind.
        RealmManager.deleteAll();
    }

    @After
    public void tearDown() {
        driver.stop();
        // Clears the database file property, so a later test does not read the update tree written
        // by the last test here.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    @Test
    public void withoutAccountTheStartShowsTheWelcomePage() throws Exception {
        OnboardingActivity onboarding = (OnboardingActivity) StartApp.AppStart.launch().activity;
        // The welcome page is the fragment held by the binding's pagerContainer, looked up by that
        // view's id.
        Fragment page = onboarding.getFragmentManager().findFragmentById(onboarding.getBinding().pagerContainer.getId());
        assertTrue(page instanceof OnboardingWelcomeFragment);
    }

    @Test
    public void aStoredAccountOpensTheTopScreen() throws Exception {
        // A real login stores the account in Realm, which is all the launch needs in order to skip
        // onboarding.
        ApiClient.login("100000001", "member2024").blockingLast();
        assertEquals(TopActivity.class, StartApp.AppStart.launch().activity.getClass());
    }

    @Test
    public void aNewerRequiredVersionBlocksTheStart() throws Exception {
        File tree = File.createTempFile("database", ".json");
        Files.write(tree.toPath(), "{\"version\":{\"minRequiredVersion\":\"99\",\"storeLink\":\"http://127.0.0.1:8765/pages/store.html\"}}"
                .getBytes(StandardCharsets.UTF_8));
        // The property points the database at this temporary JSON tree. It must be set before the
        // launch, because the gate reads the database while the screens come up.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, tree.getPath());
        Activity screen = StartApp.AppStart.launch().activity;
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Its button opens the store link; back does not close it but ends the app.
        dialog.findViewById(R.id.dialog_button_top).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://127.0.0.1:8765/pages/store.html", store.getDataString());
        // The dialog consumes back: it stays open while the activity is marked finishing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
