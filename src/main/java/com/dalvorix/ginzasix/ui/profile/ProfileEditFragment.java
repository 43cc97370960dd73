package com.dalvorix.ginzasix.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.AddressLookup;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.Address;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.AddressResponse;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.binding.DatePickerLayoutBinding;
import com.dalvorix.ginzasix.binding.FragmentRegisterBinding;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.onboarding.noncard.FormValidator;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.enums.TicketState;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.home.eventsTickets.TicketUtils;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.LotteryActionListener;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.ProfileField;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.TicketProfileUpdateActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;
import com.dalvorix.ginzasix.utils.DateInputField;
import com.dalvorix.ginzasix.utils.LabeledInputField;
import com.dalvorix.ginzasix.utils.MemberRegistrar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

import retrofit2.HttpException;
import retrofit2.Response;

public class ProfileEditFragment extends PhotoPickerFragment implements DateInputField.DateInputCallback,
    LotteryActionListener {

    /**
     * Runs on the thread that creates the fragment; networkChecker reschedules itself through this
     * handler, so its checks stay on that thread.
     */
    private final Handler handler = new Handler();
    private boolean couponSubmission = false;
    private Coupon coupon = null;
    private Set<ProfileField> requiredFields = new HashSet<>();
    private Runnable networkChecker;
    private FragmentRegisterBinding binding;
    private boolean postalCodeValid;
    private DatePickerLayoutBinding dialogBinding;
    private DataLoader dateDialogHelper;
    private Address postalAddress;
    private Member2 profile;
    private boolean formInitialized = false;
    private boolean profileChanged = false;

    private LabeledInputField firstNameField;
    private LabeledInputField lastNameField;
    private LabeledInputField emailField;
    private LabeledInputField phoneField;
    private DateInputField dateOfBirthField;
    private LabeledInputField postalCodeField;
    private LabeledInputField cityField;
    private LabeledInputField townField;
    private LabeledInputField prefectureField;
    private LabeledInputField buildingField;

    private void clearFieldErrors() {
        firstNameField.showErrorState(false, R.string.error_1);
        lastNameField.showErrorState(false, R.string.error_1);
        emailField.showErrorState(false, R.string.error_1);
        phoneField.showErrorState(false, R.string.error_1);
        dateOfBirthField.showErrorState(false, R.string.error_1);
        postalCodeField.showErrorState(false, R.string.error_1);
        cityField.showErrorState(false, R.string.error_1);
        townField.showErrorState(false, R.string.error_1);
        prefectureField.showErrorState(false, R.string.error_1);
        buildingField.showErrorState(false, R.string.error_1);
        binding.radioOne.setError(null);
        binding.radioTwo.setError(null);
        binding.radioThree.setError(null);
    }

    private void disableSubmit() {
        binding.progressButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
        binding.progressButton.setEnabled(false);
        binding.dateRange.rangeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
        binding.dateRange.rangeLayout.setEnabled(false);
    }

    private void resetSubmitButton() {
        binding.progressButton.setProgress(0);
        setProgressVisible(true);
        validateForm(false);
    }

    private void enableSubmit() {
        binding.progressButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
        binding.progressButton.setEnabled(true);
        binding.dateRange.rangeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
        binding.dateRange.rangeLayout.setEnabled(true);
    }

    private void validateForm(boolean isFieldErrorVisible) {
        boolean isAddressRegistered = binding.radioFive.isChecked();
        boolean isFormValid = true;
        // Before the loaded profile has been applied (formInitialized), and whenever the caller
        // passes false, submit stays disabled and no field errors are shown. This keeps text
        // watchers that fire while fields are filled programmatically from flagging errors.
        if (formInitialized && isFieldErrorVisible) {
            clearFieldErrors();
            isFormValid &= validateField(ProfileField.FirstName, firstNameField);
            isFormValid &= validateField(ProfileField.LastName, lastNameField);
            isFormValid &= validateField(ProfileField.Email, emailField);
            isFormValid &= validateField(ProfileField.Phone, phoneField);
            isFormValid &= validateField(ProfileField.DoB, dateOfBirthField);
            // Postal code, prefecture and building count only in full-address mode (radioFive).
            // City and town are checked in both modes, so in the short mode only those two address
            // fields can block submit.
            isFormValid &= isAddressRegistered ? validateField(ProfileField.PostalCode, postalCodeField) : true;
            isFormValid &= isAddressRegistered ? validateField(ProfileField.Prefecture, prefectureField) : true;
            isFormValid &= validateField(ProfileField.City, cityField);
            isFormValid &= validateField(ProfileField.Chome, townField);
            isFormValid &= isAddressRegistered ? validateField(ProfileField.Building, buildingField) : true;
            // Gender is enforced only when the required set contains it. That happens only when a
            // coupon supplies the set in onCreate; the default set never includes it.
            if (requiredFields.contains(ProfileField.Gender) && getSelectedGender() == Member2.Gender.UNKNOWN) {
                isFormValid = false;
                binding.radioTwo.setError(getString(R.string.error_profile_field_required));
                binding.radioOne.setError(getString(R.string.error_profile_field_required));
                binding.radioThree.setError(getString(R.string.error_profile_field_required));
            }
            // Submit is enabled only when every check above passed; the same state is applied to
            // both the progress button and the coupon confirm button.
            if (isFormValid) {
                enableSubmit();
            } else {
                disableSubmit();
            }
        } else {
            disableSubmit();
        }
    }

    private void fillAddressFields() {
        prefectureField.getInputField().setText(AppUtils.isNullOrBlank(postalAddress.getAddress1()) ? "" : postalAddress.getAddress1());
        cityField.getInputField().setText(AppUtils.isNullOrBlank(postalAddress.getAddress2()) ? "" : postalAddress.getAddress2());
        townField.getInputField().setText(AppUtils.isNullOrBlank(postalAddress.getAddress3()) ? "" : postalAddress.getAddress3());
    }

    private void lookupPostalCode() {
        // The Load action is disabled while the lookup runs, which prevents a second request. Both
        // the result path and the error path turn it back on.
        postalCodeField.getLabelView().setEnabled(false);
        DisposableObserver<AddressResponse> observer = new DisposableObserver<AddressResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AddressResponse addressResponse) {
                // A 200 status with no first result is treated the same as a non-200 status: the
                // postal code is marked invalid and shown as an error.
                if (addressResponse.getStatus() == 200) {
                    if (addressResponse.getFirstResult() == null) {
                        postalCodeField.showErrorState(true, R.string.error_26);
                        postalCodeValid = false;
                        validateForm(true);
                    } else {
                        postalCodeValid = true;
                        validateForm(true);
                        // Filling the prefecture, city and town fields fires their text watchers,
                        // so the form is validated again after the new address text is in place.
                        postalAddress = addressResponse.getFirstResult();
                        fillAddressFields();
                    }
                } else {
                    postalCodeField.showErrorState(true, R.string.error_26);
                    postalCodeValid = false;
                    validateForm(true);
                }
                postalCodeField.getLabelView().setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // On failure no field error is shown and postalCodeValid keeps its previous value;
                // only the Load action is restored.
                postalCodeField.getLabelView().setEnabled(true);
            }
        };
        AddressLookup
            .lookupAddress(postalCodeField.getInputField().getText().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer);
        disposables.add(observer);
    }

    private Member2.Gender getSelectedGender() {
        if (binding.radioTwo.isChecked()) {
            return Member2.Gender.MALE;
        } else if (binding.radioOne.isChecked()) {
            return Member2.Gender.FEMALE;
        } else if (binding.radioThree.isChecked()) {
            return Member2.Gender.OTHERS;
        }
        return Member2.Gender.UNKNOWN;
    }

    /**
     * Every fragment built here runs in coupon mode. A fragment created without arguments runs in
     * plain profile-edit mode.
     */
    public static ProfileEditFragment newInstance(Coupon coupon) {
        ProfileEditFragment registerFragment = new ProfileEditFragment();
        Bundle args = new Bundle();
        args.putBoolean("couponSubmission", true);
        args.putSerializable("coupon", coupon);
        registerFragment.setArguments(args);
        return registerFragment;
    }

    private void showErrorResponse(ApiError apiError) {
        resetSubmitButton();
        showError(errorMessageFor(apiError.getStatus()));
    }

    private void setupCouponMode() {
        if (couponSubmission) {
            binding.footerLayout.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            binding.dateRange.getRoot().setVisibility(View.VISIBLE);
            binding.progressButton.setVisibility(View.GONE);
            binding.dateRange.fromText.setText(R.string.events_request_ticket_btn_profile);
        }
    }

    private void submitProfile() {
        // Passing false shows the header, and in coupon mode the overlay, for the length of the
        // request. Every failure branch below passes true to hide them again.
        setProgressVisible(false);
        fillProfileFromFields();
        hideKeyboard();
        if (dateOfBirthField != null) {
            dateOfBirthField.closeDialog();
        }
        // Both flags are cleared before the request. Success sets only visible back to true, and
        // failure sets only resumed back to true.
        visible = false;
        resumed = false;
        DisposableObserver<VersionResponse> observer = new DisposableObserver<VersionResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            protected void onStart() {
                binding.progressButton.startProgress();
            }

            @Override
            public void onNext(VersionResponse versionResponse) {
                visible = true;
            }

            @Override
            public void onError(final Throwable t) {
                resumed = true;
                setProgressVisible(true);
                // Only this error type carries a response body that can be parsed into an
                // ApiError. Connection failures get a synthetic status of -1, and any other
                // failure shows the generic message.
                if (t instanceof HttpException) {
                    Response<?> body = ((HttpException) t).response();
                    ApiError apiError = ResponseParser.parseErrorBody(body);
                    if (AppUtils.isAuthSuccess(apiError.getHttpError(), apiError.getStatus())
                        && getActivity() != null) {
                        dateDialogHelper.loadData(binding.getRoot(), null, tracker);
                    } else if (apiError.getStatus() == 111) {
                        // Detail was wrong. Display the error on each invalid field.
                        showServerFieldErrors(apiError.getErrors());
                    } else {
                        showErrorResponse(apiError);
                    }
                } else if (t instanceof ConnectException) {
                    active = true;
                    // Handle network error
                    ApiError emptyError = new ApiError();
                    // errorMessageFor maps -1 to the network error string.
                    emptyError.setStatus(-1);
                    showErrorResponse(emptyError);
                } else {
                    resetSubmitButton();
                    showError(R.string.error_11);
                }
            }
        };
        ApiClient
            .updateMember(profile)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer);
        disposables.add(observer);
    }

    private void fillProfileFromFields() {
        profile.setMemberMei(FormValidator.toFullWidthIfNeeded(firstNameField.getInputField().getText().toString()));
        profile.setMemberSei(FormValidator.toFullWidthIfNeeded(lastNameField.getInputField().getText().toString()));
        profile.setPcAddress(emailField.getInputField().getText().toString());
        profile.setBirthday(DateFormatter.getInstance().toBirthdayString(dateOfBirthField.getInputField().getText().toString()));
        // An empty phone field is stored as "" rather than passed through normalizeNumber.
        profile.setMobilePhone(phoneField.getInputField().getText().length() > 0
            ? DateFormatter.normalizeNumber(phoneField.getInputField().getText().toString()) : "");
        profile.setGender(getSelectedGender());
        // In the short address mode the zip code, address1 and address4 are cleared. Values that
        // were loaded earlier and are now hidden are therefore not sent back to the server.
        if (binding.radioFive.isChecked()) {
            profile.setZipCode(DateFormatter.normalizeNumber(postalCodeField.getInputField().getText().toString()));
            profile.setAddress1(prefectureField.getInputField().getText().length() > 0 ? FormValidator
                .toFullWidthIfNeeded(prefectureField.getInputField().getText().toString()) : "");
            profile.setAddress4(buildingField.getInputField().getText().length() > 0 ? FormValidator.toFullWidthIfNeeded(buildingField.getInputField().getText().toString()) : "");
        } else {
            profile.setZipCode("");
            profile.setAddress1("");
            profile.setAddress4("");
        }
        profile.setAddress2(cityField.getInputField().getText().length() > 0 ?
            FormValidator.toFullWidthIfNeeded(cityField.getInputField().getText().toString()) : "");
        profile.setAddress3(townField.getInputField().getText().length() > 0 ? FormValidator
            .toFullWidthIfNeeded(townField.getInputField().getText().toString()) : "");

        // Every update is sent with the stored member id and the update type "Update", whatever
        // the fields contain.
        profile.setOriginalMemberId(AppPreferences.getInstance().getMemberId());
        profile.setUpdateType("Update");
    }

    private void setGender(Member2.Gender gender) {
        switch (gender) {
            case FEMALE:
                binding.radioOne.setChecked(true);
                break;
            case MALE:
                binding.radioTwo.setChecked(true);
                break;
            case OTHERS:
                binding.radioThree.setChecked(true);
                break;
            // UNKNOWN, or any other value, unchecks all three buttons, so no gender is selected.
            default:
                binding.radioTwo.setChecked(false);
                binding.radioOne.setChecked(false);
                binding.radioThree.setChecked(false);
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(ProfileEditFragment.class.getSimpleName());

        // Default required fields for plain profile editing. In coupon mode the whole set is
        // replaced by the coupon's set, not merged with it, so these three are required there only
        // if the coupon's set lists them.
        requiredFields.add(ProfileField.FirstName);
        requiredFields.add(ProfileField.LastName);
        requiredFields.add(ProfileField.Email);

        Bundle bundle = getArguments();
        if (bundle != null) {
            couponSubmission = bundle.getBoolean("couponSubmission", false);
            if (couponSubmission) {
                coupon = (Coupon) bundle.getSerializable("coupon");
                if (coupon != null) {
                    requiredFields = TicketUtils.getRequiredFields(coupon);
                }
            }
        }
    }

    private void bindClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickPhotoClicked(view);
            }
        });
    }

    private void loadPhoto(File photoFile) {
        final ProfileEditActivity activity = (ProfileEditActivity) getActivity();
        try {
            ImageView photoView = binding.overlayImage;
            DrawableTypeRequest<File> request = Glide.with(activity)
                .load(photoFile);
            request.signature(new StringSignature(String.valueOf(photoFile.lastModified())));
            request
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (activity != null) {
                            photoView.setImageDrawable(resource);
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                activity.applyBackground(activity.getDrawable(R.drawable.bg_splash_black_filter));
            }
        }
    }

    /**
     * true hides the header and overlay, and false shows the header. The overlay is shown only in
     * coupon mode.
     */
    private void setProgressVisible(boolean progressVisible) {
        if (progressVisible) {
            binding.headerLayout.setVisibility(View.GONE);
            binding.overlayFrame.setVisibility(View.GONE);
        } else {
            binding.headerLayout.setVisibility(View.VISIBLE);
            if (couponSubmission) {
                binding.overlayFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedinstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_edit, container, false);
        // The date picker layout is inflated without a parent; DateInputField receives it and uses
        // it for its own dialog.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_datepicker, null, false);

        setupCouponMode();
        dateDialogHelper = new DataLoader(getActivity(), disposables);
        setupPhotoPicker();
        setupFields();

        binding.progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled first, so a second tap cannot start a second update while
                // this one is in flight.
                binding.progressButton.setEnabled(false);
                // networkChecker is assigned below, after this listener is registered but before
                // onCreateView returns. It is therefore set by the time a click can happen.
                handler.post(networkChecker);
                submitProfile();
            }
        });
        binding.progressButton.setDelegate(new SubmitListener());
        networkChecker = new Runnable() {
            @Override
            public void run() {
                // While offline, the check repeats every 1000 ms until the network comes back. The
                // banner is shown only on the first failed check, because active stays true
                // between repeats.
                if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
                    active = false;
                    handler.removeCallbacks(this);
                } else {
                    if (!active) {
                        showError(R.string.error_1);
                    }
                    active = true;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        CompoundButton.OnCheckedChangeListener genderChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked-state changes made while the loaded profile is being applied come before
                // formInitialized is set, so they do not mark the profile as changed.
                if (formInitialized) {
                    profileChanged = true;
                }
            }
        };
        binding.radioOne.setOnCheckedChangeListener(genderChangeListener);
        binding.radioTwo.setOnCheckedChangeListener(genderChangeListener);
        binding.radioThree.setOnCheckedChangeListener(genderChangeListener);
        bindClickListener(binding.titleText);
        bindClickListener(binding.frameContainer);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                validateForm(true);
            }
        });
        binding.dateRange.rangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button acts only when the form is valid. If the user edited
                // anything, the profile is saved first; otherwise the ticket flow starts directly.
                if (binding.progressButton.isEnabled()) {
                    if (profileChanged) {
                        binding.progressButton.callOnClick();
                    } else {
                        openTicketUpdate();
                    }
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The photo area is updated only outside coupon mode.
        File profilePhoto = getCropOutputFile();
        if (!couponSubmission) {
            if (profilePhoto.exists()) {
                loadImageInto(profilePhoto, R.color.transparent);
                loadPhoto(profilePhoto);
                binding.titleText.setText(R.string.my_page_profile_edit_photo);
                // Hide the photo placeholder
                binding.frameContainer.setVisibility(View.GONE);
            } else {
                binding.titleText.setText(R.string.my_page_profile_add_photo);
                ((ProfileEditActivity) getActivity()).applyBackground(getResources().getDrawable(R.drawable.bg_splash_black_filter, null));
                // Show the photo placeholder
                binding.frameContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        DisposableObserver<Member2> observer = new DisposableObserver<Member2>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Member2 profileEntity) {
                profile = profileEntity;
                // Stored names and addresses are shown converted to half width;
                // fillProfileFromFields converts them back with toFullWidthIfNeeded on save.
                firstNameField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getMemberMei()));
                lastNameField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getMemberSei()));
                emailField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getPcAddress()));
                firstNameField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getMemberMei()));
                lastNameField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getMemberSei()));
                emailField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getPcAddress()));
                phoneField.getInputField().setText(DateFormatter.formatNumber(profileEntity.getMobilePhone()));
                postalCodeField.getInputField().setText(DateFormatter.formatNumber(profileEntity.getZipCode()));
                prefectureField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getAddress1()));
                cityField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getAddress2()));
                townField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getAddress3()));
                buildingField.getInputField().setText(FormValidator.toHalfWidth(profileEntity.getAddress4()));
                setGender(profileEntity.getGender());
                // The short address mode (radioFour) is chosen only when zip code, address1 and
                // address4 are all empty and at least one of address2 or address3 has text. For
                // example, zip "" with address2 filled selects short mode, while a profile with
                // every address part empty opens in full mode.
                if (profileEntity.getAddress1().isEmpty()
                    && profileEntity.getAddress4().isEmpty()
                    && profileEntity.getZipCode().isEmpty()
                    && !(profileEntity.getAddress2().isEmpty()
                    && profileEntity.getAddress3().isEmpty())) {
                    binding.radioFive.setChecked(false);
                    binding.radioFour.setChecked(true);
                    setAddressMode(false);
                } else {
                    binding.radioFive.setChecked(true);
                    binding.radioFour.setChecked(false);
                    setAddressMode(true);
                }
                // The flag comes from the loaded text, not from a lookup. A stored code is trusted
                // until the user edits it.
                postalCodeValid = FormValidator.isEmptyOrPostalCode(postalCodeField.getInputField().getText().toString());
                dateOfBirthField.bindDate(profile);
                // This must run last: it sets formInitialized, so from here on user edits mark the
                // profile as changed and validation shows field errors.
                updateFieldStates();
            }

            @Override
            public void onError(final Throwable t) {
                // Failures other than these three types are ignored, and the form stays empty.
                if (t instanceof HttpException) {
                    Response<?> body = ((HttpException) t).response();
                    ApiError apiError = ResponseParser.parseErrorBody(body);
                    showErrorResponse(apiError);
                } else if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    active = true;
                    // Handle network error
                    ApiError emptyError = new ApiError();
                    emptyError.setStatus(-1);
                    showErrorResponse(emptyError);
                }
            }
        };
        RealmManager.observeSession()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer);
        disposables.add(observer);
    }

    @Override
    public void onCouponUpdated(Coupon coupon) {
        // Only a TicketProfileUpdateActivity host is told about the coupon; any other host ignores
        // the update.
        if (getActivity() instanceof TicketProfileUpdateActivity) {
            ((TicketProfileUpdateActivity) getActivity()).onCouponUpdated(coupon);
        }
    }

    private void showServerFieldErrors(ErrorInfo[] errors) {
        for (ErrorInfo errorInfo : errors) {
            // Only names and the city, town and building parts map to fields. Any other parameter,
            // including the zip code and address1, falls back to the generic banner, once per
            // unknown entry.
            switch (errorInfo.getErrorParameter()) {
                case "memberSei":
                    lastNameField.showErrorState(true, R.string.error_19);
                    break;
                case "memberMei":
                    firstNameField.showErrorState(true, R.string.error_18);
                    break;
                case "address3":
                    townField.showErrorState(true, R.string.error_27);
                    break;
                case "address2":
                    cityField.showErrorState(true, R.string.error_27);
                    break;
                case "address4":
                    buildingField.showErrorState(true, R.string.error_28);
                    break;
                default:
                    // Unrecognized error parameter. Show the generic error.
                    showError(R.string.error_11);
                    break;
            }
        }
    }

    private void setupFields() {
        firstNameField = new LabeledInputField(binding.field6, InputMode.NORMAL_TEXT);
        lastNameField = new LabeledInputField(binding.field7, InputMode.NORMAL_TEXT);
        emailField = new LabeledInputField(binding.field5, InputMode.NORMAL_TEXT);
        dateOfBirthField = new DateInputField(binding.field4, InputMode.NORMAL_TEXT, this, dialogBinding);
        phoneField = new LabeledInputField(binding.field8, InputMode.NUMBER_ONLY);
        // The date field is given the phone input as a second field; DateInputField decides how it
        // is used.
        dateOfBirthField.setTextField(phoneField.getInputField());
        phoneField.getInputField().setTransformationMethod(null);
        postalCodeField = new LabeledInputField(binding.field1, InputMode.NUMBER_ONLY);
        prefectureField = new LabeledInputField(binding.field9, InputMode.NORMAL_TEXT);
        cityField = new LabeledInputField(binding.field3, InputMode.NORMAL_TEXT);
        townField = new LabeledInputField(binding.field10, InputMode.NORMAL_TEXT);
        buildingField = new LabeledInputField(binding.field2, InputMode.NORMAL_TEXT);
        setupTextField(firstNameField, getResources().getString(R.string.registerNonCard_firstName),
            R.string.registerNonCard_firstNameHint, 0, 0);
        setupTextField(lastNameField, getResources().getString(R.string.registerNonCard_lastName),
            R.string.registerNonCard_lastNameHint, 0, 0);
        setupTextField(emailField, " " + getResources().getString(R.string.registerNonCardEmail_email),
            R.string.registerNonCardEmail_emailHint, R.drawable.ic_email, R.drawable.ic_email_dark);
        emailField.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setupTextField(phoneField, getResources().getString(R.string.registerNonCardContact_phone),
            R.string.registerNonCardContact_phoneHint, R.drawable.ic_phone, R.drawable.ic_phone_dark);
        dateOfBirthField.setHintWithIcon(getResources().getString(R.string.registerNonCardBiography_dateOfBirth),
            R.string.registerNonCardBiography_dateOfBirthHint, R.drawable.ic_dob, R.drawable.ic_dob_dark);
        postalCodeField.getInputField().setTransformationMethod(null);
        postalCodeField.clearIcon();
        // Japanese postal codes are 7 digits without a hyphen. normalizeNumber is applied again on
        // save.
        postalCodeField.setMaxLength(7);
        postalCodeField.setTitleVisibility(true);
        postalCodeField.getLabelView().setText(R.string.action_load);
        postalCodeField.getLabelView().setEnabled(false);
        postalCodeField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 7 digits enables Load. An empty field also counts as valid, so the
                // optional case passes. Lengths 1 to 6 leave postalCodeValid at its previous
                // value.
                if (editable.length() == 7) {
                    postalCodeField.getLabelView().setEnabled(true);
                    postalCodeValid = true;
                } else {
                    if (editable.length() == 0) {
                        postalCodeValid = true;
                    }
                    postalCodeField.getLabelView().setEnabled(false);
                }
                postalCodeField.updateTextStyle();
                validateForm(true);
                if (formInitialized) {
                    profileChanged = true;
                }
            }
        });
        postalCodeField.getLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the lookup, because the label could be clicked while the code is still
                // incomplete.
                if (postalCodeField.getInputField().getText().length() == 7) {
                    lookupPostalCode();
                }
            }
        });
        setupDropdownField(prefectureField, R.string.registerNonCardContact_prefecture);
        setupDropdownField(cityField, R.string.registerNonCardContact_city);
        setupDropdownField(townField, R.string.registerNonCardContact_town);
        setupDropdownField(buildingField, R.string.registerNonCardContact_building);
        prefectureField.setTitleVisibility(true);
        prefectureField.getLabelView().setText("");
        prefectureField.getLabelView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
            binding.getRoot().getContext().getResources().getDrawable(R.drawable.ic_down_arrow, null),
            null);
        prefectureField.getLabelView().setPaddingRelative(0, 0, 15, 170);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(binding.getRoot().getContext(),
            android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.prefectures));
        prefectureField.getInputField().setAdapter(adapter);
        // With no key listener the prefecture can only be chosen from the list. The threshold of 6
        // keeps typed text from opening the list; it opens only through click and focus.
        prefectureField.getInputField().setThreshold(6);
        prefectureField.getInputField().setKeyListener(null);
        prefectureField.getInputField().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus states are refreshed before the dropdown opens so that an empty address
                // group switches to its active look.
                updateAddressFocus(false);
                if (!prefectureField.getInputField().isPopupShowing()) {
                    hideKeyboard();
                    prefectureField.getInputField().showDropDown();
                } else {
                    prefectureField.getInputField().dismissDropDown();
                }
            }
        });
        binding.radioFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Switching modes moves focus into the address group unless it is already there:
                // to the postal code in full mode, or to the city in short mode.
                setAddressMode(checked);
                dateOfBirthField.getInputField().clearFocus();
                if (!isAddressFocused()) {
                    if (checked) {
                        postalCodeField.getInputField().requestFocus();
                    } else {
                        cityField.getInputField().requestFocus();
                    }
                }
                if (formInitialized) {
                    profileChanged = true;
                }
            }
        });
        // Japanese name order puts the last name first, so focus starts on it.
        if (AppUtils.isJapaneseLocale()) {
            lastNameField.getInputField().requestFocus();
        } else {
            firstNameField.getInputField().requestFocus();
        }
        // The form starts in full-address mode. The loaded profile may then switch it to the short
        // mode.
        setAddressMode(true);
        setProgressVisible(true);
        View activityRootView = getActivity().getWindow().getDecorView();
        // DateInputField uses the window's root view to follow keyboard height, together with the
        // submit button.
        dateOfBirthField.watchKeyboardHeight(activityRootView, binding.progressButton);
    }

    private void setupTextField(final LabeledInputField field, String labelText,
                                int hintTextId, int leftDrawableId, int darkDrawableId) {
        field.setTitleVisibility(false);
        if (leftDrawableId != 0 || darkDrawableId != 0) {
            field.setHintWithIcon(labelText, hintTextId, leftDrawableId, darkDrawableId);
        } else {
            field.setHintText(labelText, hintTextId);
        }
        field.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                field.updateTextStyle();
                validateForm(true);
                if (formInitialized) {
                    profileChanged = true;
                }
            }
        });
    }

    private void updateFieldStates() {
        refreshFieldState(firstNameField);
        refreshFieldState(lastNameField);
        refreshFieldState(emailField);
        refreshFieldState(dateOfBirthField);
        refreshFieldState(phoneField);
        // An empty address group is shown idle as a whole; otherwise every visible field in it is
        // shown active. Hidden full-mode fields are left as they are in the short mode.
        if (isAddressEmpty()) {
            townField.showLabel();
            if (binding.radioFive.isChecked()) {
                cityField.showLabel();
                postalCodeField.showLabel();
                prefectureField.showLabel();
                buildingField.showLabel();
            } else {
                cityField.showLabel();
            }
        } else {
            townField.hideLabel();
            if (binding.radioFive.isChecked()) {
                cityField.hideLabel();
                postalCodeField.hideLabel();
                prefectureField.hideLabel();
                buildingField.hideLabel();
            } else {
                cityField.hideLabel();
            }
        }
        // Set before validating, so this call already shows field errors and can enable submit.
        formInitialized = true;
        validateForm(true);
    }

    private void refreshFieldState(LabeledInputField field) {
        if (field.getInputField().getText().length() > 0) {
            field.hideLabel();
        } else {
            field.showLabel();
        }
    }

    private boolean isAddressFocused() {
        if (binding.radioFive.isChecked()) {
            return postalCodeField.getInputField().isFocused()
                || prefectureField.getInputField().isFocused()
                || cityField.getInputField().isFocused()
                || townField.getInputField().isFocused()
                || buildingField.getInputField().isFocused();
        } else {
            return cityField.getInputField().isFocused()
                || townField.getInputField().isFocused();
        }
    }

    private boolean isAddressEmpty() {
        if (binding.radioFive.isChecked()) {
            return postalCodeField.getInputField().getText().length() <= 0
                && prefectureField.getInputField().getText().length() <= 0
                && cityField.getInputField().getText().length() <= 0
                && townField.getInputField().getText().length() <= 0
                && buildingField.getInputField().getText().length() <= 0;
        } else {
            return cityField.getInputField().getText().length() <= 0
                && townField.getInputField().getText().length() <= 0;
        }
    }

    /**
     * Unless forced, the look changes only while the whole group is empty. Once any part has text,
     * the fields stay active when focus leaves.
     */
    private void updateAddressFocus(boolean forceUpdate) {
        if (forceUpdate || isAddressEmpty()) {
            if (isAddressFocused()) {
                townField.hideLabel();
                if (binding.radioFive.isChecked()) {
                    cityField.hideLabel();
                    postalCodeField.hideLabel();
                    prefectureField.hideLabel();
                    buildingField.hideLabel();
                } else {
                    cityField.hideLabel();
                }
            } else {
                townField.showLabel();
                if (binding.radioFive.isChecked()) {
                    cityField.showLabel();
                    postalCodeField.showLabel();
                    prefectureField.showLabel();
                    buildingField.showLabel();
                } else {
                    cityField.showLabel();
                }
            }
        }
    }

    private void setupDropdownField(final LabeledInputField field, final int hintTextId) {
        resetField(field, hintTextId);
        field.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                field.updateTextStyle();
                validateForm(true);
                if (formInitialized) {
                    profileChanged = true;
                }
            }
        });

        // Every address field gets this listener. Whichever field gains or loses focus, the
        // prefecture dropdown opens only while the prefecture input itself has focus, and it
        // closes otherwise.
        field.getInputField().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateAddressFocus(false);
                if (prefectureField.getInputField().isFocused()) {
                    hideKeyboard();
                    prefectureField.getInputField().showDropDown();
                } else {
                    prefectureField.getInputField().dismissDropDown();
                }
            }
        });
    }

    private void resetField(LabeledInputField field, int hintTextId) {
        field.setTitleVisibility(false);
        field.clearIcon();
        field.setHintText("", hintTextId);
        field.setLabelVisibility(true);
        field.hideLabel();
    }

    /**
     * In the short mode the city field takes over the group's icon and heading, and postal code,
     * prefecture and building are hidden. Full mode gives the heading back to the postal code and
     * turns city into a sub-field.
     */
    private void setAddressMode(boolean isCompleteAddress) {
        if (isCompleteAddress) {
            postalCodeField.setSubtitleVisibility(false);
            prefectureField.setSubtitleVisibility(false);
            buildingField.setSubtitleVisibility(false);
            postalCodeField.clearIcon();
            postalCodeField.setHintWithIcon(getResources().getString(R.string.registerNonCardContact_address),
                R.string.registerNonCardContact_postalCode, R.drawable.ic_address, R.drawable.ic_address_dark);
            resetField(cityField, R.string.registerNonCardContact_city);
            cityField.updateLabel();
            prefectureField.setTitleVisibility(true);
            updateAddressFocus(true);
        } else {
            postalCodeField.setSubtitleVisibility(true);
            prefectureField.setSubtitleVisibility(true);
            buildingField.setSubtitleVisibility(true);
            cityField.clearIcon();
            cityField.setHintWithIcon(getResources().getString(R.string.registerNonCardContact_address),
                R.string.registerNonCardContact_city, R.drawable.ic_address, R.drawable.ic_address_dark);
            cityField.setLabelVisibility(false);
            updateAddressFocus(true);
        }
    }

    private void showError(int resource) {
        // Banners appear only when the view's context is a ProfileEditActivity; under any other
        // host the message is dropped.
        if (binding.getRoot().getContext() instanceof ProfileEditActivity) {
            ProfileEditActivity activity = (ProfileEditActivity) binding.getRoot().getContext();
            Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(resource));
        }
    }

    private void openTicketUpdate() {
        setProgressVisible(false);
        // Starts a request only when the coupon is in REQUEST_TICKET state and no request is
        // already running. Otherwise the call only changes header and overlay visibility.
        if (TicketUtils.getTicketStatus(coupon).equals(TicketState.REQUEST_TICKET) &&
            !coupon.isRequesting()
        ) {
            String recordKey = TicketUtils.buildRequestKey(coupon.getCouponId());
            MemberRegistrar.useCoupon(this, (TicketProfileUpdateActivity) getActivity(),
                recordKey, coupon, binding.dateRange);
        }
    }

    private boolean validateField(ProfileField pField, LabeledInputField field) {
        // The required check runs first, so an empty required field shows its label message
        // instead of a format error.
        if (requiredFields.contains(pField) && TextUtils.isEmpty(field.getInputField().getText().toString())) {
            field.showErrorState(true, pField.getLabelRes());
            return false;
        }
        if (!checkFieldFormat(pField, field)) {
            field.showErrorState(true, pField.getErrorRes());
            return false;
        }
        return true;
    }

    private boolean checkFieldFormat(ProfileField pField, LabeledInputField field) {
        switch (pField) {
            case FirstName:
                return FormValidator.isNameWithinLimit(field.getInputField().getText().toString());
            case LastName:
                return FormValidator.isNameWithinLimit(field.getInputField().getText().toString());
            case Email:
                return FormValidator.isValidEmail(field.getInputField().getText().toString());
            case Phone:
                return FormValidator.isValidPhone(field.getInputField().getText().toString());
            case PostalCode:
                return FormValidator.isEmptyOrPostalCode(field.getInputField().getText().toString());
            case City:
                return FormValidator.isAddressWithinLimit(field.getInputField().getText().toString());
            case Chome:
                return FormValidator.isAddressWithinLimit(field.getInputField().getText().toString());
            case Building:
                return FormValidator.isAddressWithinLimit(field.getInputField().getText().toString());
        }
        // DoB, Prefecture and Gender have no format check here and always pass this step.
        return true;
    }

    @Override
    public void onCouponApplied() {
        updateCoupon(coupon);
    }

    public void updateCoupon(Coupon coupon) {
        // A null argument re-binds the coupon already stored in the fragment.
        TicketUtils.bindSummary(coupon == null ? this.coupon : coupon, binding.dateRange, true);
    }

    @Override
    public void onPickerClosed() {
        validateForm(true);
    }

    /**
     * Several server codes share the same message, so changing one string changes what all of them
     * show. -1 is the synthetic network status set in this class.
     */
    private int errorMessageFor(int error) {
        switch (error) {
            case 0:
                return R.string.error_12;
            case 12:
                return R.string.error_13;
            case 13:
                return R.string.error_13;
            case 14:
                return R.string.error_16;
            case 15:
                return R.string.error_13;
            case 20:
                return R.string.error_13;
            case 21:
                return R.string.error_13;
            case 22:
                return R.string.error_13;
            case 25:
                return R.string.error_13;
            case 99:
                return R.string.error_14;
            case 116:
                return R.string.error_8;
            case 111:
                return R.string.error_13;
            case 200:
                return R.string.error_14;
            case 204:
                return R.string.error_15;
            case 206:
                return R.string.error_13;
            case 16:
                return R.string.error_32;
            case -1:
                return R.string.error_1;
            default:
                return R.string.error_11;
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    private class SubmitListener extends FragmentViewState {

        @Override
        public void onSucceeded() {
            // In coupon mode, finishing the save continues into the ticket request. In plain mode
            // the activity is closed with RESULT_OK and a slide-down exit.
            if (couponSubmission) {
                openTicketUpdate();
            } else  if (getActivity() instanceof ProfileEditActivity) {
                hideKeyboard();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.slide_out_down);
            }
        }

        @Override
        public void onFailed() {
            // Passing false always disables submit until the next full validation.
            validateForm(false);
        }
    }
}
