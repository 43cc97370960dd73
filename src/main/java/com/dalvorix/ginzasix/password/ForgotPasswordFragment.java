/*
 * Lets a member request a temporary password by entering a member id, an e-mail address typed
 * twice, and a birthday. Each field's text watcher restyles and checks that field, and every edit
 * or picker close re-runs updateSubmitButton, so the create button is enabled only while the whole
 * form is valid. Tapping the button checks the network, then submitReset disables the fields and
 * clears the visible and resumed flags. The observer then sets one of those flags, and the
 * ProgressButton's polling delegate, ResetCallback, turns that flag into a confirmation dialog or
 * back into an editable form.
 */
package com.dalvorix.ginzasix.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.binding.CardRegisterBinding;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.onboarding.noncard.FormValidator;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.ui.login.LoginValidator;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.DateInputField;
import com.dalvorix.ginzasix.utils.LabeledInputField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Password reset for a member who forgot it: member id, registered e-mail address (typed twice)
 * and birthday identify the member, and the server mails a temporary password to that address.
 * Opened from login and from the settings; after the confirmation it returns there.
 */
public class ForgotPasswordFragment extends BaseFragment implements DateInputField.DateInputCallback {

    private CardRegisterBinding binding;

    /**
     * The four field wrappers are built in onCreateView and read by the validators, the submit
     * path and the error handlers, so none of those may run before the view exists.
     */
    private LabeledInputField memberIdField;
    private LabeledInputField emailField;
    private DateInputField birthdayField;
    private LabeledInputField emailConfirmField;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    /**
     * Delegate of the create button: success confirms where the temporary password went and
     * returns to the previous screen, failure leaves the form for another try.
     */
    private class ResetCallback extends FragmentViewState {

        @Override
        public void onSucceeded() {
            // The button polls after its delay, so the fragment may already be detached; without
            // an activity no dialog is shown.
            if (getActivity() != null) {
                hideKeyboard();
                // The dialog is not cancelable, so only the done button closes it, and that pops
                // this form off the back stack. The message repeats the first e-mail field as
                // typed.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.forgot_password_sent_title)
                        .setMessage(getString(R.string.forgot_password_sent_message,
                                emailField.getInputField().getText().toString()))
                        .setCancelable(false)
                        .setPositiveButton(R.string.action_done, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getFragmentManager() != null) {
                                    getFragmentManager().popBackStack();
                                }
                            }
                        })
                        .show();
            }
        }

        @Override
        public void onFailed() {
            // Recomputes the button's enabled state and colour from the fields, because they were
            // disabled and re-enabled while the request ran.
            updateSubmitButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(ForgotPasswordFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The date picker layout is inflated with no parent and given to the birthday field, which
        // shows it as its dialog.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_passwd, container, false);
        DatePickerLayoutBinding datePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_datepicker, null, false);

        binding.introLabel.setText(R.string.forgot_password_intro);

        memberIdField = new LabeledInputField(binding.inputFieldFirst, InputMode.NUMBER_ONLY);
        // Clearing the transformation shows the digits as typed.
        memberIdField.getInputField().setTransformationMethod(null);
        memberIdField.setHintWithIcon(getResources().getString(R.string.prompt_memberID),
                R.string.hint_memberID, R.drawable.ic_memberid, R.drawable.ic_memberid_dark);
        memberIdField.setMaxLength(9);
        memberIdField.getInputField().addTextChangedListener(new FieldWatcher(memberIdField) {
            @Override
            void validate(String text) {
                // An empty field is never marked as an error; it only keeps the button disabled.
                // For example, "12a" is marked if isValidMemberId rejects it, and "" is not.
                memberIdField.showErrorState(text.length() > 0 && !LoginValidator.isValidMemberId(text),
                        R.string.error_4);
            }
        });

        emailField = new LabeledInputField(binding.inputFieldSecond, InputMode.NORMAL_TEXT);
        emailField.setHintWithIcon(" " + getResources().getString(R.string.registerNonCardEmail_email),
                R.string.registerNonCardEmail_emailHint, R.drawable.ic_email, R.drawable.ic_email_dark);
        emailField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.getInputField().addTextChangedListener(new FieldWatcher(emailField) {
            @Override
            void validate(String text) {
                emailField.showErrorState(text.length() > 0 && !FormValidator.isValidEmail(text), R.string.error_5);
            }
        });

        emailConfirmField = new LabeledInputField(binding.inputFieldThird, InputMode.NORMAL_TEXT);
        emailConfirmField.setHintText(getResources().getString(R.string.forgot_password_email_confirm),
                R.string.registerNonCardEmail_emailHint);
        emailConfirmField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailConfirmField.getInputField().addTextChangedListener(new FieldWatcher(emailConfirmField) {
            @Override
            void validate(String text) {
                // Only edits to the confirm field refresh this marker. Later edits to the first
                // address are still caught by updateSubmitButton through isEmailConfirmed.
                emailConfirmField.showErrorState(text.length() > 0 && !isEmailConfirmed(), R.string.forgot_password_email_mismatch);
            }
        });

        // The birthday field has no text watcher; the button learns of a picked date through
        // onPickerClosed.
        birthdayField = new DateInputField(binding.inputFieldFourth, InputMode.NORMAL_TEXT, this, datePickerBinding);
        birthdayField.setTextField(emailConfirmField.getInputField());
        birthdayField.setHintWithIcon(getResources().getString(R.string.prompt_dob), R.string.hint_dob,
                R.drawable.ic_dob, R.drawable.ic_dob_dark);

        binding.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection a banner is shown and no request or spinner starts.
                if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                    showErrorMessage(R.string.error_1);
                    return;
                }
                // Only the first e-mail field is sent; the confirm field only gates the button.
                // The birthday is converted from its display text to the request format first.
                submitReset(memberIdField.getInputField().getText().toString(),
                        emailField.getInputField().getText().toString(),
                        DateFormatter.getInstance().toBirthdayString(birthdayField.getInputField().getText().toString()));
            }
        });
        // Without this delegate the button's poll would never see the outcome and would keep
        // spinning.
        binding.createButton.setDelegate(new ResetCallback());

        // Sets the header text only when the host is an onboarding screen; other hosts keep their
        // own header.
        if (getActivity() instanceof BaseActivity
                && ((BaseActivity) getActivity()).getBinding() instanceof BaseOnboardingBinding) {
            ((BaseOnboardingBinding) ((BaseActivity) getActivity()).getBinding()).skipText
                    .setText(R.string.forgot_password_title);
        }

        memberIdField.getInputField().requestFocus();
        // Runs once at creation, so the button starts disabled while the fields are empty.
        updateSubmitButton();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are refreshed on every resume, so fields restored by the system show their
        // labelled look again.
        memberIdField.updateLabel();
        emailField.updateLabel();
        birthdayField.updateLabel();
        emailConfirmField.updateLabel();
    }

    @Override
    public void onPickerClosed() {
        // A date chosen in the picker changes the birthday text without a watcher, so the button
        // is rechecked here.
        updateSubmitButton();
    }

    /**
     * The button is enabled only while every field holds a valid value.
     */
    private boolean updateSubmitButton() {
        // The birthday only has to be non-empty. The e-mail check runs before isEmailConfirmed, so
        // two empty addresses, which are equal, still fail.
        boolean valid = LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString())
                && FormValidator.isValidEmail(emailField.getInputField().getText().toString())
                && isEmailConfirmed()
                && birthdayField.getInputField().getText().length() > 0;

        // The colour follows the same flag as enabled: gold80 when the form is complete,
        // champagne300 otherwise.
        binding.createButton.setBackgroundColor(ContextCompat.getColor(binding.createButton.getContext(),
                valid ? R.color.gold80 : R.color.champagne300));
        binding.createButton.setEnabled(valid);
        return valid;
    }

    private boolean isEmailConfirmed() {
        return emailConfirmField.getInputField().getText().toString()
                .equals(emailField.getInputField().getText().toString());
    }

    private void setFieldsEnabled(boolean enabled) {
        // All four inputs are locked while a request runs so the values sent cannot change under
        // it.
        memberIdField.getInputField().setEnabled(enabled);
        emailField.getInputField().setEnabled(enabled);
        birthdayField.getInputField().setEnabled(enabled);
        emailConfirmField.getInputField().setEnabled(enabled);
    }

    /**
     * Sends the reset. visible and resumed are cleared first: a response sets visible, an error
     * sets resumed, and the button's delegate reacts to whichever comes.
     */
    private void submitReset(String memberId, String email, String birthday) {
        setFieldsEnabled(false);
        visible = false;
        resumed = false;

        DisposableObserver<LoginResponse> observer = new DisposableObserver<LoginResponse>() {
            @Override
            protected void onStart() {
                // onStart runs on subscribe, before any result, so the spinner and its polling
                // begin with the request.
                binding.createButton.startProgress();
            }

            @Override
            public void onNext(LoginResponse response) {
                // Only this flag marks success; the body of the response is not read.
                visible = true;
            }

            @Override
            public void onError(Throwable e) {
                // Fields are unlocked on error because onComplete does not follow an error.
                setFieldsEnabled(true);
                resumed = true;

                ApiError error = null;
                // An HTTP error carries a server status in its body. A timeout or refused
                // connection gets status -1, and any other throwable leaves error null, which
                // handleError turns into the generic message.
                if (e instanceof HttpException) {
                    error = ResponseParser.parseErrorBody(((HttpException) e).response());
                } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    error = new ApiError();
                    // Status -1 stands for a network failure.
                    error.setStatus(-1);
                }
                handleError(error);
            }

            @Override
            public void onComplete() {
                // Re-enables the inputs after a successful stream ends; the dialog opened from the
                // delegate is what leaves the screen.
                setFieldsEnabled(true);
            }
        };
        // Results are moved to the main thread because every callback touches views.
        ApiClient.resetPassword(memberId, email, birthday)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is registered with the fragment's disposables so the subscription can be
        // disposed together with them.
        disposables.add(observer);
    }

    private void handleError(ApiError error) {
        // Returns the button to idle at once, which also stops its polling.
        binding.createButton.setProgress(0);

        if (error == null) {
            showErrorMessage(R.string.error_11);
        } else if (error.getStatus() == 111 || error.getStatus() == 71) {
            // 111: a field is wrong; 71: the member ID is not known.
            showFieldErrors(error.getErrors());
        } else {
            // Any other status is mapped to a message resource, so -1 from a network failure takes
            // this branch.
            showErrorMessage(AppUtils.getErrorMessageRes(error.getStatus()));
        }
    }

    /**
     * Marks the fields the server rejected; a parameter without a field gives the generic message.
     */
    private void showFieldErrors(ErrorInfo[] errors) {
        // A field error status with no error list still gets a banner, so the user is never left
        // without feedback.
        if (errors == null || errors.length == 0) {
            showErrorMessage(R.string.error_11);
            return;
        }
        for (ErrorInfo errorInfo : errors) {
            // A null parameter is replaced by "" because a switch on a null String throws; "" then
            // falls into the default case.
            String parameter = errorInfo.getErrorParameter() == null ? "" : errorInfo.getErrorParameter();
            switch (parameter) {
                // The server may name the member id as either "loginKey" or "memberId"; both mark
                // the same field.
                case "loginKey":
                case "memberId":
                    memberIdField.showErrorState(true, R.string.error_4);
                    break;
                case "pcAddress":
                    emailField.showErrorState(true, R.string.error_5);
                    break;
                case "birthday":
                    birthdayField.showErrorState(true, R.string.error_13);
                    break;
                default:
                    // One generic banner is shown for each unknown parameter, so two unknown
                    // entries give two banners.
                    showErrorMessage(R.string.error_11);
                    break;
            }
        }
    }

    private void showErrorMessage(@StringRes int message) {
        // Banners are attached to this form's root view, so they appear over the form.
        Banners.showBanner(binding.getRoot(), getResources().getString(message));
    }

    /**
     * Restyles its field and rechecks the form after each edit.
     */
    private abstract class FieldWatcher implements TextWatcher {

        private final LabeledInputField field;

        FieldWatcher(LabeledInputField field) {
            this.field = field;
        }

        abstract void validate(String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Order matters: restyle first, then mark this field, then recheck the whole form for
            // the button.
            field.updateTextStyle();
            validate(s.toString());
            updateSubmitButton();
        }
    }
}
