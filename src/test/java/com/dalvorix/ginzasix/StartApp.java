/*
 * Runs as a JUnit test under Robolectric only to launch the app from its launcher intent. It
 * follows each activity the app starts until none is left, then prints the visible text of the
 * last screen and of any dialog showing. It also renders that screen, with the dialog centred over
 * a dimmed backdrop, into a PNG. Native graphics mode is what makes the drawing produce real
 * pixels. The screen qualifiers fix the display at 411 by 731 dp at xhdpi, which is 822 by 1462
 * pixels.
 */
package com.dalvorix.ginzasix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.galtanor.stubserver.SdkStandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): brings the app up from the manifest's launcher under
 * Robolectric, as Android would, with the stand-in servers up; lets start-up run, prints the text
 * of the screen it reached and saves a screenshot to target/start-screen.png. Not a test: Surefire
 * runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both servers listen on fixed ports, unlike MemberScreens, which takes a free one; the
        // finally block stops them in reverse order even when the launch throws.
        StandInServer server = StandInServer.start(8765);
        SdkStandInServer sdkServer = SdkStandInServer.start(8766);
        try {
            show(AppStart.launch());
        } finally {
            sdkServer.stop();
            server.stop();
        }
    }

    private static void show(AppStart start) throws Exception {
        System.out.println("== Screen reached: " + start.activity.getClass().getName());
        StringBuilder text = new StringBuilder();
        collectText(start.activity.getWindow().getDecorView(), text);
        // Only the most recent dialog is looked at, and only while it is showing; a dismissed one
        // adds no text and no overlay.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("-- dialog --\n");
            collectText(dialog.getWindow().getDecorView(), text);
        }
        System.out.print(text);
        File png = new File("target", "start-screen.png");
        save(start.activity, dialog, png);
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    private static void collectText(View view, StringBuilder out) {
        // A hidden view is skipped with its whole subtree, so the printout holds only what is on
        // screen, in depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    private static void save(Activity activity, Dialog dialog, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which under the configured qualifiers
        // is 822 by 1462 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Alpha 128 of 255 lays a half-dark veil over the screen before the dialog is drawn on
            // top.
            canvas.drawARGB(128, 0, 0, 0);
            // Centres the dialog. A dialog 700 pixels wide on the 822-pixel screen is shifted (822
            // - 700) / 2 = 61 pixels right.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // Creates the target directory if it is missing, so the stream below can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** The app brought up from its launcher and followed through the activities it starts. */
    public static final class AppStart {
        public final Activity activity;

        private AppStart(Activity activity) {
            this.activity = activity;
        }

        public static AppStart launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity current = start(launch);
            Intent next;
            // Each call takes the next intent recorded for the current activity. The loop follows
            // a chain such as splash to gate to onboarding and stops at the first activity that
            // starts nothing.
            while ((next = shadowOf(current).getNextStartedActivity()) != null) {
                current = start(next);
            }
            return new AppStart(current);
        }

        @SuppressWarnings("unchecked")
        private static Activity start(Intent intent) throws Exception {
            // The class comes from the intent's component name by reflection, so an intent without
            // an explicit component is not supported here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Moves the looper clock three seconds after each screen is set up, so that delayed
            // posts during start-up, such as a splash timeout, run before the next started intent
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return activity;
        }
    }
}
