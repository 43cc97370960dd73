/*
 * Collects a 9-character member ID and a date of birth and sends them to ApiClient.verifyMember.
 * Typing in the ID field and closing the date picker both lead to setSubmitEnabled, which decides
 * whether the next button can be pressed. A response whose member birthday equals the entered date
 * is stored on the OnboardingActivity's analytics field. SubmitDelegate then shows the verified
 * dialog and pushes EmailRegistrationFragment one second later. The inherited fields visible,
 * resumed and active are set along this path, and pollRunnable re-checks connectivity every second
 * until it finds a network. onResume reads the stored member back to refill both fields.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.MemberAuthResponse;
import com.dalvorix.ginzasix.binding.AbstractDialogCloseBinding;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBinding;
import com.dalvorix.ginzasix.binding.ImageButtonBinding;
import com.dalvorix.ginzasix.binding.InputFieldBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.login.LoginValidator;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.DateInputField;
import com.dalvorix.ginzasix.utils.LabeledInputField;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class AuthenticateCardFragment extends BaseFragment implements DateInputField.DateInputCallback {

    /**
     * Created without a looper argument, so it posts to the thread that constructs the fragment.
     * It only runs and reschedules pollRunnable, and onDestroy removes its pending callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * Wraps the firstField view of the layout; its text length drives both the label toggle and
     * the button state.
     */
    private LabeledInputField memberIdField;

    /**
     * Date field built over secondField; its text is converted by DateFormatter before it is
     * submitted.
     */
    private DateInputField dobField;

    /**
     * Created in onCreateView and shown only by SubmitDelegate.onSucceeded, which dismisses it
     * again after 1000 ms.
     */
    Dialog verifiedDialog;

    /**
     * Binding for the whole screen; view lookups and the casts to OnboardingActivity go through
     * its root.
     */
    private InputFieldBinding cardBinding;

    /**
     * Inflated with no parent because it is not part of the fragment layout; it is handed to the
     * DateInputField as its picker layout.
     */
    private DatePickerLayoutBinding datePickerBinding;


    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment AuthenticateCardFragment.
     */
    public static AuthenticateCardFragment newInstance() {
        return new AuthenticateCardFragment();
    }

    /**
     * Enable/ disable submit button
     */
    private void setSubmitEnabled(boolean isValid) {

        // isValid alone never enables the button. The date text must also be non-empty and the
        // member ID must be exactly 9 characters. Example: an 8-character ID with a date still
        // takes the else branch, even when isValid is true.
        if (isValid && dobField.getInputField().getText().length() > 0 && memberIdField.getInputField().getText().length() == 9) {
            cardBinding.nextButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
            cardBinding.nextButton.setEnabled(true);
        } else {
            cardBinding.nextButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
            cardBinding.nextButton.setEnabled(false);
            // The else branch runs on every disable, so it also resets the progress that
            // startProgress began during a failed submission.
            cardBinding.nextButton.setProgress(0);
        }
    }


    /**
     * Submit card member ID and date of birth verification
     */
    private void submitVerification(String memberId, final String birthDate, final CompositeDisposable disposables) {
        // Both flags are cleared before the request. resumed is set back on an error or a birthday
        // mismatch, and visible is set only when the member matches.
        visible = false;
        resumed = false;
        // observeOn moves every callback to the main thread, because each of them touches views.
        Observable<MemberAuthResponse> observable = ApiClient.verifyMember(memberId, birthDate, true).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<MemberAuthResponse> observer = new DisposableObserver<MemberAuthResponse>() {

            @Override
            public void onError(Throwable t) {
                // Every failure restores resumed and becomes an ApiError. An HTTP error carries
                // the parsed response body, while a timeout, a refused connection or any other
                // throwable gets status -1.
                resumed = true;
                if (t instanceof HttpException) {
                    ApiError error = ResponseParser.parseErrorBody(((HttpException) t).response());
                    handleSubmitError(error);
                } else if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    // Only connection failures set active, the same flag that pollRunnable sets
                    // while the device is offline.
                    active = true;
                    ApiError error = new ApiError();
                    error.setStatus(-1);
                    handleSubmitError(error);
                } else {
                    ApiError error = new ApiError();
                    error.setStatus(-1);
                    handleSubmitError(error);
                }
            }

            @Override
            public void onComplete() {
                // Runs after the stream completes, even after a birthday mismatch in onNext. The
                // tracker gets the stored member ID only when that ID is non-empty.
                String userId = AppPreferences.getInstance().getMemberId();
                if (!TextUtils.isEmpty(userId)) {
                    tracker.setUserId(userId);
                }
            }

            @Override
            protected void onStart() {
                // Called when subscribeWith attaches the observer, before any result arrives, so
                // the spinner starts at once.
                cardBinding.nextButton.startProgress();
            }

            @Override
            public void onNext(MemberAuthResponse response) {
                Member2 member = response.getResult().getMember();
                // matchesBirthDate uses exact string equality against the value the click listener
                // produced with toBirthdayString. A null member or a different birthday is treated
                // as a failure: resumed is restored, the button is disabled, error_2 is shown and
                // visible stays false.
                if (member == null || !FormValidator.matchesBirthDate(member, birthDate)) {
                    resumed = true;
                    setSubmitEnabled(false);
                    showErrorToast(R.string.error_2);
                    return;
                }
                // A verified member replaces the activity's analytics object and keeps the member
                // ID exactly as typed. onResume later reads that ID back to refill the field.
                if (cardBinding.getRoot().getContext() instanceof OnboardingActivity) {
                    ((OnboardingActivity) cardBinding.getRoot().getContext()).analytics = member;
                    member.setOriginalMemberId(memberId);
                }
                // This is the only place in the file where visible is set to true.
                visible = true;
            }
        };
        observable.subscribeWith(observer);
        // Adding the observer to the passed group ties the pending request to whoever disposes
        // that group.
        disposables.add((Disposable) observer);
    }

    /**
     * Disable submit and show the error message for the response status
     */
    private void handleSubmitError(final ApiError error) {
        // The button is disabled before the banner appears. AppUtils maps the status, including
        // the -1 used for non-HTTP failures, to a message resource.
        setSubmitEnabled(false);
        showErrorToast(AppUtils.getErrorMessageRes(error.getStatus()));
    }

    /**
     * Render screen title
     */
    private void showAuthenticateTitle() {
        // The title text and the page indicator belong to the host activity, so nothing happens
        // under any other host.
        if (getActivity() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) getActivity();
            context.getBinding().skipText.setText(getResources().getString(R.string.authenticate_title));
            context.selectPageIndicator(AuthenticateCardFragment.class.getName(), true, true);
        }
    }


    /**
     * Error display method
     *
     * @param messageResource String resource of the message
     */
    private void showErrorToast(int messageResource) {
        // The banner is attached to the activity's root binding view, not to this fragment's
        // layout.
        if (getActivity() instanceof OnboardingActivity) {
            final OnboardingActivity context = (OnboardingActivity) cardBinding.getRoot().getContext();
            Banners.showBanner(context.getBinding().getRoot(), context.getResources().getString(messageResource));
        }

    }

    /**
     * Assigned near the end of onCreateView. The next button's click listener posts it on every
     * tap.
     */
    private Runnable pollRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(AuthenticateCardFragment.class.getSimpleName());
        // Without this call onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_right, menu);
        // The shared right-hand menu item stays in the menu, but its title is blanked on this
        // screen.
        if (menu != null && menu.size() > 0) {
            MenuItem skipItem = menu.findItem(R.id.action_top_right);
            skipItem.setTitle("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        cardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_authenticate_card_member, container, false);

        datePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_datepicker, null, false);

        // Two dialog layouts are inflated with no parent because they become dialog content.
        final ImageButtonBinding customDialogBinding = DataBindingUtil.inflate(inflater, R.layout.common_modal_2, null, false);

        final AbstractDialogCloseBinding thankYouBinding = DataBindingUtil.inflate(inflater, R.layout.common_modal_verified, null, false);

        // Help modal
        final Dialog dialog = new Dialog(getActivity());
        // The help dialog is a local variable, reachable only through the click listeners that
        // capture it.
        dialog.setContentView(customDialogBinding.getRoot());

        customDialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Brings the keyboard back after the label click hid it before showing this
                // dialog.
                toggleKeyboard();
                dialog.dismiss();
            }
        });

        // Verified modal
        verifiedDialog = new Dialog(getActivity());
        verifiedDialog.setContentView(thankYouBinding.getRoot());

        // The window can be null, so it is checked first. A transparent background replaces the
        // default dialog frame behind the verified layout.
        final Window window = verifiedDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Use numeric keyboard by default
        InputMode keyboardInput = InputMode.NUMBER_ONLY;

        // Member ID field
        memberIdField = new LabeledInputField(cardBinding.firstField, keyboardInput);
        // A null transformation method shows the characters exactly as typed.
        memberIdField.getInputField().setTransformationMethod(null);
        memberIdField.setTitleVisibility(true);
        memberIdField.setHintWithIcon(getResources().getString(R.string.prompt_memberID), R.string.hint_memberID, R.drawable.ic_memberid, R.drawable.ic_memberid_dark);
        memberIdField.getInputField().requestFocus();
        // The 9-character cap equals the exact length that setSubmitEnabled demands, so the ID can
        // never be longer than the enabling length.
        memberIdField.setMaxLength(9);
        memberIdField.getLabelView().setText(R.string.action_help);

        // Member ID clear or help model event
        memberIdField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label acts as either Clear or Help. With text present it empties the field
                // and resets the label; with no text it hides the keyboard and opens the help
                // dialog.
                if (memberIdField.getInputField().getText().length() > 0) {
                    memberIdField.getInputField().setText(null);
                    memberIdField.getLabelView().setText(R.string.action_help);
                } else {
                    hideKeyboard();
                    dialog.show();
                }
            }
        });

        // Member ID input event
        memberIdField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                memberIdField.updateTextStyle();
                // Every edit re-checks the button. An empty field passes false, so clearing the ID
                // always disables the button.
                setSubmitEnabled(s.length() > 0);

                if (s.length() > 0) {
                    memberIdField.getLabelView().setText(R.string.action_clear);
                    // At 9 characters any error_4 state is cleared and onPickerClosed runs the
                    // same check the date picker triggers. Example: after 8 digits the button
                    // stays disabled, and the ninth digit enables it once a date is present.
                    if (s.length() >= 9) {
                        memberIdField.showErrorState(false, R.string.error_4);
                        onPickerClosed();
                    }
                } else {
                    memberIdField.getLabelView().setText(R.string.action_help);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Member ID validation event
        memberIdField.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // When the field gains focus while empty, the floating label is hidden. When it
                // loses focus, LoginValidator decides whether error_4 is shown, and the label
                // comes back if the field is still empty.
                if (hasFocus) {
                    if (memberIdField.getInputField().getText().length() == 0) {
                        memberIdField.hideLabel();
                    }
                } else {
                    boolean invalid = !LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString());

                    memberIdField.showErrorState(invalid, R.string.error_4);

                    if (memberIdField.getInputField().getText().length() == 0) {
                        memberIdField.showLabel();
                    }
                }
            }
        });

        memberIdField.getInputField().requestFocus();

        // Birth date field
        dobField = new DateInputField(cardBinding.secondField, keyboardInput, this, datePickerBinding);
        // The date field was built with this fragment as its DateInputCallback, so closing its
        // picker calls onPickerClosed. It also receives the member ID input.
        dobField.setTextField(memberIdField.getInputField());
        dobField.setHintWithIcon(getResources().getString(R.string.prompt_dob), R.string.hint_dob, R.drawable.ic_dob, R.drawable.ic_dob_dark);

        // Continue button
        cardBinding.nextButton.setEnabled(false);
        // The button starts disabled, and only setSubmitEnabled turns it on. A tap starts the
        // connectivity poll, re-validates the ID, and submits the ID with the date converted by
        // toBirthdayString.
        cardBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // pollRunnable is assigned later in this method, but a tap can only arrive after
                // onCreateView returns, so by then it is set.
                handler.post(pollRunnable);
                boolean invalid = !LoginValidator.isValidMemberId(memberIdField.getInputField().getText().toString());
                memberIdField.showErrorState(invalid, R.string.error_4);
                submitVerification(memberIdField.getInputField().getText().toString(), DateFormatter.getInstance().toBirthdayString(dobField.getInputField().getText().toString()), disposables);
            }
        });
        // SubmitDelegate supplies the button's onSucceeded and onFailed handlers.
        cardBinding.nextButton.setDelegate(new SubmitDelegate());

        // Screen title
        showAuthenticateTitle();

        // Re-checks the connection every second until the network is available
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // While offline, the banner appears only when active changes from false to true,
                // and the check repeats every 1000 ms. Once online, the pending callbacks are
                // removed and active is cleared. Example: three offline checks in a row show one
                // banner and post three retries.
                if (!NetworkUtils.isNetworkAvailable(cardBinding.getRoot().getContext())) {
                    if (!active) {
                        showErrorToast(R.string.error_1);
                    }
                    active = true;
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(this);
                    active = false;
                }
            }
        };

        View view = getActivity().getWindow().getDecorView();
        // The window's decor view and the next button are passed to the date field's
        // keyboard-height watcher.
        dobField.watchKeyboardHeight(view, cardBinding.nextButton);

        return cardBinding.getRoot();
    }


    /**
     * The next button's outcome handlers: a failure disables the button, and a success shows the
     * verified dialog and moves to the next screen.
     */
    private class SubmitDelegate extends FragmentViewState {

        @Override
        public void onFailed() {
            setSubmitEnabled(false);
        }

        @Override
        public void onSucceeded() {
            // Success is acted on only under OnboardingActivity, because both the fragment push
            // and the pager container come from that activity.
            if (cardBinding.getRoot().getContext() instanceof OnboardingActivity) {

                hideKeyboard();

                verifiedDialog.show();

                // The verified dialog stays up for 1000 ms. It is then dismissed, and
                // EmailRegistrationFragment is pushed into the activity's pager container.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        verifiedDialog.dismiss();
                        OnboardingActivity context = (OnboardingActivity) cardBinding.getRoot().getContext();

                        context.pushFragment(context.getBinding().pagerContainer.getId(), EmailRegistrationFragment.newInstance2());
                    }
                }, 1000);

            }
        }
    }


    /**
     * Re-evaluates the submit button state
     */
    @Override
    public void onPickerClosed() {
        // Passes true, so the result depends only on the non-empty date check and the 9-character
        // check inside setSubmitEnabled.
        setSubmitEnabled(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending connectivity re-check after the fragment is destroyed.
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        memberIdField.updateLabel();
        dobField.updateLabel();
        // The keyboard is hidden first, then toggled 100 ms later through a new handler.
        hideKeyboard();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                toggleKeyboard();
            }
        }, 100);

        // Pre-populate the form from the stored member
        if (getActivity() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) getActivity();
            // Refills the form from the activity's analytics member that a successful verification
            // stored, skipping blank values. The birthday is converted back to display format.
            // Setting the ID text fires the text watcher, which re-checks the button.
            if (!AppUtils.isNullOrBlank(context.analytics.getOriginalMemberId())) {
                memberIdField.getInputField().setText(context.analytics.getOriginalMemberId());
            }
            if (!AppUtils.isNullOrBlank(context.analytics.getBirthday())) {
                dobField.getInputField().setText(DateFormatter.getInstance().toDisplayFormat(String.valueOf(context.analytics.getBirthday())));
            }
        }
    }


}
