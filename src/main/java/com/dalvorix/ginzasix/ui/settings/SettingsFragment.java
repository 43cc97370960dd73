/*
 * Runs the settings screen: language choice, mail and postal notice toggles, password links,
 * system notification settings and sign-out. onCreateView shows the stored language, and
 * loadSettings then fetches the member record. When that fetch completes, the record's values go
 * into the toggles and only then are the toggle listeners bound, so the initial state triggers no
 * save. Each later toggle edits the held Member2 and sends it with updateMember behind a progress
 * overlay. Having no account, or getting a NullPointerException from a request, shows a
 * members-only cover instead.
 */
package com.dalvorix.ginzasix.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.MemberResponse;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.password.ForgotPasswordFragment;
import com.dalvorix.ginzasix.password.NewPasswordFragment;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.binding.BaseSettingsBinding;
import com.dalvorix.ginzasix.binding.BaseTitleDialogBinding;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;

public class SettingsFragment extends BaseFragment {

    private BaseSettingsBinding binding;
    /**
     * Kept so onStop and onDestroy can dismiss it; only the most recently built dialog is held.
     */
    private AlertDialog signOutDialog;
    /**
     * Member record from the last getMember response; it is null until then, and while it is null
     * both update methods do nothing.
     */
    private Member2 memberSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(SettingsFragment.class.getSimpleName());
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_close, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);

        // The language ticks come from preferences, so they show without waiting for the network
        // load.
        updateLanguageSwitch();
        loadSettings();

        binding.englishContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLanguage(true);
            }
        });

        binding.japaneseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLanguage(false);
            }
        });

        binding.signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignOutDialog();
            }
        });


        binding.changePasswordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingsActivity activity = ((SettingsActivity) getActivity());
                // The host must be a SettingsActivity; the new screen is pushed into its
                // pagerContainer. The same holds for the forgot-password link below.
                activity.pushFragment(activity.getBinding().pagerContainer.getId(), NewPasswordFragment.newInstance());
            }
        });

        binding.forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingsActivity activity = ((SettingsActivity) getActivity());
                activity.pushFragment(activity.getBinding().pagerContainer.getId(), ForgotPasswordFragment.newInstance());
            }
        });

        binding.notificationSettingsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // Opens the system notification settings for this app and passes the package name
                // and uid under the extra keys that older platform releases read.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getActivity().getPackageName());
                intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);

                startActivity(intent);
            }
        });


        // This runs on every onCreateView, so after changeLanguage re-attaches the fragment the
        // title is read from resources again.
        updateTitle();

        return binding.getRoot();
    }

    /**
     * Does nothing if no sign-out dialog has been built yet.
     */
    private void dismissDialog() {
        if (signOutDialog != null) {
            signOutDialog.dismiss();
        }
    }

    /**
     * The token comes from the DateFormatter singleton and is written into the member record on
     * each toggle save.
     */
    private String getAccessToken() {
        return DateFormatter.getInstance().getAuthToken();
    }

    /**
     * Turns a request failure into feedback. An HTTP error uses the status parsed from its body,
     * and a timeout or refused connection uses status -1. A NullPointerException shows the
     * members-only cover, and anything else shows error_43.
     */
    private void handleError(Throwable e) {
        if (e instanceof HttpException) {
            ApiError apiError = ResponseParser.parseErrorBody(((HttpException) e).response());
            showApiError(apiError);
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            active = true;
            ApiError apiError = new ApiError();
            apiError.setStatus(-1);
            showApiError(apiError);
        } else if (e instanceof NullPointerException) {
            showMembersOnlyCover();
        } else {
            showMessage(R.string.error_43);
        }
    }

    private void showApiError(ApiError apiError) {
        // AppUtils maps the status to a string resource id, which showMessage turns into a banner.
        showMessage(AppUtils.getErrorMessageRes(apiError.getStatus()));
    }

    private void setMemberSettings(Member2 member) {
        this.memberSettings = member;
    }

    private void showMembersOnlyCover() {
        binding.membersOnlyViewHolder.setAlpha(0.3f);
        binding.membersOnlyCoverView.setVisibility(View.VISIBLE);
        binding.signOutButton.setVisibility(View.GONE);

    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
        binding.blockingView.setVisibility(View.GONE);
    }

    /**
     * true selects English and false selects Japanese. RESULT_OK is set so the starting activity
     * receives it when this one finishes. The preference and the force-refresh flag are saved
     * before the detach and attach rebuild the views.
     */
    private void changeLanguage(boolean isEn) {

        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String selectedLanguage;
                    if (isEn) {
                        binding.englishCheckImage.setVisibility(View.VISIBLE);
                        binding.japaneseCheckImage.setVisibility(View.INVISIBLE);
                        // This yields en, and Japanese below yields ja, which is the form
                        // updateLanguageSwitch compares against.
                        selectedLanguage = Locale.ENGLISH.toString();
                    } else {
                        binding.englishCheckImage.setVisibility(View.INVISIBLE);
                        binding.japaneseCheckImage.setVisibility(View.VISIBLE);
                        selectedLanguage = Locale.JAPANESE.toString();
                    }

                    AppPreferences.getInstance().setLanguagePref(selectedLanguage);
                    AppPreferences.getInstance().setForceRefresh(true);

                    // Re-attach the fragment so its views pick up the new language
                    getFragmentManager()
                            .beginTransaction()
                            .detach(SettingsFragment.this)
                            .attach(SettingsFragment.this)
                            .commit();

                }
            });
        }
    }


    private void loadSettings() {

        // With no account no request is made: the cover is shown and the toggles get no listeners
        // at all.
        if (!RealmManager.hasAccount()) {
            showMembersOnlyCover();
            return;
        }

        String memberId = AppPreferences.getInstance().getMemberId();

        showProgress();

        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // view updates must happen.
        disposables.add(ApiClient.getMember(memberId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<MemberResponse>() {
                    @Override
                    public void onNext(MemberResponse response) {
                        // This only stores the member; the views are updated in onComplete, so a
                        // stream that emits nothing still applies the defaults.
                        setMemberSettings(response.getMember());
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // After a failed load, each toggle only shows error_43 instead of saving.
                        bindToggleListeners(false);
                        handleError(e);
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        // Values go into the toggles before the listeners are bound, so this step
                        // does not call updateMailNotice or updatePushNotice.
                        applySettingsToViews();
                        bindToggleListeners(true);
                    }
                }));

    }

    /**
     * Only the mail flag changes here. Detail 1 gets 1 or 0 from the emails yes button and free
     * type 8 gets the auth token. The update type and original member id are also set before
     * saveSettings sends the whole record.
     */
    private void updateMailNotice() {
        if (memberSettings != null) {

            showProgress();
            memberSettings.setUpdateType("NoMail");
            memberSettings.setFreeTypeDetailNo1(binding.emailsYesButton.isChecked() ? "1" : "0");
            memberSettings.setFreeType8(getAccessToken());
            memberSettings.setOriginalMemberId(AppPreferences.getInstance().getMemberId());

            saveSettings();
        }
    }

    /**
     * Same steps as updateMailNotice, but for the postal toggle: detail 2 and free type 9 are set,
     * with the same update type.
     */
    private void updatePushNotice() {
        if (memberSettings != null) {

            showProgress();
            memberSettings.setUpdateType("NoMail");
            memberSettings.setFreeTypeDetailNo2(binding.postalYesButton.isChecked() ? "1" : "0");
            memberSettings.setFreeType9(getAccessToken());
            memberSettings.setOriginalMemberId(AppPreferences.getInstance().getMemberId());

            saveSettings();
        }
    }

    /**
     * true binds listeners that save; false binds ones that only show error_43. Listeners are set
     * on the two yes buttons only.
     */
    private void bindToggleListeners(boolean isOK) {
        if (isOK) {

            binding.postalYesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updatePushNotice();
                }
            });

            binding.emailsYesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateMailNotice();
                }
            });

        } else {
            binding.postalYesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showMessage(R.string.error_43);
                }
            });

            binding.emailsYesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showMessage(R.string.error_43);
                }
            });
        }
    }

    private void updateTitle() {
        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).getBinding().skipText.setText(getResources().getString(R.string.settings));
        }
    }

    private void applySettingsToViews() {

        // These defaults hold when there is no member or a value is empty: postal yes, emails no.
        // Example: detail 1 set to 1 with detail 2 empty gives emails yes and postal yes. Any
        // non-empty value other than 1 counts as no.
        boolean postalYes = true;
        boolean emailsYes = false;

        if (memberSettings != null) {
            String emailPref = memberSettings.getFreeTypeDetailNo1();
            String postalPref = memberSettings.getFreeTypeDetailNo2();

            if (!TextUtils.isEmpty(postalPref)) {
                postalYes = "1".equals(postalPref);
            }
            if (!TextUtils.isEmpty(emailPref)) {
                emailsYes = "1".equals(emailPref);
            }
        }

        // Each yes/no pair is set explicitly to opposite states.
        binding.postalYesButton.setChecked(postalYes);
        binding.postalNoButton.setChecked(!postalYes);
        binding.emailsYesButton.setChecked(emailsYes);
        binding.emailsNoButton.setChecked(!emailsYes);

    }

    private void showMessage(int resId) {
        // The banner shows only when the view's context is a SettingsActivity; otherwise the
        // message is dropped.
        if (binding.getRoot().getContext() instanceof SettingsActivity) {
            SettingsActivity context = ((SettingsActivity) binding.getRoot().getContext());
            Banners.showBanner(context.getBinding().getRoot(), context.getResources().getString(resId));
        }
    }

    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.blockingView.setVisibility(View.VISIBLE);
    }

    private void updateLanguageSwitch() {

        // The stored preference must be non-null here; any value other than ja, compared ignoring
        // case, ticks English.
        if (AppPreferences.getInstance().getLanguagePref().equalsIgnoreCase(Locale.JAPANESE.toString())) {
            binding.englishCheckImage.setVisibility(View.INVISIBLE);
            binding.japaneseCheckImage.setVisibility(View.VISIBLE);
        } else {
            binding.englishCheckImage.setVisibility(View.VISIBLE);
            binding.japaneseCheckImage.setVisibility(View.INVISIBLE);
        }
    }

    private void saveSettings() {

        // Only completion and failure act: both clear the overlay, and a failure also goes through
        // handleError.
        ApiClient.updateMember(memberSettings)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VersionResponse>() {
                    @Override
                    public void onNext(VersionResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        handleError(e);

                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Each call builds a new dialog from dialog_signout and stores it in signOutDialog. Confirming
     * logs out to onboarding through AppUtils and disables the inherited component. The close
     * image, the back key or a tap outside all cancel the dialog, and the cancel listener
     * dismisses it.
     */
    protected void showSignOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        BaseTitleDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_signout, null, false);

        signOutDialog = builder.setView(dialogBinding.getRoot()).create();

        dialogBinding.positiveButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logoutToOnboarding(getActivity());
                SettingsFragment.this.component.disable();
            }
        });

        dialogBinding.cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.cancel();
            }
        });

        signOutDialog.setCancelable(true);
        signOutDialog.setCanceledOnTouchOutside(true);
        signOutDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });


        signOutDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_settings_close: {
                // The close menu item finishes the whole host activity, not just this fragment.
                getActivity().finish();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here as well as in onDestroy keeps the dialog from staying up once the screen
        // is no longer visible.
        dismissDialog();
    }
}
