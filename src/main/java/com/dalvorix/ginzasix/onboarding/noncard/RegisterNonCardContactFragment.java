/*
 * Drives the contact form of non-card registration. Six LabeledInputField wrappers feed text
 * watchers that restyle the field, clear its error and request validation. Validation always goes
 * through connectionCheckTask, which enables Done only while the network is up and the form passes
 * FormValidator. The yes/no choice decides which fields are checked and which are sent. Done locks
 * the form, writes the values into the activity's shared member object and sends it with
 * ApiClient.updateMember, whose results arrive on the main thread. Submitting, the title and the
 * banners act only when the host is an OnboardingActivity.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.AddressLookup;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.RegisterNonCardBinding2;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.model.Address;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.response.AddressResponse;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.LabeledInputField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

import java.net.ConnectException;

/**
 * Last step of non-card registration: phone number and address, all optional. "Yes" (an address
 * in Japan) asks for postal code, prefecture, city, town and building, with the postal code
 * lookup; "no" keeps only city and town. Done sends the contact details and opens the top screen.
 */
public class RegisterNonCardContactFragment extends BaseFragment {

    private RegisterNonCardBinding2 binding;

    private LabeledInputField phoneField;
    private LabeledInputField postalCodeField;
    private LabeledInputField prefectureField;
    private LabeledInputField cityField;
    private LabeledInputField townField;
    private LabeledInputField buildingField;

    /**
     * Created with the looper of the creating thread, so connectionCheckTask runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Set in onCreateView. scheduleValidation(true) posts it, so that call must not happen
     * earlier.
     */
    private Runnable connectionCheckTask;

    /**
     * Rebuilt with each view; used only in submitContact's onError, when isAuthSuccess is true.
     */
    private DataLoader errorDialog;

    public static RegisterNonCardContactFragment newInstance() {
        return new RegisterNonCardContactFragment();
    }

    //region Private Methods

    private boolean isFullAddress() {
        // Only contactYes is read. When it is checked the full Japanese address is used, otherwise
        // the short form; contactNo's state is never consulted.
        return binding.contactYes.isChecked();
    }

    /**
     * Every field is optional; what is typed must fit its rule. The postal code counts only for an
     * address in Japan.
     */
    private boolean isFormValid() {
        // Postal code and building are checked only in full mode, so a bad value left in a hidden
        // field cannot block Done. The prefecture is never checked here because it can only be
        // picked from the list.
        return FormValidator.isValidPhone(phoneField.getInputField().getText().toString())
                && (!isFullAddress() || FormValidator.isEmptyOrPostalCode(postalCodeField.getInputField().getText().toString()))
                && FormValidator.isAddressWithinLimit(cityField.getInputField().getText().toString())
                && FormValidator.isAddressWithinLimit(townField.getInputField().getText().toString())
                && (!isFullAddress() || FormValidator.isAddressWithinLimit(buildingField.getInputField().getText().toString()));
    }

    private void updateSubmitButton(boolean enable) {
        // Both conditions are needed: enable=true only says the network is up, and the form must
        // still pass. The colour and the enabled state always change together.
        if (enable && isFormValid()) {
            binding.doneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
            binding.doneButton.setEnabled(true);
        } else {
            binding.doneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
            binding.doneButton.setEnabled(false);
        }
    }

    /**
     * The true branch never enables Done directly. It defers to connectionCheckTask, so every
     * validation request also re-checks connectivity. The false branch disables Done at once.
     */
    private void scheduleValidation(boolean isNetAvail) {
        if (isNetAvail) {
            handler.post(connectionCheckTask);
        } else {
            updateSubmitButton(false);
        }
    }

    /**
     * Short mode hides postal code, prefecture and building, whose values are then not sent.
     */
    private void setAddressMode(boolean fullAddress) {
        // Passes the negation, so full mode gives false and short mode gives true. isFormValid and
        // fillMember separately ignore these three fields in short mode, so their text is kept but
        // neither checked nor sent.
        postalCodeField.setSubtitleVisibility(!fullAddress);
        prefectureField.setSubtitleVisibility(!fullAddress);
        buildingField.setSubtitleVisibility(!fullAddress);
    }

    /**
     * The mode buttons are locked too, so the mode that fillMember has already applied cannot
     * change while the request runs.
     */
    private void setInputsEnabled(boolean enable) {
        phoneField.getInputField().setEnabled(enable);
        postalCodeField.getInputField().setEnabled(enable);
        prefectureField.getInputField().setEnabled(enable);
        cityField.getInputField().setEnabled(enable);
        townField.getInputField().setEnabled(enable);
        buildingField.getInputField().setEnabled(enable);
        binding.contactYes.setEnabled(enable);
        binding.contactNo.setEnabled(enable);
    }

    /**
     * Puts the progress back to 0 and makes the form editable, but leaves Done disabled; the next
     * edit or resume re-runs validation to enable it.
     */
    private void resetSubmitState() {
        binding.doneButton.setProgress(0);
        setInputsEnabled(true);
        scheduleValidation(false);
    }

    private void showTitle() {
        // With any other host this does nothing.
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            activity.getBinding().skipText.setText(R.string.registerNonCardContact_title);
            activity.selectPageIndicator(RegisterNonCardContactFragment.class.getName(), true, false);
        }
    }

    private void showErrorMessage(int message) {
        // With any host other than OnboardingActivity the message is dropped without being shown.
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(message));
        }
    }

    /**
     * Status 111 carries per-field errors. Any other status, including the -1 that submitContact
     * sets for a refused connection, becomes a single banner chosen by
     * AppUtils.getErrorMessageRes.
     */
    private void handleError(ApiError error) {
        resetSubmitState();
        if (error.getStatus() == 111) {
            showFieldErrors(error.getErrors());
        } else {
            showErrorMessage(AppUtils.getErrorMessageRes(error.getStatus()));
        }
    }

    private void showFieldErrors(ErrorInfo[] errors) {
        for (ErrorInfo error : errors) {
            // A switch on a null String throws NullPointerException, so a null parameter is mapped
            // to "" and lands in default. Each unknown parameter shows its own banner.
            switch (error.getErrorParameter() == null ? "" : error.getErrorParameter()) {
                case "mobilePhone":
                    phoneField.showErrorState(true, R.string.error_11);
                    break;
                case "address2":
                    cityField.showErrorState(true, R.string.error_27);
                    break;
                case "address3":
                    townField.showErrorState(true, R.string.error_27);
                    break;
                case "address4":
                    buildingField.showErrorState(true, R.string.error_28);
                    break;
                default:
                    showErrorMessage(R.string.error_11);
                    break;
            }
        }
    }

    /**
     * Fills prefecture, city and town from the postal code service.
     */
    private void lookupPostalCode() {
        // The Load label is disabled while the request runs, so it cannot be tapped twice. onNext
        // and onError both re-enable it, and an edit that brings the length back to 7 does too.
        postalCodeField.getLabelView().setEnabled(false);
        DisposableObserver<AddressResponse> observer = new DisposableObserver<AddressResponse>() {
            @Override
            public void onNext(AddressResponse response) {
                // A status other than 200, or a response with no first result, marks the postal
                // code field as not found and leaves the other fields untouched.
                Address address = response.getStatus() == 200 ? response.getFirstResult() : null;
                if (address == null) {
                    postalCodeField.showErrorState(true, R.string.error_26);
                } else {
                    // A null or blank part clears its field instead of leaving older text; for
                    // example, a blank town empties townField. Each setText fires that field's
                    // watcher, which re-runs validation.
                    prefectureField.getInputField().setText(AppUtils.isNullOrBlank(address.getAddress1()) ? "" : address.getAddress1());
                    cityField.getInputField().setText(AppUtils.isNullOrBlank(address.getAddress2()) ? "" : address.getAddress2());
                    townField.getInputField().setText(AppUtils.isNullOrBlank(address.getAddress3()) ? "" : address.getAddress3());
                }
                postalCodeField.getLabelView().setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a banner. Unlike a not-found result, it does not
                // mark the field.
                postalCodeField.getLabelView().setEnabled(true);
                showErrorMessage(R.string.error_26);
            }

            @Override
            public void onComplete() {
            }
        };
        // observeOn moves the callbacks to the main thread, where the views may be changed.
        AddressLookup.lookupAddress(postalCodeField.getInputField().getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Registered so the lookup is disposed along with the fragment's other subscriptions.
        disposables.add(observer);
    }

    //endregion

    //region Helpers Methods

    private void fillMember(Member2 member) {
        member.setMobilePhone(DateFormatter.normalizeNumber(phoneField.getInputField().getText().toString()));
        // Writes into the caller's object in place. Short mode sets postal code, prefecture and
        // building to empty strings rather than keeping earlier values.
        if (isFullAddress()) {
            member.setZipCode(DateFormatter.normalizeNumber(postalCodeField.getInputField().getText().toString()));
            member.setAddress1(FormValidator.toFullWidthIfNeeded(prefectureField.getInputField().getText().toString()));
            member.setAddress4(FormValidator.toFullWidthIfNeeded(buildingField.getInputField().getText().toString()));
        } else {
            member.setZipCode("");
            member.setAddress1("");
            member.setAddress4("");
        }
        member.setAddress2(FormValidator.toFullWidthIfNeeded(cityField.getInputField().getText().toString()));
        member.setAddress3(FormValidator.toFullWidthIfNeeded(townField.getInputField().getText().toString()));
        member.setUpdateType("NoMail");
    }

    private void submitContact() {
        // Under any other host a tap does nothing: the inputs stay unlocked and no request is
        // sent.
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            setInputsEnabled(false);
            // Done is disabled before the request, so a second tap cannot send it twice.
            binding.doneButton.setEnabled(false);

            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            // The member object is the activity's analytics field. The same object is filled here
            // and then passed to updateMember.
            fillMember(activity.analytics);

            // visible and resumed belong to BaseFragment. Both are cleared for the request; onNext
            // sets visible again and onError sets resumed.
            visible = false;
            resumed = false;
            DisposableObserver<VersionResponse> observer = new DisposableObserver<VersionResponse>() {
                @Override
                protected void onStart() {
                    // Called when the subscription starts, on the subscribing thread, before any
                    // result arrives.
                    binding.doneButton.startProgress();
                }

                @Override
                public void onNext(VersionResponse response) {
                    visible = true;
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    // Every error branch makes the inputs editable again. The auth branch skips
                    // resetSubmitState, so there Done stays disabled and the progress is not
                    // reset.
                    setInputsEnabled(true);
                    resumed = true;

                    // An HTTP error is parsed from its response body. When isAuthSuccess is true
                    // for it and the fragment still has an activity, errorDialog takes over the
                    // view; every other HTTP error goes to handleError.
                    if (e instanceof HttpException) {
                        ApiError error = ResponseParser.parseErrorBody(((HttpException) e).response());
                        if (AppUtils.isAuthSuccess(error.getHttpError(), error.getStatus()) && getActivity() != null) {
                            errorDialog.loadData(binding.getRoot(), null, tracker);
                        } else {
                            handleError(error);
                        }
                    } else if (e instanceof ConnectException) {
                        // Setting active stops connectionCheckTask from adding its own offline
                        // banner on top of this one until it next sees the network. Status -1 is
                        // then mapped by handleError like any other status.
                        active = true;
                        ApiError error = new ApiError();
                        error.setStatus(-1);
                        handleError(error);
                    } else {
                        // Any other failure resets the form and shows the generic error_11 banner.
                        resetSubmitState();
                        showErrorMessage(R.string.error_11);
                    }
                }
            };
            // Subscribed from the click, on the main thread; observeOn brings the results back to
            // the main thread.
            ApiClient.updateMember(activity.analytics)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            disposables.add(observer);
        }
    }

    /**
     * Shared by the phone, prefecture, city, town and building fields; the postal code field has
     * its own watcher because it also drives Load.
     */
    private TextWatcher fieldWatcher(final LabeledInputField field) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.updateTextStyle();
                // Any edit clears the field's error, including one set by server field errors.
                field.showErrorState(false, R.string.error_11);
                scheduleValidation(true);
            }
        };
    }

    /**
     * Returns the same field, so creating and setting it up fit in one expression in onCreateView.
     */
    private LabeledInputField setupField(LabeledInputField field, int labelRes, int hintRes) {
        field.setTitleVisibility(false);
        field.setHintText(getResources().getString(labelRes), hintRes);
        field.getInputField().addTextChangedListener(fieldWatcher(field));
        return field;
    }

    //endregion

    //region Fragment Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(RegisterNonCardContactFragment.class.getSimpleName());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_right, menu);
        // Blanks the title of the top-right item, so no text shows there on this step.
        if (menu != null && menu.size() > 0) {
            menu.findItem(R.id.action_top_right).setTitle("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_non_card_member_contact, container, false);

        // A new loader per view, given the fragment's disposables container.
        errorDialog = new DataLoader(getActivity(), disposables);

        binding.instructionText.setText(R.string.registerNonCardContact_instruction);

        phoneField = new LabeledInputField(binding.inputFieldFirst, InputMode.NUMBER_ONLY);
        phoneField.getInputField().setTransformationMethod(null);
        phoneField.setTitleVisibility(false);
        phoneField.setHintWithIcon(getResources().getString(R.string.registerNonCardContact_phone),
                R.string.registerNonCardContact_phoneHint, R.drawable.ic_phone, R.drawable.ic_phone_dark);
        phoneField.setMaxLength(11);
        phoneField.getInputField().addTextChangedListener(fieldWatcher(phoneField));

        postalCodeField = new LabeledInputField(binding.inputFieldSecond, InputMode.NUMBER_ONLY);
        postalCodeField.getInputField().setTransformationMethod(null);
        postalCodeField.setHintWithIcon(getResources().getString(R.string.registerNonCardContact_address),
                R.string.registerNonCardContact_postalCode, R.drawable.ic_address, R.drawable.ic_address_dark);
        // Japanese postal codes have 7 digits, written without a hyphen.
        postalCodeField.setMaxLength(7);
        postalCodeField.setTitleVisibility(true);
        // The field's label serves as the Load button. It starts disabled, because the field
        // starts empty.
        postalCodeField.getLabelView().setText(R.string.action_load);
        postalCodeField.getLabelView().setEnabled(false);
        postalCodeField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                postalCodeField.updateTextStyle();
                // Load is enabled at exactly 7 characters: "1234567" enables it and "123456"
                // disables it. The error shows only when the text is neither empty nor a postal
                // code FormValidator accepts, so an empty field never shows it.
                postalCodeField.getLabelView().setEnabled(s.length() == 7);
                postalCodeField.showErrorState(!FormValidator.isEmptyOrPostalCode(s.toString()), R.string.error_26);
                scheduleValidation(true);
            }
        });
        postalCodeField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks the length when tapped, so a tap does nothing unless 7 characters are
                // present.
                if (postalCodeField.getInputField().getText().length() == 7) {
                    hideKeyboard();
                    lookupPostalCode();
                }
            }
        });

        prefectureField = setupField(new LabeledInputField(binding.inputFieldThird, InputMode.NORMAL_TEXT),
                R.string.registerNonCardContact_prefecture, R.string.registerNonCardContact_prefecture);
        // Choosing an entry sets the text through the adapter, which fires the field watcher and
        // re-validates.
        prefectureField.getInputField().setAdapter(new ArrayAdapter<>(binding.getRoot().getContext(),
                android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.prefectures)));
        // The prefecture is picked from the list, not typed.
        prefectureField.getInputField().setKeyListener(null);
        prefectureField.getInputField().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // With typing switched off, nothing could filter the list, so a tap opens it
                // directly.
                prefectureField.getInputField().showDropDown();
            }
        });

        cityField = setupField(new LabeledInputField(binding.inputFieldFourth, InputMode.NORMAL_TEXT),
                R.string.registerNonCardContact_city, R.string.registerNonCardContact_city);
        townField = setupField(new LabeledInputField(binding.inputFieldFifth, InputMode.NORMAL_TEXT),
                R.string.registerNonCardContact_town, R.string.registerNonCardContact_town);
        buildingField = setupField(new LabeledInputField(binding.inputFieldSixth, InputMode.NORMAL_TEXT),
                R.string.registerNonCardContact_building, R.string.registerNonCardContact_building);

        // Full mode is the starting state. It is set before the listener is attached, so the
        // listener does not fire, and setAddressMode(true) below applies the mode by hand.
        binding.contactYes.setChecked(true);
        binding.contactYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Checking contactYes gives full mode and unchecking it gives short mode. Done is
                // then re-evaluated, because the set of checked fields has changed.
                setAddressMode(checked);
                scheduleValidation(true);
            }
        });
        setAddressMode(true);

        binding.doneButton.setEnabled(false);
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                submitContact();
            }
        });
        // The delegate receives the end of the progress animation and either leaves Done disabled
        // or moves on to the top screen.
        binding.doneButton.setDelegate(new ContactStepListener());

        showTitle();

        // Polls once a second while offline. Each miss disables Done, shows the offline banner
        // only on the first miss (when active goes from false to true) and reposts itself. Once
        // online it clears active and enables Done if the form passes. Three offline runs in a row
        // give one banner, not three.
        connectionCheckTask = new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
                    // Drops any copies still queued by earlier posts, since each
                    // scheduleValidation(true) call adds another run.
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

        phoneField.getInputField().requestFocus();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling so that no queued run fires after the fragment is destroyed.
        handler.removeCallbacks(connectionCheckTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The labels are refreshed on every resume. The validation that follows is what first
        // enables Done, which starts disabled.
        phoneField.updateLabel();
        postalCodeField.updateLabel();
        prefectureField.updateLabel();
        cityField.updateLabel();
        townField.updateLabel();
        buildingField.updateLabel();

        scheduleValidation(true);
    }

    //endregion

    //region Private Class

    /**
     * Delegate of the done button's progress animation
     */
    private class ContactStepListener extends FragmentViewState {

        @Override
        public void onFailed() {
            // Done stays disabled until the next edit or resume runs validation again.
            scheduleValidation(false);
        }

        @Override
        public void onSucceeded() {
            // Does nothing if the fragment has already lost its activity.
            if (getActivity() != null) {
                hideKeyboard();
                RegistrationSession.clear();

                // Registration is finished, so the onboarding task is replaced by the top screen.
                Intent intent = new Intent(getActivity(), TopActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    //endregion
}
