/*
 * Watches a remote version record and shows a blocking update dialog when the installed app is
 * older than the minimum required version. DatabaseHandler is given the key "version" and takes
 * its listener from createListener. Each change either opens a dialog whose button opens the store
 * link or closes the one held in the dialog field. Back on the dialog reports completion through
 * the handler's callback, and onComplete runs the base work and then closes the dialog.
 */
package com.dalvorix.ginzasix.database;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.maintenance.Version;
import com.dalvorix.ginzasix.binding.MessageDialogBindingBase;
import com.dalvorix.ginzasix.crash.CrashReporter;
import com.dalvorix.ginzasix.navigation.Navigator;
import com.dalvorix.ginzasix.ui.splash.SplashHelper;
import com.dalvorix.ginzasix.utils.extensions.UpdateChecks;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateChecker extends DatabaseHandler {
    private final Navigator navigator;
    private final CrashReporter crashlyticsLogger;

    /**
     * The dialog currently shown, or null; set by showUpdateIfNeeded and cleared by dismissDialog.
     */
    private AlertDialog dialog;

    public UpdateChecker(Context context, FirebaseDatabase firebaseDatabase,
                         Navigator navigator,
                         CrashReporter crashlyticsLogger) {
        super(context, firebaseDatabase, "version");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(firebaseDatabase, "firebaseDatabase");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(crashlyticsLogger, "crashlyticsLogger");

        this.navigator = navigator;
        this.crashlyticsLogger = crashlyticsLogger;
    }

    /**
     * Returns null without a context. Otherwise it builds, without showing, a dialog whose top
     * button opens storeLink.
     */
    private AlertDialog createDialog(String storeLink) {
        Context context = getContext();
        if (context == null) return null;

        MessageDialogBindingBase binding = (MessageDialogBindingBase) DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_update,
                null, false
        );
        binding.dialogButtonTop.setOnClickListener(v -> {
            navigator.openStoreLink(context, storeLink);
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(binding.getRoot());
        // Back is consumed, so it never closes the dialog; it only signals the callback. Other
        // keys fall through to default handling.
        builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            Callback callback = getCallback();
            if (callback != null) {
                callback.onComplete();
            }
            return true;
        });
        // With setCanceledOnTouchOutside(false), only dismissDialog closes the dialog.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void dismissDialog() {
        AppCompatDialog currentDialog = this.dialog;
        if (currentDialog != null)
            currentDialog.dismiss();
        // Clearing the field makes repeated calls harmless.
        this.dialog = null;
    }

    private void showUpdateIfNeeded(Version version) {
        String storeLink = version.getStoreLink();
        // An empty store link returns early and leaves any current dialog and the field unchanged.
        if (Intrinsics.areEqual(storeLink != null ? storeLink.length() > 0 : null, false)) {
            return;
        }
        String storeLink2 = version.getStoreLink();
        Intrinsics.checkNotNull(storeLink2);
        AlertDialog updateDialog = this.createDialog(storeLink2);
        if (updateDialog != null) {
            updateDialog.show();
        } else {
            updateDialog = null;
        }
        // The field ends up null when no context was available.
        this.dialog = updateDialog;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        dismissDialog();
    }

    @Override
    public ValueEventListener createListener() {
        return new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read is only logged to the crash reporter.
                Intrinsics.checkNotNullParameter(error, "error");
                CrashReporter crashlyticsLogger = UpdateChecker.this.crashlyticsLogger;
                DatabaseException exception = error.toException();
                Intrinsics.checkNotNullExpressionValue(exception, "error.toException()");
                crashlyticsLogger.logException(exception);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Intrinsics.checkNotNullParameter(snapshot, "snapshot");

                final Context context = getContext();
                // Without a context the change is ignored and the dialog state is kept.
                if (context == null) return;

                Version version = snapshot.getValue(Version.class);
                // An invalid or missing version closes the dialog.
                if (version == null || Intrinsics.areEqual(UpdateChecks.isValid(version), Boolean.FALSE)) {
                    dismissDialog();
                    return;
                }
                String appVersion = SplashHelper.getAppVersion(context);
                Intrinsics.checkNotNull(version);
                // SplashHelper compares the installed version with the record's minimum; when an
                // update is required, a dialog is shown.
                if (SplashHelper.isUpdateRequired(appVersion, version.getMinRequiredVersion())) {
                    showUpdateIfNeeded(version);
                    return;
                }
                // The app meets the minimum, so any update dialog is closed.
                dismissDialog();
            }
        };
    }

}
