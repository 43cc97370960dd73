/*
 * Watches a remote maintenance record and shows a blocking maintenance dialog while it is active
 * for the stored member ID. DatabaseHandler is given the key "maintenance" and takes its listener
 * from createListener. Each data change keeps, replaces or closes the dialog held in the dialog
 * field. The dialog offers email and phone support actions through Navigator, and its Back key
 * reports completion through the handler's callback. onComplete runs the base work and then closes
 * the dialog.
 */
package com.dalvorix.ginzasix.database;

import android.app.Dialog;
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
import com.dalvorix.ginzasix.maintenance.Maintenance;
import com.dalvorix.ginzasix.binding.ContentBaseBinding;
import com.dalvorix.ginzasix.crash.CrashReporter;
import com.dalvorix.ginzasix.navigation.Navigator;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.utils.extensions.LanguageCodes;
import com.dalvorix.ginzasix.utils.extensions.MaintenanceChecks;
import com.dalvorix.ginzasix.utils.extensions.SupportLinks;

import kotlin.jvm.internal.Intrinsics;

public final class MaintenanceChecker extends DatabaseHandler {
    private final Navigator navigator;
    private final CrashReporter crashlyticsLogger;

    /**
     * The dialog this checker currently owns, or null; written only by showDialog and
     * dismissDialog.
     */
    private AlertDialog dialog;

    public MaintenanceChecker(Context context, FirebaseDatabase firebaseDatabase,
                              Navigator navigator,
                              CrashReporter crashlyticsLogger) {
        super(context, firebaseDatabase, "maintenance");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(firebaseDatabase, "firebaseDatabase");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(crashlyticsLogger, "crashlyticsLogger");

        this.navigator = navigator;
        this.crashlyticsLogger = crashlyticsLogger;
    }

    /**
     * Builds the dialog without showing it, and returns null when getContext() is null, so callers
     * must allow for no dialog. The action button and the clickable layout both start a phone
     * call; the email button composes a support email.
     */
    private AlertDialog createDialog(Maintenance maintenance) {
        Context context = getContext();
        if (context == null) return null;

        ContentBaseBinding contentBaseBinding = (ContentBaseBinding) DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_maintenance_mode,
                null, false
        );
        contentBaseBinding.headerLayout.emailButton.setOnClickListener(v -> {
            navigator.sendEmail(context, SupportLinks.getEmail(context));
        });
        contentBaseBinding.headerLayout.actionButton.setOnClickListener(v -> {
            navigator.callPhone(context, SupportLinks.getPhoneNumber(context));
        });
        contentBaseBinding.headerLayout.clickableLayout.setOnClickListener(v -> {
            navigator.callPhone(context, SupportLinks.getPhoneNumber(context));
        });
        // getLanguagePref falls back to the device language, so the view data gets a locale even
        // if none was saved.
        String languagePref = AppPreferences.getInstance().getLanguagePref();
        Intrinsics.checkNotNullExpressionValue(languagePref, "getInstance().userLanguagePref");
        contentBaseBinding.setModel(MaintenanceChecks.toViewData(maintenance, LanguageCodes.toLocale(languagePref)));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentBaseBinding.getRoot());
        // Back is consumed (returns true), so it never closes the dialog; it only tells the
        // callback, if any, that the flow is complete. Other keys return false and keep default
        // handling.
        builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            Callback callback = getCallback();
            if (callback != null) {
                callback.onComplete();
            }
            return true;
        });
        // With setCanceledOnTouchOutside(false), this leaves dismissDialog as the only way the
        // dialog closes.
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void showDialog(Maintenance maintenance) {
        AlertDialog dialog = this.createDialog(maintenance);
        if (dialog != null) {
            dialog.show();
        }
        // Stored even when null, so a failed creation leaves no stale reference.
        this.dialog = dialog;
    }

    private void dismissDialog() {
        AppCompatDialog currentDialog = this.dialog;
        if (currentDialog != null)
            currentDialog.dismiss();
        // Clearing the field makes repeated calls harmless and lets onDataChange build a new
        // dialog later.
        this.dialog = null;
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
                // A cancelled read is only logged; any current dialog stays as it is.
                Intrinsics.checkNotNullParameter(error, "error");
                CrashReporter crashlyticsLogger = MaintenanceChecker.this.crashlyticsLogger;
                DatabaseException exception = error.toException();
                Intrinsics.checkNotNullExpressionValue(exception, "error.toException()");
                crashlyticsLogger.logException(exception);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Intrinsics.checkNotNullParameter(snapshot, "snapshot");

                // With no context the update is ignored, and any current dialog is left untouched.
                if (getContext() == null) return;

                Maintenance maintenance = snapshot.getValue(Maintenance.class);
                // A missing or unmappable node means no maintenance, so any dialog is closed.
                if (maintenance == null) {
                    dismissDialog();
                    return;
                }
                if (MaintenanceChecks.isActiveFor(maintenance,
                        AppPreferences.getInstance().getMemberId())) {
                    // An existing dialog that is still showing is kept, so changes to the record
                    // while it is visible do not refresh its text. A dialog that exists but is no
                    // longer showing is dismissed and rebuilt.
                    if (dialog != null) {
                        Dialog currentDialog = dialog;
                        if (!Intrinsics.areEqual(currentDialog == null ? null : Boolean.valueOf(currentDialog.isShowing()),
                                false)) {
                            return;
                        }
                    }
                    dismissDialog();
                    showDialog(maintenance);
                    return;
                }
                // The maintenance record exists but is not active for this member, so any dialog
                // is closed.
                dismissDialog();
            }
        };
    }
}
