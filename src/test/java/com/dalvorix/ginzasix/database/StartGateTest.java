/*
 * Tests HandlerManager, which reads the update and maintenance nodes from a JSON tree written to a
 * temporary file. attach points FirebaseDatabase at the file, attaches the handlers to one
 * activity, runs the looper, and returns the dialog only if one is showing. A passing gate
 * therefore gives null, and a blocked start gives the dialog. The last test checks SplashHelper's
 * version comparison on its own.
 */
package com.dalvorix.ginzasix.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.crash.CrashReporter;
import com.dalvorix.ginzasix.navigation.Navigator;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.splash.SplashHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The update and maintenance gate that every screen attaches in onCreate, fed from the database
 * stand-in's file.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGateTest {

    private AppCompatActivity activity;
    private HandlerManager handlers;

    @Before
    public void setUp() throws Exception {
        AppPreferences.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @After
    public void tearDown() {
        // Without this, later tests would read the database file from the last test in this class.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private Dialog attach(String tree) throws Exception {
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), tree.getBytes(StandardCharsets.UTF_8));
        // The property is set before getInstance, so the instance built for these handlers reads
        // this file.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        handlers = new HandlerManager(activity, FirebaseDatabase.getInstance(), new Navigator(),
                new CrashReporter(FirebaseCrashlytics.getInstance()));
        handlers.initHandlers();
        // Idling the main looper delivers the database reads and any dialog they post before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can still return an older dialog, so only a showing one counts as the
        // gate blocking.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void currentAppPassesTheGate() throws Exception {
        String current = SplashHelper.getAppVersion(activity);
        // A required version equal to the running one is not older, so the gate lets it through.
        assertNull(attach("{\"version\":{\"minRequiredVersion\":\"" + current + "\",\"storeLink\":\"x\"},"
                + "\"maintenance\":{\"isUnderMaintenance\":false}}"));
    }

    @Test
    public void missingVersionNodePassesTheGate() throws Exception {
        assertNull(attach("{\"maintenance\":{\"isUnderMaintenance\":false}}"));
    }

    @Test
    public void maintenanceBlocksAllButTheExcludedMembers() throws Exception {
        String maintenance = "{\"version\":{\"minRequiredVersion\":\"1.0\",\"storeLink\":\"x\"},\"maintenance\":{\"isUnderMaintenance\":true,\"excludeIds\":[100000001],"
                + "\"title1Eng\":\"Maintenance\",\"description1Eng\":\"Back soon\",\"showPhone\":true}}";
        Dialog dialog = attach(maintenance);
        assertNotNull("no maintenance dialog", dialog);
        assertTrue(containsText(dialog.getWindow().getDecorView(), "Back soon"));
        // Detaches the first handlers, held in the field, before attach replaces that field with a
        // new set for the second run.
        handlers.clearHandlers();

        // The member id 100000001 is listed in excludeIds, so the same maintenance tree no longer
        // blocks that member.
        AppPreferences.getInstance().setMemberId("100000001");
        assertNull(attach(maintenance));
    }

    @Test
    public void unreadableTreeIsReportedToCrashlytics() throws Exception {
        // The tree is cut off mid-value. The read fails with a DatabaseException that is logged
        // under the Crashlytics tag, yet no dialog is shown.
        assertNull(attach("{\"version\":"));
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertFalse(reports.isEmpty());
        assertTrue(reports.get(0).throwable instanceof DatabaseException);
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        // The first argument is the current version and the second is the required one. A numeric
        // part comparison puts 1.9 below 1.10, while 2.0 and 2 are equal, so no update is
        // required.
        assertTrue(SplashHelper.isUpdateRequired("1.9", "1.10"));
        assertFalse(SplashHelper.isUpdateRequired("1.10", "1.9"));
        assertFalse(SplashHelper.isUpdateRequired("2.0", "2"));
        assertTrue(SplashHelper.isUpdateRequired("2.0", "2.0.1"));
        // A missing required version never asks for an update.
        assertFalse(SplashHelper.isUpdateRequired("2.0", null));
    }

    private static boolean containsText(View view, String text) {
        // Hidden views and their children are skipped, so text in a gone part of the dialog does
        // not count.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
