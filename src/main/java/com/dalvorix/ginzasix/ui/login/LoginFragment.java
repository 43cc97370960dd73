/*
 * Runs the member login form: a member-ID field and a password field checked with LoginValidator
 * as the user types, and a login button that is enabled only when both values are valid and the
 * device is online. Each edit posts validationRunnable on the handler. The runnable polls
 * connectivity every second until online and then calls updateLoginButton(true). A click on the
 * button shows field errors and calls performLogin, which subscribes to ApiClient.login. Failures
 * go through handleLoginResponse to a banner. The LoginCallback delegate on the button, on
 * success, starts TopActivity in a new cleared task. The fragment works inside OnboardingActivity
 * or QuickLinksActivity and adjusts that host's toolbar.
 */
package com.dalvorix.ginzasix.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.binding.LoginBindingBase;
import com.dalvorix.ginzasix.binding.PhoneDialogBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.password.ForgotPasswordFragment;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.enums.ValidationResult;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.home.quickLinks.QuickLinksActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.LabeledInputField;
import com.dalvorix.ginzasix.utils.PasswordMaskTransformation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class LoginFragment extends BaseFragment {

    /**
     * Created in onCreateView, posted by scheduleButtonUpdate(true), and removed from the handler
     * in onDestroy.
     */
    private Runnable validationRunnable;

    private LabeledInputField memberIdField;
    private LabeledInputField passwordField;

    private LoginBindingBase binding;
    /**
     * Starts false to match the masking transformation set on the password field in onCreateView.
     * Flipped only by the password label's click handler.
     */
    private boolean passwordVisible = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. The
     * connectivity polling runs on it, and onDestroy clears it.
     */
    private final Handler handler = new Handler();

    /**
     * Locks both inputs, their labels, the forgot link and the login button while a request is in
     * flight. Failure paths call it again with true.
     */
    private void setFieldsEnabled(boolean enabled) {
        memberIdField.getInputField().setEnabled(enabled);
        memberIdField.getLabelView().setEnabled(enabled);

        passwordField.getInputField().setEnabled(enabled);
        passwordField.getLabelView().setEnabled(enabled);

        binding.forgotPassword.setClickable(enabled);

        binding.buttonLogin.setEnabled(enabled);
    }

    /**
     * true does not enable anything directly. It posts the connectivity check, which then runs
     * full validation. false disables the button at once, with no check.
     */
    private void scheduleButtonUpdate(boolean enabled) {
        if (enabled) {
            handler.post(validationRunnable);
        } else {
            updateLoginButton(false);
        }
    }

    private void performLogin(String memberId, String password) {
        // Fields are locked before subscribing, so the form cannot be edited or submitted again
        // while the request runs.
        setFieldsEnabled(false);

        // Both flags are cleared before the request. onNext sets visible back to true, and onError
        // sets resumed back to true.
        visible = false;
        resumed = false;

        // observeOn moves every callback below onto the main thread, because each one updates
        // views.
        Observable<LoginResponse> loginRequest = ApiClient.login(memberId, password)
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<LoginResponse> observer = new DisposableObserver<LoginResponse>() {
                    @Override
                    protected void onStart() {
                        binding.buttonLogin.startProgress();
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        visible = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fields are re-enabled before the error is sorted. handleLoginResponse
                        // and the generic branch then both disable the button again, so it stays
                        // off until the next edit reruns validation.
                        setFieldsEnabled(true);
                        resumed = true;

                        if (e instanceof HttpException) {
                            HttpException error = (HttpException) e;
                            // The HTTP error body is parsed into an ApiError whose status and
                            // per-field errors choose the message.
                            ApiError apiError = ResponseParser.parseErrorBody(error.response());

                            handleLoginResponse(apiError);
                        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            // Marks the offline state as already reported. Until a check finds the
                            // device online, validationRunnable will not show its own error_1
                            // banner on top of this one.
                            active = true;

                            ApiError apiError = new ApiError();
                            // Timeouts and refused connections have no server body, so status -1
                            // is set and AppUtils.getErrorMessageRes maps it to a message.
                            apiError.setStatus(-1);

                            handleLoginResponse(apiError);
                        } else {
                            // Any other failure clears progress, disables the button and shows the
                            // generic error_11 banner.
                            binding.buttonLogin.setProgress(0);
                            scheduleButtonUpdate(false);
                            showErrorMessage(R.string.error_11);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The member id comes from AppPreferences and is passed to the tracker
                        // only when it is non-empty.
                        String memberId = AppPreferences.getInstance().getMemberId();

                        if (!TextUtils.isEmpty(memberId)) {
                            tracker.setUserId(memberId);
                        }
                    }
                };
        loginRequest.subscribe(observer);

        // Keeping the observer in disposables lets it be disposed with the fragment's other
        // subscriptions.
        disposables.add(observer);
    }

    /**
     * Shared failure handler. It clears the button's progress, re-enables the fields and disables
     * the button until the next edit. Status 111 picks its message from the per-field errors; any
     * other status is mapped by AppUtils.
     */
    private void handleLoginResponse(ApiError error) {
        binding.buttonLogin.setProgress(0);

        setFieldsEnabled(true);
        scheduleButtonUpdate(false);

        if (error.getStatus() == 111) {
            showErrorMessage(getErrorMessageId(error.getErrors()));
        } else {
            showErrorMessage(AppUtils.getErrorMessageRes(error.getStatus()));
        }
    }

    /**
     * Every entry is visited and the last one decides the message. For [password, other] the
     * result is error_11; for [other, loginKey] it is error_3; for an empty array it stays
     * error_11. The array and each errorParameter must be non-null, because a for-each over null
     * and a switch on a null String both throw NullPointerException.
     */
    private int getErrorMessageId(ErrorInfo[] errors) {
        int message = R.string.error_11;

        for (ErrorInfo errorInfo : errors) {
            String errorParameter = errorInfo.getErrorParameter();

            switch (errorParameter) {
                case "password":
                case "loginKey":
                    message = R.string.error_3;
                    break;
                default:
                    message = R.string.error_11;
            }
        }

        return message;
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * A saved id is written into the field and focus goes to the password. The text watcher fires
     * on setText, so the label switches to clear and validation is scheduled. Without a saved id,
     * focus goes to the member-ID field.
     */
    private void fillSavedMemberId() {
        String memberId = AppPreferences.getInstance().getMemberId();

        if (!AppUtils.isNullOrBlank(memberId)) {
            memberIdField.getInputField().setText(memberId);

            passwordField.getInputField().requestFocus();
        } else {
            memberIdField.getInputField().requestFocus();
        }
    }

    /**
     * Builds one TextView message that holds two clickable phrases. Both phrase strings must occur
     * inside forgot_login_message: indexOf returns -1 for a missing one, and setSpan then throws.
     * Only the first occurrence of each phrase is linked.
     */
    private void setupForgotLinks(final LayoutInflater inflater) {
        final String forgotMessage = getResources().getString(R.string.forgot_login_message);

        SpannableString spannableForgotMessage = new SpannableString(forgotMessage);

        // Forgot password link
        ClickableSpan forgotPasswordClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The forgot-password fragment is pushed into whichever of the two host activities
                // holds this view. Any other context ignores the tap.
                if (view.getContext() instanceof OnboardingActivity) {
                    hideKeyboard();

                    OnboardingActivity activity = ((OnboardingActivity) view.getContext());

                    activity.pushFragment(activity.getBinding().pagerContainer.getId(), ForgotPasswordFragment.newInstance());
                } else if (view.getContext() instanceof QuickLinksActivity) {
                    hideKeyboard();

                    QuickLinksActivity activity = ((QuickLinksActivity) view.getContext());

                    activity.pushFragment(activity.getBinding().pagerContainer.getId(), ForgotPasswordFragment.newInstance());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // super sets the link colour, and underline is then forced on so both phrases look
                // like links.
                ds.setUnderlineText(true);
            }
        };

        // Forgot member ID link
        ClickableSpan forgotMemberIdClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The forgot-member-ID phrase opens the same help dialog as the member-ID help
                // label.
                showHelpDialog(inflater);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setUnderlineText(true);
            }
        };

        String forgotMemberIdStr = getResources().getString(R.string.forgot_login_message_id);
        String forgotPasswordStr = getResources().getString(R.string.forgot_login_message_password);

        int passwordIndex = forgotMessage.indexOf(forgotPasswordStr);
        int idIndex = forgotMessage.indexOf(forgotMemberIdStr);

        spannableForgotMessage.setSpan(forgotPasswordClickSpan, passwordIndex, passwordIndex + forgotPasswordStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableForgotMessage.setSpan(forgotMemberIdClickSpan, idIndex, idIndex + forgotMemberIdStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two separate ForegroundColorSpan objects are used, one per phrase. Calling setSpan again
        // with a span already attached to the same Spannable moves it rather than adding a copy.
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.champagne));

        spannableForgotMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.champagne)),
                passwordIndex, passwordIndex + forgotPasswordStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableForgotMessage.setSpan(fcs,
                idIndex, idIndex + forgotMemberIdStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        binding.forgotPassword.setText(spannableForgotMessage);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod. The
        // transparent highlight removes the tint that would otherwise show on press.
        binding.forgotPassword.setMovementMethod(LinkMovementMethod.getInstance());
        binding.forgotPassword.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Both hosts get the login title with a start padding. Under QuickLinksActivity the close
     * button is also hidden. onDestroy resets the padding only for OnboardingActivity, and for
     * QuickLinksActivity the title and button are restored by QuickLinksFragment.onResume.
     */
    private void updateTitle() {
        if (getActivity() instanceof OnboardingActivity) {
            BaseOnboardingBinding toolbarBinding = ((OnboardingActivity) getActivity()).getBinding();

            toolbarBinding.skipText.setText(getResources().getString(R.string.action_login));
            toolbarBinding.skipText.setPadding(getResources().getDimensionPixelOffset(R.dimen.login_title_paddin_start), 0, 0, 0);
        } else if (getActivity() instanceof QuickLinksActivity) {
            QuickLinksActivity activity = ((QuickLinksActivity) getActivity());

            TextView titleTv = activity.getBinding().skipText;

            titleTv.setText(getResources().getString(R.string.action_login));
            activity.getBinding().closeButton.setVisibility(View.GONE);
            titleTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.login_title_paddin_start), 0, 0, 0);
        }
    }

    /**
     * A banner appears only when the root view's context is an OnboardingActivity; in any other
     * host this call shows nothing.
     */
    private void showErrorMessage(int messageId) {
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(messageId));
        }
    }

    private void showHelpDialog(LayoutInflater inflater) {
        // The layout is inflated with a null parent because the Dialog supplies its own window as
        // the container.
        final PhoneDialogBinding dialogBinding = DataBindingUtil.inflate(inflater, R.layout.common_modal, null, false);

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(dialogBinding.getRoot());

        dialogBinding.dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is toggled before dismissing; the member-ID help label hid it
                // before opening the dialog.
                toggleKeyboard();
                dialog.dismiss();
            }
        });
        dialogBinding.numberPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Uri uri = Uri.parse("tel:" + getResources().getString(R.string.forgot_memberid_dialog_phone_number));

                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            }
        });

        // setLayout is called after setContentView and before show, so the window wraps the dialog
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Enables the button with the gold80 background only when the flag is true and both fields
     * pass LoginValidator. Otherwise it disables the button with champagne300. For example, a
     * valid password with the 8-digit id "12345678" still leaves the button disabled.
     */
    private void updateLoginButton(boolean shouldCheckServerStatus) {
        if (shouldCheckServerStatus && LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString())
                && LoginValidator.validatePassword(passwordField.getInputField().getText().toString())
                == ValidationResult.VALID) {
            binding.buttonLogin.setBackgroundColor(ContextCompat.getColor(binding.buttonLogin.getContext(),
                    R.color.gold80));
            binding.buttonLogin.setEnabled(true);
        } else {
            binding.buttonLogin.setEnabled(false);
            binding.buttonLogin.setBackgroundColor(ContextCompat.getColor(binding.buttonLogin.getContext(),
                    R.color.champagne300));
        }
    }

    /**
     * Installed on the login button in onCreateView. onFailed disables the button again.
     * onSucceeded leaves the login flow.
     */
    private class LoginCallback extends FragmentViewState {

        @Override
        public void onFailed() {
            scheduleButtonUpdate(false);
        }

        @Override
        public void onSucceeded() {
            // The null check skips navigation when the fragment is no longer attached to an
            // activity.
            if (getActivity() != null) {
                hideKeyboard();

                Intent homeIntent = new Intent(getActivity(), TopActivity.class);
                // NEW_TASK together with CLEAR_TASK starts TopActivity in a fresh task, so Back
                // cannot return to the login screens.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);

                getActivity().finish();
                component.enable();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is tracked once per fragment creation, not on each resume.
        trackScreen(LoginFragment.class.getSimpleName());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login,
                container, false);

        // Member IDs are number-only and shown without masking. The max length of 9 matches the
        // exact nine digits that LoginValidator.isValidMemberId requires.
        memberIdField = new LabeledInputField(binding.inputFieldOne, InputMode.NUMBER_ONLY);
        memberIdField.getInputField().setTransformationMethod(null);
        memberIdField.setTitleVisibility(true);
        memberIdField.disableFocusListener();
        memberIdField.setHintWithIcon(getResources().getString(R.string.prompt_memberID),
                R.string.hint_memberID, R.drawable.ic_memberid, R.drawable.ic_memberid_dark);
        memberIdField.setMaxLength(9);
        memberIdField.getLabelView().setText(R.string.action_help);

        // The label works two ways: with text in the field it clears the field and goes back to
        // help; with an empty field it hides the keyboard and opens the help dialog.
        memberIdField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (memberIdField.getInputField().getText().length() > 0) {
                    memberIdField.getInputField().setText(null);
                    memberIdField.getLabelView().setText(R.string.action_help);
                } else {
                    hideKeyboard();
                    showHelpDialog(inflater);
                }
            }
        });

        memberIdField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                memberIdField.updateTextStyle();

                // Non-empty input switches the label to clear and shows error_4 when the ID is not
                // valid. Empty input hides the error, so a cleared field shows no error.
                if (editable.length() > 0) {
                    memberIdField.getLabelView().setText(R.string.action_clear);
                    memberIdField.showErrorState(!LoginValidator.isValidMemberId(editable.toString()),
                            R.string.error_4);
                } else {
                    memberIdField.getLabelView().setText(R.string.action_help);
                    memberIdField.showErrorState(false,
                            R.string.error_4);
                }

                // Each edit schedules a connectivity check followed by full button validation.
                scheduleButtonUpdate(true);
            }
        });

        memberIdField.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus events hide the field's label while an empty field has focus and show it
                // again when an empty field loses focus. Non-empty fields keep their label state.
                if (hasFocus) {
                    if (memberIdField.getInputField().getText().length() == 0) {
                        memberIdField.hideLabel();
                    }
                } else {
                    if (memberIdField.getInputField().getText().length() == 0) {
                        memberIdField.showLabel();
                    }
                }
            }
        });

        passwordField = new LabeledInputField(binding.inputFieldTwo, InputMode.NORMAL_TEXT);
        // The password input type is set together with PasswordMaskTransformation, so the text
        // starts masked.
        passwordField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());
        passwordField.setTitleVisibility(true);
        passwordField.disableFocusListener();
        passwordField.setHintWithIcon(getResources().getString(R.string.prompt_password),
                R.string.hint_password, R.drawable.ic_password, R.drawable.ic_password_dark);
        passwordField.getLabelView().setText(R.string.action_show);

        passwordField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle swaps between a new mask transformation and none, and keeps the label
                // text and passwordVisible in step.
                if (passwordVisible) {
                    passwordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());
                    passwordField.getLabelView().setText(R.string.action_show);
                    passwordVisible = false;
                } else {
                    passwordField.getInputField().setTransformationMethod(null);
                    passwordField.getLabelView().setText(R.string.action_hide);
                    passwordVisible = true;
                }
            }
        });

        passwordField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordField.updateTextStyle();

                if (editable.length() > 0) {
                    passwordField.applyValidationState(LoginValidator.validatePassword(editable.toString()));
                } else {
                    // An empty password is shown as VALID so that a cleared field shows no error.
                    // updateLoginButton still rejects it, since it re-checks the raw text.
                    passwordField.applyValidationState(ValidationResult.VALID);
                }

                scheduleButtonUpdate(true);
            }
        });

        passwordField.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (passwordField.getInputField().getText().length() == 0) {
                        passwordField.hideLabel();
                    }
                } else {
                    if (passwordField.getInputField().getText().length() == 0) {
                        passwordField.showLabel();
                    }
                }
            }
        });

        // Forgot links
        setupForgotLinks(inflater);

        // The button starts disabled. It becomes enabled only through updateLoginButton(true)
        // after an edit or after the saved id is filled.
        binding.buttonLogin.setEnabled(false);
        binding.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked again on click and their error states are refreshed
                // before the request is sent.
                boolean isValidMemberId = LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString());
                ValidationResult result = LoginValidator.validatePassword(passwordField.getInputField().getText().toString());

                memberIdField.showErrorState(!isValidMemberId, R.string.error_4);
                passwordField.applyValidationState(result);

                performLogin(memberIdField.getInputField().getText().toString(),
                        passwordField.getInputField().getText().toString());
            }
        });

        binding.buttonLogin.setDelegate(new LoginCallback());

        updateTitle();

        // Re-checks connectivity every second until online, then re-validates the form
        validationRunnable = new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isOnline(binding.getRoot().getContext())) {
                    handler.removeCallbacks(this);

                    active = false;

                    updateLoginButton(true);
                } else {
                    updateLoginButton(false);

                    if (!active) {
                        showErrorMessage(R.string.error_1);
                    }

                    active = true;

                    handler.postDelayed(this, 1000);
                }
            }
        };

        // The keyboard is hidden now, then toggled after a 100 ms delay.
        hideKeyboard();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard();
            }
        }, 100);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the runnable stops the one-second connectivity polling once the fragment is
        // gone.
        handler.removeCallbacks(validationRunnable);

        if (getActivity() instanceof OnboardingActivity) {
            TextView titleTv = ((OnboardingActivity) getActivity()).getBinding().skipText;

            // Undoes the start padding that updateTitle set on the onboarding title.
            titleTv.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The saved id is filled on every resume, and the labels are then refreshed for the
        // current field contents.
        fillSavedMemberId();
        memberIdField.updateLabel();
        passwordField.updateLabel();
    }

}
