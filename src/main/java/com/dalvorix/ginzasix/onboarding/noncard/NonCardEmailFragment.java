/*
 * Collects an email address and password for a non-card member, and sends the registration through
 * ApiClient. The done button stays enabled only while both fields pass FormValidator and
 * LoginValidator checks and the network is reachable. Each text change calls postValidation(true),
 * which posts checkInputTask on the shared handler; that task polls connectivity once a second
 * while offline and otherwise runs updateSubmitButton. The click handler writes the email and
 * password into the activity's analytics member before submitting, and onResume reads them back
 * from there. EmailStepListener, the doneButton's delegate, either revalidates after a failure or
 * replaces this fragment with RegisterCompleteFragment.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.binding.AbstractDoneFormBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.enums.ValidationResult;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.ui.login.LoginValidator;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.LabeledInputField;
import com.dalvorix.ginzasix.utils.PasswordMaskTransformation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;

import retrofit2.HttpException;

public class NonCardEmailFragment extends BaseFragment {

    protected AbstractDoneFormBinding binding;
    protected LabeledInputField emailField;
    protected LabeledInputField passwordField;

    /**
     * True while the password is shown as plain text; only the label's click listener flips it.
     */
    private boolean passwordVisible = false;
    /**
     * The same instance is used by postValidation, by checkInputTask when it reposts itself, and
     * by onDestroy, so that removeCallbacks can find the queued task.
     */
    private final Handler handler = new Handler();
    /**
     * Assigned at the end of onCreateView; while the network is down it reposts itself every 1000
     * ms.
     */
    private Runnable checkInputTask;

    //region Private Methods

    private void postValidation(boolean isNetAvailable) {
        // true queues the network-aware check instead of validating directly; false disables the
        // button at once without touching the network check.
        if (isNetAvailable) {
            handler.post(checkInputTask);
        } else {
            updateSubmitButton(false);
        }
    }

    /**
     * Maps field-level errors to a single banner message. Every entry overwrites messageId, so
     * only the last error in the array decides. For parameters loginKey then pcPassword the result
     * is error_8. An unknown last parameter falls back to error_11 even if earlier ones matched,
     * and an empty array keeps the initial error_11.
     */
    private int errorResourceFor(ErrorInfo[] errors) {
        int messageId = R.string.error_11;
        for (ErrorInfo error : errors) {
            switch (error.getErrorParameter()) {
                case "pcAddress":
                    messageId = R.string.error_5;
                    break;
                case "loginKey":
                    messageId = R.string.error_2;
                    break;
                case "pcPassword":
                    messageId = R.string.error_8;
                    break;
                default:
                    messageId = R.string.error_11;
                    break;
            }
        }
        return messageId;
    }

    //Public methods
    public static NonCardEmailFragment newInstance() {
        return new NonCardEmailFragment();
    }


    //endregion

    //region Helpers Methods

    private void updateSubmitButton(boolean backgroundImage) {
        // The flag short-circuits the whole check, so false always disables. With true, both
        // fields must be non-empty, the email must pass FormValidator.isValidEmail and the
        // password must yield ValidationResult.VALID. gold80 marks the enabled state and
        // champagne300 the disabled one.
        if (backgroundImage && emailField.getInputField().getText().length() > 0
                && passwordField.getInputField().getText().length() > 0
                && FormValidator.isValidEmail(emailField.getInputField().getText().toString())
                && LoginValidator.validatePassword(passwordField.getInputField().getText().toString()) == ValidationResult.VALID) {
            binding.doneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
            binding.doneButton.setEnabled(true);
        } else {
            binding.doneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
            binding.doneButton.setEnabled(false);
        }
    }

    /**
     * Returns the form to an editable state after a failed request: it resets the progress,
     * re-enables the inputs, and keeps the button disabled until a later postValidation(true)
     * re-evaluates it.
     */
    protected void resetSubmitState() {
        binding.doneButton.setProgress(0);
        setFieldsEnabled(true);
        postValidation(false);
    }

    /**
     * A null error is shown with the message for status -1. Status 111 goes through
     * errorResourceFor to pick a field-specific message, and any other status is mapped by
     * AppUtils.getErrorMessageRes.
     */
    protected void showRequestError(ApiError error) {
        resetSubmitState();
        if (error != null) {
            if (error.getStatus() == 111) {
                showErrorMessage(errorResourceFor(error.getErrors()));
            } else {
                showErrorMessage(AppUtils.getErrorMessageRes(error.getStatus()));
            }
        } else {
            showErrorMessage(AppUtils.getErrorMessageRes(-1));
        }
    }

    /**
     * Locks both fields and the button before the request, so the form cannot be edited or
     * submitted again while it runs. Results are observed on the main thread because every
     * callback touches views.
     */
    protected void submitRegistration(Member2 member) {
        setFieldsEnabled(false);
        binding.doneButton.setEnabled(false);
        // visible and resumed are cleared for the duration of the request; onNext sets visible
        // again and onError sets resumed again.
        visible = false;
        resumed = false;
        Observable<LoginResponse> observable = ApiClient.registerMember(member.toMap()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<LoginResponse> observer = new DisposableObserver<LoginResponse>() {
            @Override
            protected void onStart() {
                binding.doneButton.startProgress();
            }

            @Override
            public void onComplete() {
                // Pass the stored member id to the tracker
                String memberId = AppPreferences.getInstance().getMemberId();
                // Only a non-empty member id read from AppPreferences is handed to the tracker.
                if (!TextUtils.isEmpty(memberId)) {
                    tracker.setUserId(memberId);
                }
            }

            @Override
            public void onNext(LoginResponse response) {
                visible = true;
                if (getActivity() instanceof OnboardingActivity) {
                    OnboardingActivity context = (OnboardingActivity) getActivity();
                    // A blank member id in the result is stored as an empty string. The password
                    // saved to AppPreferences is the one the click listener copied into analytics
                    // just before submitting.
                    context.analytics.setOriginalMemberId(AppUtils.isNullOrBlank(response.getResult().getMemberId()) ? "" : response.getResult().getMemberId());
                    //Save login session info
                    AppPreferences.getInstance().setPassword(context.analytics.getPcPassword());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The fields come back before any branch runs, and every branch ends in
                // resetSubmitState, either directly or through showRequestError.
                setFieldsEnabled(true);
                resumed = true;
                if (e instanceof HttpException) {
                    ApiError error = ResponseParser.parseErrorBody(((HttpException) e).response());
                    showRequestError(error);
                } else if (e instanceof ConnectException) {
                    // Setting active here means a later checkInputTask run that still finds no
                    // network will not add its error_1 banner on top of the status -1 message.
                    active = true;
                    // A connection failure gets a hand-built status of -1, so it takes the same
                    // message path as a missing error body.
                    ApiError error = new ApiError();
                    error.setStatus(-1);
                    showRequestError(error);
                } else {
                    resetSubmitState();
                    showErrorMessage(R.string.error_11);
                }
            }
        };
        observable.subscribe(observer);
        // Kept in disposables together with the fragment's other subscriptions rather than left
        // untracked.
        disposables.add(observer);
    }

    /**
     * The label view is disabled too, so the show/hide toggle cannot be used while a request runs.
     */
    protected void setFieldsEnabled(boolean enable) {
        emailField.getInputField().setEnabled(enable);
        passwordField.getInputField().setEnabled(enable);
        passwordField.getLabelView().setEnabled(enable);
    }

    protected void showTitle() {
        // Acts only when the view is hosted by OnboardingActivity; otherwise the title and page
        // indicator are left alone.
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) binding.getRoot().getContext();
            context.getBinding().skipText.setText(R.string.registerNonCardEmail_title);
            context.selectPageIndicator(NonCardEmailFragment.class.getName(), true, false);
        }
    }

    /**
     * Drops the message when the host is not OnboardingActivity, because the banner is attached to
     * that activity's root view.
     */
    protected void showErrorMessage(int message) {
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(message));
        }
    }

    //endregion

    //region Fragment Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(getClass().getSimpleName());
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_right, menu);
        if (menu != null && menu.size() > 0) {
            // Blanks the top-right action's title but leaves the item in the menu.
            menu.findItem(R.id.action_top_right).setTitle("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_non_card_member_email, container, false);

        toggleKeyboard();

        emailField = new LabeledInputField(binding.firstInputField, InputMode.NORMAL_TEXT);
        emailField.setHintWithIcon(" " + getResources().getString(R.string.registerNonCardEmail_email), R.string.registerNonCardEmail_emailHint, R.drawable.ic_email, R.drawable.ic_email_dark);
        // The email input type only shapes the keyboard; validity is checked separately in the
        // watcher.
        emailField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.getInputField().requestFocus();

        emailField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                emailField.updateTextStyle();
                // An empty field clears the error state, so erasing the address does not show
                // error_5. Any non-empty text that fails isValidEmail shows it.
                if (s.length() > 0) {
                    // check e-mail address
                    emailField.showErrorState(!FormValidator.isValidEmail(s.toString()), R.string.error_5);
                } else {
                    emailField.showErrorState(false, R.string.error_5);
                }

                // Every edit reschedules the network-aware check, which ends in updateSubmitButton
                // when the network is available.
                postValidation(true);
            }
        });

        passwordField = new LabeledInputField(binding.secondInputField, InputMode.NORMAL_TEXT);
        passwordField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // PasswordMaskTransformation is the masked state; the click listener swaps it for null to
        // show plain text.
        passwordField.getInputField().setTransformationMethod(new PasswordMaskTransformation());
        passwordField.setHintWithIcon(getResources().getString(R.string.registerNonCardEmail_password), R.string.registerNonCardEmail_passwordHint, R.drawable.ic_password, R.drawable.ic_password_dark);
        passwordField.setTitleVisibility(true);
        passwordField.getLabelView().setText(R.string.action_show);
        passwordField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips between masked and plain text and swaps the label between
                // action_show and action_hide, keeping passwordVisible in step with what is
                // displayed.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordField.updateTextStyle();
                // An empty password is treated as VALID for display only, so no error styling
                // appears; updateSubmitButton still refuses empty text.
                if (s.length() > 0) {
                    ValidationResult result = LoginValidator.validatePassword(s.toString());
                    passwordField.applyValidationState(result);
                } else {
                    passwordField.applyValidationState(ValidationResult.VALID);
                }

                postValidation(true);
            }
        });

        // Set properly description text
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            String titleText = "";
            // A Japanese locale puts the stored memberSei before the instruction. Other locales
            // append memberMei after a space, converted by toHalfWidth. If the name for the
            // current locale is blank, the description view is hidden.
            if (AppUtils.isJapaneseLocale() && !AppUtils.isNullOrBlank(activity.analytics.getMemberSei())) {
                titleText = activity.analytics.getMemberSei() + getResources().getString(R.string.registerNonCardEmail_instruction_text);
            } else if (!AppUtils.isJapaneseLocale() && !AppUtils.isNullOrBlank(activity.analytics.getMemberMei())) {
                titleText = getResources().getString(R.string.registerNonCardEmail_instruction_text) + " " + FormValidator.toHalfWidth(activity.analytics.getMemberMei());
            }
            if (AppUtils.isNullOrBlank(titleText)) {
                binding.descriptionText.setVisibility(View.GONE);
            } else {
                binding.descriptionText.setText(titleText);
            }
        }

        // Starts disabled; only updateSubmitButton(true), which checkInputTask calls, can enable
        // it.
        binding.doneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
        binding.doneButton.setEnabled(false);
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof OnboardingActivity) {
                    OnboardingActivity context = (OnboardingActivity) v.getContext();
                    //We set new email and password to analytics
                    context.analytics.setPcAddress(emailField.getInputField().getText().toString());
                    context.analytics.setPcPassword(passwordField.getInputField().getText().toString());
                    submitRegistration(context.analytics);
                }
            }
        });
        // The delegate receives the button's progress outcome and chooses between revalidating and
        // moving to the completion screen.
        binding.doneButton.setDelegate(new EmailStepListener());

        postValidation(true);

        showTitle();

        checkInputTask = new Runnable() {
            @Override
            public void run() {
                // When online, the task drops any queued copies of itself (each keystroke posts
                // one), clears active and runs the full validation. When offline, it disables the
                // button and shows error_1 only on the first failed poll, while active is still
                // false. It then retries one second later, so only one banner appears per outage.
                if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
                    handler.removeCallbacks(this);
                    active = false;
                    updateSubmitButton(true);
                } else {
                    updateSubmitButton(false);
                    if (!active) {
                        showErrorMessage(R.string.error_1);
                    }
                    active = true;
                    handler.postDelayed(this, 1000);
                }
            }
        };

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-per-second offline polling after the fragment is destroyed.
        handler.removeCallbacks(checkInputTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the values kept in analytics when the screen is shown again. setText fires the
        // text watchers, which revalidate and post the network check.
        if (getActivity() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) getActivity();
            if (!AppUtils.isNullOrBlank(context.analytics.getPcAddress())) {
                emailField.getInputField().setText(context.analytics.getPcAddress());
            }
            if (!AppUtils.isNullOrBlank(context.analytics.getPcPassword())) {
                passwordField.getInputField().setText(context.analytics.getPcPassword());
            }
        }
    }

    //endregion

    //region Private Class

    /**
     * <p>
     * Delegate of the Done button's progress animation
     * </p>
     *
     */
    private class EmailStepListener extends FragmentViewState {

        @Override
        public void onFailed() {
            // Puts the button back in its disabled colour; only a later check can enable it again.
            postValidation(false);
        }

        @Override
        public void onSucceeded() {
            // Hides the keyboard before replacing the content of pagerContainer with
            // RegisterCompleteFragment.
            if (getActivity() instanceof OnboardingActivity) {
                hideKeyboard();
                OnboardingActivity context = (OnboardingActivity) getActivity();
                context.replaceFragment(context.getBinding().pagerContainer.getId(), RegisterCompleteFragment.newInstance(R.string.registerNonCardComplete_create_profile, false));
            }
        }
    }

    //endregion
}
