/*
 * Drives an account merge screen: the user enters a nine-digit member ID and a date of birth,
 * ticks a consent box and submits. Submitting rejects an ID equal to the stored member ID locally,
 * and otherwise calls ApiClient.registerCard and compares the returned member's birth date. On a
 * match the member is kept in pendingUser and mergeReady is armed. When the submit button's
 * delegate reports success, a confirmation dialog opens; typing the confirmation word calls
 * ApiClient.linkMember, and the same dialog is then turned into a success view that leads to
 * TopActivity. Each request's observer is added to the inherited disposables, and the inherited
 * flags visible, resumed and active are switched around the requests.
 */
package com.dalvorix.ginzasix.ui.mergeAccount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.LoginResponse;
import com.dalvorix.ginzasix.response.MemberAuthResponse;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBinding;
import com.dalvorix.ginzasix.binding.ItemLoginButtonBinding;
import com.dalvorix.ginzasix.binding.MergeDialogBaseBinding;
import com.dalvorix.ginzasix.binding.PhoneDialogBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.onboarding.noncard.FormValidator;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.login.LoginValidator;
import com.dalvorix.ginzasix.ui.profile.ErrorMessageResolver;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.DateInputField;
import com.dalvorix.ginzasix.utils.LabeledInputField;
import com.dalvorix.ginzasix.utils.LoginHelper;
import com.dalvorix.ginzasix.utils.MergeAccountDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Calendar;

import retrofit2.HttpException;

/**
 * Implements DateInputCallback so DateInputField can report when its picker closes; onPickerClosed
 * then re-evaluates the submit button.
 */
public class MergeAccountFragment extends BaseFragment implements DateInputField.DateInputCallback {
    private ItemLoginButtonBinding fragmentBinding;
    private MergeDialogBaseBinding dialogBinding;
    private DatePickerLayoutBinding datePickerBinding;
    /**
     * Built in onCreateView over the inherited disposables; it is used only to reload data after a
     * profile update error that AppUtils.isAuthSuccess still accepts.
     */
    private DataLoader presenter;

    private LabeledInputField memberIdField;
    private DateInputField dobField;

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs retryRunnable's
     * one-second connectivity poll.
     */
    private final Handler handler = new Handler();
    private Runnable retryRunnable;
    /**
     * Member returned by registerCard whose birth date matched; submitRegistration sends it as the
     * last argument of linkMember, so it must be set before the dialog's confirm path runs.
     */
    private Member2 pendingUser;
    private AlertDialog confirmDialog;
    private MergeAccountActivity activity;

    /**
     * hasMatch holds the last birth-date comparison; mergeReady is a one-shot gate read by
     * ButtonDelegate.onSucceeded and cleared by showMergeDialog or by any verification error.
     */
    private boolean hasMatch = false;
    private boolean mergeReady = false;


    public static MergeAccountFragment newInstance() {
        return new MergeAccountFragment();
    }

    /**
     * Sends the edited account through ApiClient.updateMember, with the stored member ID set as
     * its original ID, and observes the result on the main thread. Success only sets visible.
     * Errors re-enable the inputs and choose a message by throwable type. An HTTP error that
     * AppUtils.isAuthSuccess accepts while the fragment is attached goes to presenter.loadData
     * instead of a banner.
     */
    private void checkAccount(Member2 account) {
        account.setOriginalMemberId(AppPreferences.getInstance().getMemberId());
        // Both inherited flags drop to false for the duration of the request; onNext restores
        // visible and onError restores resumed.
        visible = false;
        resumed = false;
        Observable<VersionResponse> update = ApiClient.updateMember(account)
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver dataSingle = new DisposableObserver<VersionResponse>() {
            @Override
            public void onNext(VersionResponse response) {
                visible = true;
            }

            @Override
            public void onError(Throwable throwable) {
                setInputsEnabled(true);
                resumed = true;
                if (throwable instanceof HttpException) {
                    HttpException error = (HttpException) throwable;
                    ApiError apiError = ResponseParser.parseErrorBody(error.response());
                    if (!AppUtils.isAuthSuccess(apiError.getHttpError(), apiError.getStatus()) || getActivity() == null) {
                        showServerError(apiError);
                    } else {
                        presenter.loadData(fragmentBinding.getRoot(), null, tracker);
                    }
                } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    // Timeouts and refused connections become the synthetic status -1, which
                    // mapErrorCode turns into error_1. Setting active first keeps retryRunnable
                    // from showing that same banner again.
                    active = true;
                    ApiError error = new ApiError();
                    error.setStatus(-1);
                    MergeAccountFragment.this.showError(error);

                } else {
                    // Any other throwable disables the submit button and falls back to the generic
                    // error_11 banner.
                    updateSubmitState(false);
                    showMessage(R.string.error_11);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected void onStart() {
                fragmentBinding.submitButton.startProgress();
            }
        };
        update.subscribeWith(dataSingle);

        // Kept in the inherited disposables with the other requests so it can be disposed with
        // them.
        disposables.add((Disposable) dataSingle);
    }

    /**
     * Writes the merge title into the host activity's skipText view; it does nothing when the host
     * is not MergeAccountActivity.
     */
    private void setTitleText() {
        if (activity != null) {
            activity.getBinding().skipText.setText(getResources().getString(R.string.title_merge));
        }
    }

    /**
     * Shows the given message in a banner
     */
    private void showMessage(final int msg) {
        // The message is dropped without notice when activity is null, because the banner needs
        // the host's root view.
        if (activity != null) {
            Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(msg));
        }
    }

    /**
     * Convert a status code into a user message
     *
     * @param status    status code from the server
     * @param inputText text compared with the stored member ID for some codes
     */
    private int mapErrorCode(int status, String inputText) {
        // Statuses not listed keep the generic error_11. For example, status 104 shares the branch
        // with 0 and gives error_12, while 999 gives error_11.
        int msg = R.string.error_11;

        switch (status) {
            case 200:
                msg = R.string.error_14;
                break;
            case -1:
                msg = R.string.error_1;
                break;
            case 71:
                msg = R.string.error_2;
                break;
            case 0:
            case 104:
                msg = R.string.error_12;
                break;
            case 122:
                msg = R.string.error_2;
                break;
            case 123:
                msg = R.string.error_24;
                break;
            case 99:
                msg = R.string.error_14;
                break;
            case 204:
                msg = R.string.error_15;
                break;
            case 124:
            case 116:
                msg = R.string.error_13;
                break;
            case 12:
            case 25:
            case 20:
            case 21:
            case 22:
                // Same ID as the stored member ID
                String originalMemberId = AppPreferences.getInstance().getMemberId();

                // For statuses 12, 20, 21, 22 and 25 the result depends on inputText: with stored
                // ID 123456789 and inputText 123456789 the result is error_13, and a different or
                // empty stored ID gives error_2.
                if (!TextUtils.isEmpty(originalMemberId) && originalMemberId.equals(inputText)) {
                    msg = R.string.error_13;
                } else {
                    msg = R.string.error_2;
                }
                break;
            case 15:
            case 127:
            case 128:
                msg = R.string.error_2;
                break;
            case 205:
                msg = R.string.error_2;
                break;
            case 206:
                msg = R.string.error_13;
                break;
        }

        return msg;
    }

    /**
     * Resets the form before showing the message: the inputs come back on, and the submit button
     * is disabled with its progress cleared. Status 111 is resolved from the per-parameter error
     * list. Every other status, including the synthetic -1 and 123 built in this class, goes
     * through mapErrorCode, with the error's message passed as the comparison text.
     */
    private void showError(ApiError err) {
        setInputsEnabled(true);
        updateSubmitState(false);

        /* Status 111 carries the parameters that failed */
        if (err.getStatus() == 111) {
            int msg = findErrorCode(err.getErrors());
            showMessage(msg);
        } else {
            // Map specific error messages
            int msg = mapErrorCode(err.getStatus(), err.getMessage());
            showMessage(msg);
        }
    }

    /**
     * Unlike showError, the text comes from ErrorMessageResolver, which combines the HTTP error,
     * the status and the error list, and the banner shows it as a plain string.
     */
    private void showServerError(ApiError err) {
        setInputsEnabled(true);
        updateSubmitState(false);

        ErrorMessageResolver errorResolver = ErrorMessageResolver.getInstance(getActivity());
        String formattedError = errorResolver.getMessage(err.getHttpError(), err.getStatus(), err.getErrors());
        Banners.showBanner(activity.getBinding().getRoot(), formattedError);
    }

    /**
     * Figure out which message to show, based on the errors sent
     * from the server
     *
     * @param errors - Array of parameters that failed validation
     */
    private int findErrorCode(ErrorInfo[] errors) {
        // Only loginKey changes the result: an array holding it gives error_2, while an empty
        // array or one with other parameters leaves error_11.
        int err = R.string.error_11;
        for (ErrorInfo error : errors) {
            switch (error.getErrorParameter()) {
                case "loginKey":
                    err = R.string.error_2;
                    break;
            }
        }
        return err;
    }

    @Override
    public void onPickerClosed() {
        // Passing true enables the button only if every other condition in updateSubmitState also
        // holds.
        updateSubmitState(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_right, menu);
        if (menu != null && menu.size() > 0) {
            // The right-hand action item is inflated but its title is blanked, so it shows no
            // text.
            menu.findItem(R.id.action_top_right).setTitle("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // activity stays null when the fragment is hosted elsewhere; setTitleText and showMessage
        // check for that case.
        if (getActivity() instanceof MergeAccountActivity) {
            activity = (MergeAccountActivity) getActivity();
        }

        presenter = new DataLoader(getActivity(), disposables);
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_merge_account, container, false);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // The confirmation layout and the date picker layout are inflated once and reused.
        // showMergeDialog and showSuccessDialog both change the same dialogBinding, so the success
        // view replaces the confirmation content instead of opening a second dialog.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_merge_account, null, false);
        datePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_datepicker, null, false);
        confirmDialog = dialogBuilder.setView(dialogBinding.getRoot()).create();

        PhoneDialogBinding phoneDialogBinding = DataBindingUtil.inflate(inflater, R.layout.common_modal, null, false);

        toggleKeyboard();
        // Help dialog for the member ID field, opened from the field's label while the field is
        // empty; its close button toggles the keyboard and dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(phoneDialogBinding.getRoot());

        phoneDialogBinding.dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleKeyboard();
                dialog.dismiss();
            }
        });

        InputMode memberIdInputMode = InputMode.NUMBER_ONLY;
        memberIdField = new LabeledInputField(fragmentBinding.passwordField, memberIdInputMode);
        memberIdField.getInputField().setTransformationMethod(null);
        memberIdField.setTitleVisibility(true);
        memberIdField.setHintWithIcon(getResources().getString(R.string.prompt_memberID), R.string.hint_memberID, R.drawable.ic_memberid, R.drawable.ic_memberid_dark);
        memberIdField.getInputField().requestFocus();

        // Nine is both the input cap and the length afterTextChanged requires before it lets
        // updateSubmitState enable the button.
        memberIdField.setMaxLength(9);
        memberIdField.getLabelView().setText(R.string.action_help);
        memberIdField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label acts as both help and clear: with text present it clears the field and
                // resets the label to help, and when the field is empty it hides the keyboard and
                // opens the help dialog.
                if (memberIdField.getInputField().getText().length() > 0) {
                    memberIdField.getInputField().setText(null);
                    memberIdField.getLabelView().setText(R.string.action_help);
                } else {
                    hideKeyboard();
                    dialog.show();
                }

            }
        });

        memberIdField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                memberIdField.updateTextStyle();
                // Passing length >= 9 as isUpdate means fewer than nine digits always disables the
                // button. For example, 8 digits disables it even when the date and the checkbox
                // are filled; at 9 digits the remaining checks decide.
                updateSubmitState(editable.length() >= 9);

                // Non-empty text shows the clear label and the member-ID validity error when the
                // ID is invalid; empty text restores the help label and hides the error.
                if (editable.length() > 0) {
                    memberIdField.getLabelView().setText(R.string.action_clear);
                    memberIdField.showErrorState(!LoginValidator.isValidMemberId(editable.toString()), R.string.error_4);
                } else {
                    memberIdField.getLabelView().setText(R.string.action_help);
                    memberIdField.showErrorState(false, R.string.error_4);
                }
            }
        });

        memberIdField.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // On focus an empty field hides its label; on blur the validity error is checked
                // again and an empty field shows its label again.
                if (isFocused) {
                    if (memberIdField.getInputField().getText().length() == 0) {
                        memberIdField.hideLabel();
                    }
                } else {
                    boolean isMember = LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString());
                    memberIdField.showErrorState(!isMember, R.string.error_4);

                    if (memberIdField.getInputField().getText().length() == 0) {
                        memberIdField.showLabel();
                    }
                }
            }
        });

        memberIdField.getInputField().requestFocus();

        // The date field uses datePickerBinding for its picker and reports picker closure through
        // this fragment's onPickerClosed.
        dobField = new DateInputField(fragmentBinding.emailField, memberIdInputMode, this, datePickerBinding);
        dobField.setTextField(memberIdField.getInputField());
        dobField.setLabelResources(R.string.action_change, R.string.action_update);
        dobField.setHintWithIcon(getResources().getString(R.string.prompt_dob), R.string.hint_dob, R.drawable.ic_dob, R.drawable.ic_dob_dark);

        // DatePicker months are zero-based, so the picker opens on 15 June 1980. Each change
        // formats the chosen date into the field through DateFormatter and re-evaluates the submit
        // button.
        dobField.getDatePicker().init(1980, 5, 15, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {

                Calendar newCal = Calendar.getInstance();
                newCal.set(year, month, day);

                dobField.getInputField().setText(DateFormatter.getInstance().formatDate(newCal.getTime()));
                updateSubmitState(true);
            }
        });

        dobField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts a profile update only when the field holds a date, the session account
                // already has a birthday, and the two differ after conversion with
                // toBirthdayString; the account's birthday is overwritten in place before
                // checkAccount sends it. Otherwise, if the label currently reads the select text,
                // the tap only focuses the date field.
                if (dobField.getInputField().getText() != null && !TextUtils.isEmpty(dobField.getInputField().getText().toString())
                        && !TextUtils.isEmpty(activity.getAccount().getBirthday()) &&
                        !DateFormatter.getInstance().toBirthdayString(dobField.getInputField().getText().toString())
                                .equals(activity.getAccount().getBirthday())) {
                    activity.getAccount().setBirthday(DateFormatter.getInstance().toBirthdayString(dobField.getInputField().getText().toString()));
                    checkAccount(activity.getAccount());
                } else {
                    if (getResources().getString(R.string.action_select).equals(dobField.getLabelView().getText())) {
                        dobField.getInputField().requestFocus();
                    }
                }
            }
        });

        // Prefills the date from the session account unless its birthday is the literal 19000101,
        // which is left unbound.
        if (activity != null && activity.getAccount() != null && !activity.getAccount().getBirthday().equals("19000101")) {
            dobField.bindDate(activity.getAccount());
        }
        // The button starts disabled; only updateSubmitState turns it on.
        fragmentBinding.submitButton.setEnabled(false);
        fragmentBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus first lets the date field finish editing. A null stored ID, or
                // one equal to the entered ID, becomes the synthetic status 123, which
                // mapErrorCode shows as error_24 without sending a request.
                dobField.getInputField().clearFocus();
                String originalMemberId = AppPreferences.getInstance().getMemberId();
                String matchId = memberIdField.getInputField().getText().toString();

                if (originalMemberId == null || originalMemberId.equals(matchId)) {
                    /* No stored member ID, or the entered ID is the stored one */
                    ApiError err = new ApiError();
                    err.setStatus(123);
                    showError(err);
                } else {
                    // Otherwise the inputs and the button are locked, and the connectivity poll
                    // starts before verification; the callbacks of verifyMemberId re-enable the
                    // inputs.
                    setInputsEnabled(false);
                    fragmentBinding.submitButton.setEnabled(false);
                    handler.post(retryRunnable);
                    verifyMemberId(memberIdField.getInputField().getText().toString(),
                            DateFormatter.getInstance().toBirthdayString(dobField.getInputField().getText().toString()));
                }
            }
        });
        // The delegate links the button's progress outcome to the dialog: onSucceeded opens it
        // only after verifyMemberId has armed mergeReady.
        fragmentBinding.submitButton.setDelegate(new ButtonDelegate());

        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Checks connectivity once per second. Online clears active and stops the poll.
                // Offline shows error_1 only when active is still false, then sets active and
                // checks again after 1000 ms, so a long outage shows one banner rather than one
                // per second.
                if (NetworkUtils.isOnline(fragmentBinding.getRoot().getContext())) {
                    active = false;
                    handler.removeCallbacks(this);
                } else {
                    if (!active) {
                        showMessage(R.string.error_1);
                    }
                    active = true;
                    handler.postDelayed(this, 1000);
                }
            }
        };

        // The consent checkbox starts unchecked, and each change re-runs updateSubmitState.
        // Unchecking it disables the button, and checking it enables the button only if the ID and
        // date are valid; tapping messageText toggles it as well.
        fragmentBinding.rememberCheckBox.setChecked(false);
        fragmentBinding.rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateSubmitState(true);
            }
        });

        fragmentBinding.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentBinding.rememberCheckBox.setChecked(!fragmentBinding.rememberCheckBox.isChecked());
            }
        });

        View activityRoot = getActivity().getWindow().getDecorView();
        // Passes the window's decor view and the submit button to the date field's keyboard height
        // watcher.
        dobField.watchKeyboardHeight(activityRoot, fragmentBinding.submitButton);
        setTitleText();

        return fragmentBinding.getRoot();
    }

    /**
     * Locks or unlocks both fields, their labels and the checkbox together; updateSubmitState
     * handles the submit button separately.
     */
    private void setInputsEnabled(boolean enabled) {
        memberIdField.getInputField().setEnabled(enabled);
        dobField.getInputField().setEnabled(enabled);
        memberIdField.getLabelView().setEnabled(enabled);
        dobField.getLabelView().setEnabled(enabled);
        fragmentBinding.rememberCheckBox.setEnabled(enabled);
    }

    private void updateSubmitState(boolean isUpdate) {
        // The button is enabled only when isUpdate is true, the checkbox is checked, the date text
        // is non-empty and the member ID passes LoginValidator. Any failed check colours it
        // champagne300, disables it and resets its progress to 0, so callers pass false to force
        // it off.
        if (isUpdate && fragmentBinding.rememberCheckBox.isChecked() && dobField.getInputField().getText().length() > 0 &&
                LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString())) {
            fragmentBinding.submitButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
            fragmentBinding.submitButton.setEnabled(true);
        } else {
            fragmentBinding.submitButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
            fragmentBinding.submitButton.setEnabled(false);
            fragmentBinding.submitButton.setProgress(0);
        }
    }

    /**
     * Calls ApiClient.registerCard with the entered ID, the converted birthday and false, and
     * observes the result on the main thread. onStart starts the button's progress. onNext
     * compares birth dates with FormValidator.matchesBirthDate: a match arms mergeReady for
     * ButtonDelegate, and a mismatch shows error_2. onComplete sets the tracker user ID to the
     * stored member ID when that ID is non-empty.
     */
    private void verifyMemberId(String memberId, final String birthday) {
        resumed = false;
        visible = false;
        // Verify member ID
        Observable<MemberAuthResponse> registerCard = ApiClient.registerCard(memberId, birthday, false)
                .observeOn(AndroidSchedulers.mainThread());

        DisposableObserver observable = new DisposableObserver<MemberAuthResponse>() {

            @Override
            public void onNext(MemberAuthResponse response) {
                setInputsEnabled(true);
                Member2 member = response.getResult().getMember();
                hasMatch = FormValidator.matchesBirthDate(member, birthday);

                if (hasMatch) {
                    pendingUser = member;
                    mergeReady = true;
                } else {
                    updateSubmitState(false);
                    setInputsEnabled(true);
                    mergeReady = false;
                    showMessage(R.string.error_2);
                }
                visible = true;
            }

            @Override
            public void onError(Throwable throwable) {
                // Each error disarms the merge, so a later progress success cannot open the
                // dialog. HTTP errors go through showError's status mapping, not through
                // ErrorMessageResolver.
                hasMatch = false;
                resumed = true;
                mergeReady = false;

                if (throwable instanceof HttpException) {
                    HttpException serverError = (HttpException) throwable;
                    ApiError err = ResponseParser.parseErrorBody(serverError.response());
                    showError(err);
                } else if (throwable instanceof SocketTimeoutException
                        || throwable instanceof ConnectException) {
                    active = true;
                    ApiError error = new ApiError();
                    error.setStatus(-1);
                    MergeAccountFragment.this.showError(error);
                } else {
                    setInputsEnabled(true);
                    updateSubmitState(false);
                    showMessage(R.string.error_11);
                }
            }

            @Override
            public void onComplete() {
                String newMemberId = AppPreferences.getInstance().getMemberId();

                if (!TextUtils.isEmpty(newMemberId)) {
                    tracker.setUserId(newMemberId);
                }
            }

            @Override
            protected void onStart() {
                fragmentBinding.submitButton.startProgress();
            }
        };
        registerCard.subscribeWith(observable);
        disposables.add((Disposable) observable);
    }

    /**
     * The submit button calls onSucceeded when its progress finishes. The dialog opens only if a
     * verification has already armed mergeReady.
     */
    private class ButtonDelegate extends BaseFragment.FragmentViewState {

        @Override
        public void onSucceeded() {
            if(mergeReady) {
                showMergeDialog();
            }
        }

        @Override
        public void onFailed() {
            updateSubmitState(false);
        }
    }

    /**
     * Show the dialog asking for a merge confirmation
     */
    protected void showMergeDialog() {
        // Cleared first so each successful verification opens the dialog only once.
        mergeReady = false;
        dialogBinding.dialogBtnpositive.setTextColor(ContextCompat.getColor(dialogBinding.getRoot().getContext(), R.color.dark_gray));
        // AllCaps uppercases the typed text, and equalsIgnoreCase below still matches it; for
        // example, typing register becomes REGISTER and passes.
        dialogBinding.etMerge.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        //create instance of input method manager
        final InputMethodManager inputMethod = (InputMethodManager) dialogBinding.getRoot().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        dialogBinding.dialogInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //hide keyboard before checking the input
                inputMethod.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // The confirmation is read when dialogInstruction is tapped. A match locks the
                // text box, shows the progress bar and calls submitRegistration with the stored
                // ID, the entered ID and the stored password. A mismatch colours dialogBtnpositive
                // red_error.
                if (dialogBinding.etMerge.getText().toString().equalsIgnoreCase("Register")) {
                    dialogBinding.etMerge.setEnabled(false);
                    dialogBinding.dialogBtnpositive.setTextColor(ContextCompat.getColor(view.getContext(), R.color.dark_gray));
                    applyVisibility(View.VISIBLE, dialogBinding.progressBar);
                    submitRegistration(AppPreferences.getInstance().getMemberId(),
                            memberIdField.getInputField().getText().toString(),
                            AppPreferences.getInstance().getPassword());
                } else {
                    dialogBinding.dialogBtnpositive.setTextColor(ContextCompat.getColor(view.getContext(),
                            R.color.red_error));
                }
            }
        });

        dialogBinding.dialogBtncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.cancel();
            }
        });

        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling through the cancel button, the back key or a tap outside re-evaluates
                // the submit state, so the user can submit again.
                updateSubmitState(true);
                dialogInterface.dismiss();
            }
        });

        confirmDialog.show();
    }

    protected void showSuccessDialog() {
        // Turns the open confirmation dialog into a success view in place. It hides the input, the
        // instruction and the cancel button, then shows the merged image and the stored member ID.
        // The dialog is made non-cancelable, so the only way out is tapping the title, which
        // starts TopActivity and finishes the host activity.
        dialogBinding.dialogTitle.setText(getResources().getString(R.string.merge_success_title));
        dialogBinding.dialogBtnpositive.setText(getResources().getString(R.string.merge_success_label));
        dialogBinding.etMerge.setVisibility(View.GONE);
        dialogBinding.dialogInstruction.setVisibility(View.GONE);
        dialogBinding.dialogBtncancel.setVisibility(View.GONE);
        dialogBinding.mergedImage.setVisibility(View.VISIBLE);
        dialogBinding.labelMerged.setVisibility(View.VISIBLE);
        dialogBinding.memberIdMerged.setVisibility(View.VISIBLE);
        dialogBinding.memberIdMerged.setText(AppPreferences.getInstance().getMemberId());
        dialogBinding.dialogTitle.setVisibility(View.VISIBLE);

        dialogBinding.dialogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                Intent topActivity = new Intent(view.getContext(), TopActivity.class);
                startActivity(topActivity);
                getActivity().finish();
            }
        });

        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Calls ApiClient.linkMember with both IDs, the password and pendingUser. onNext switches the
     * dialog to the success view. onComplete hides the progress bar and sets the member loaded
     * timestamp to 0. It then logs in again through LoginHelper.submitLogin with the original ID,
     * password and new ID, and sets the tracker user ID to the new ID.
     */
    private void submitRegistration(final String originalMemberId, final String newMemberId, final String password) {
        Observable<LoginResponse> update = ApiClient.linkMember(originalMemberId, newMemberId, password, pendingUser)
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver dataSingle = new DisposableObserver<LoginResponse>() {

            @Override
            public void onError(Throwable throwable) {
                applyVisibility(View.GONE, dialogBinding.progressBar);
                dialogBinding.etMerge.setEnabled(true);

                if (throwable instanceof HttpException) {
                    ApiError err = ResponseParser.parseErrorBody(((HttpException) throwable).response());

                    // The progress bar is already hidden and the text box re-enabled at this
                    // point. An HTTP error that AppUtils.isAuthSuccess accepts while attached is
                    // treated as a finished merge and shown through
                    // MergeAccountDialog.showMergeSuccess; other HTTP errors go through showError.
                    if (!AppUtils.isAuthSuccess(err.getHttpError(), err.getStatus()) || getActivity() == null) {
                        showError(err);
                    } else {
                        new MergeAccountDialog(getActivity()).showMergeSuccess(AppPreferences.getInstance().getMemberId());
                    }
                } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    // As in the other requests, a timeout or refused connection sets active and
                    // shows the synthetic status -1 as error_1.
                    active = true;
                    ApiError error = new ApiError();
                    error.setStatus(-1);
                    showError(error);
                } else {
                    updateSubmitState(false);
                    showMessage(R.string.error_11);
                }
            }

            @Override
            public void onNext(LoginResponse response) {
                showSuccessDialog();
            }

            @Override
            public void onComplete() {
                applyVisibility(View.GONE, dialogBinding.progressBar);
                AppPreferences.getInstance().setMemberLoadedTimestamp(0L);
                LoginHelper.submitLogin(originalMemberId,
                        password,
                        newMemberId);

                tracker.setUserId(newMemberId);
            }
        };
        update.subscribeWith(dataSingle);
        disposables.add((Disposable) dataSingle);
    }
}
