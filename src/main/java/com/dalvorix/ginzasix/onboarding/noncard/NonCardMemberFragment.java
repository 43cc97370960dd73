/*
 * Collects a non-card member's first and last name and sends them to the server. The submit button
 * is enabled only while both names are non-empty, within FormValidator's length limit, and the
 * network is reachable. Text watchers call scheduleValidation(true), which posts
 * connectionCheckTask on the shared handler; that task polls connectivity once a second while
 * offline. submitMember writes the names into the activity's analytics with update type NoMail and
 * sends them through ApiClient.updateMember. A one-shot layout listener measures the keyboard
 * height, which MemberStepListener passes to the activity before pushing BiographyFragment.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.ErrorInfo;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.binding.ConfirmFormBaseBinding;
import com.dalvorix.ginzasix.enums.InputMode;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.LabeledInputField;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;

import retrofit2.HttpException;

public class NonCardMemberFragment extends BaseFragment {

    private ConfirmFormBaseBinding binding;

    private LabeledInputField firstNameField;
    private LabeledInputField lastNameField;

    /**
     * Set once the offline banner has been shown, so repeated polls do not show it again; cleared
     * when the network returns.
     */
    private boolean networkError = false;
    private final Handler handler = new Handler();
    private Runnable connectionCheckTask;
    /**
     * Filled once by listenForKeyboard and stays 0 if the keyboard is never seen opening.
     */
    private int keyboardHeight = 0;

    /**
     * Used instead of a banner when AppUtils.isAuthSuccess holds for an HTTP error in
     * submitMember.
     */
    private DataLoader errorDialog;

    //region Private Methods

    private void resetSubmitState() {
        // Reset animation
        binding.submitButton.setProgress(0);
        // The inputs come back, but the button is forced disabled until a later
        // scheduleValidation(true).
        setInputsEnabled(true);
        scheduleValidation(false);
    }

    /**
     * true queues the network-aware check; false disables the button immediately.
     */
    private void scheduleValidation(boolean isNetAvail) {
        if (isNetAvail) {
            handler.post(connectionCheckTask);
        } else {
            updateSubmitButton(false);
        }
    }

    /**
     * Watches the decor view's visible frame and treats a drop of more than 150 px between layouts
     * as the keyboard opening. The first layout only records prevHeight, since 0 means there is no
     * previous value. Example: with prevHeight 2000 and curHeight 1200 the drop is 800. With a
     * view height of 2200 and r.bottom 1300, the result is 900 above Q, or 780 at Q and below when
     * the submit button measures 120. The listener then removes itself, so the height is measured
     * only once.
     */
    private void listenForKeyboard() {
        // Get keyboard height
        final View view = getActivity().getWindow().getDecorView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            private int prevHeight;
            public void onGlobalLayout() {
                view.getWindowVisibleDisplayFrame(r);
                int curHeight = r.height();
                if (prevHeight != 0) {
                    if (prevHeight > (curHeight + 150)) {
                        // keyboard is opened
                        // get keyboard height
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            keyboardHeight = view.getHeight() - r.bottom;
                        } else {
                            int toolbarHeight = binding.submitButton.getMeasuredHeight();
                            keyboardHeight = view.getHeight() - r.bottom - toolbarHeight;
                        }
                        // remove listener and unregister it
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

                prevHeight = curHeight;
            }
        });
    }

    /**
     * Here status 111 marks the individual fields instead of choosing a banner; every other status
     * is mapped to a banner. The error must be non-null, because its status is read directly.
     */
    private void handleError(ApiError error) {
        resetSubmitState();
        if (error.getStatus() == 111) {
            showFieldErrors(error.getErrors());
        } else {
            showErrorMessage(AppUtils.getErrorMessageRes(error.getStatus()));
        }
    }

    /**
     * Only memberSei and memberMei are acted on, flagging the last-name and first-name fields
     * respectively. Other parameters are ignored, and a single response can flag both fields.
     */
    private void showFieldErrors(ErrorInfo[] errors) {
        for (ErrorInfo error : errors) {
            if (error.getErrorParameter().equals("memberSei")) {
                lastNameField.showErrorState(true,R.string.error_18);
            } else if (error.getErrorParameter().equals("memberMei")){
                firstNameField.showErrorState(true,R.string.error_19);
            }
        }
    }

    //Public methods
    public static NonCardMemberFragment newInstance() {
        return new NonCardMemberFragment();
    }


    //endregion

    //region Helpers Methods

    private void submitMember() {
        // Does nothing unless hosted by OnboardingActivity, since the names are stored on that
        // activity's analytics.
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {

            setInputsEnabled(false);
            binding.submitButton.setEnabled(false);

            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            // Names are stored through toFullWidthIfNeeded, and onResume shows them back through
            // toHalfWidth.
            activity.analytics.setMemberSei(FormValidator.toFullWidthIfNeeded(lastNameField.getInputField().getText().toString()));
            activity.analytics.setMemberMei(FormValidator.toFullWidthIfNeeded(firstNameField.getInputField().getText().toString()));
            activity.analytics.setUpdateType("NoMail");

            // visible and resumed are cleared for the duration of the request; onNext sets visible
            // again and onError sets resumed again.
            visible = false;
            resumed = false;
            Observable<VersionResponse> observable = ApiClient.updateMember(activity.analytics).observeOn(AndroidSchedulers.mainThread());
            DisposableObserver<VersionResponse> observer = new DisposableObserver<VersionResponse>() {
                @Override
                protected void onStart() {
                    binding.submitButton.startProgress();
                }

                @Override
                public void onNext(VersionResponse response) {
                    visible = true;
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(Throwable e) {
                    setInputsEnabled(true);
                    resumed = true;

                    if (e instanceof HttpException) {
                        ApiError error = ResponseParser.parseErrorBody(((HttpException) e).response());
                        // If AppUtils.isAuthSuccess holds for the parsed httpError and status and
                        // the fragment is still attached, errorDialog takes over and the button is
                        // not reset here. Otherwise the error goes through handleError.
                        if ((AppUtils.isAuthSuccess(error.getHttpError(),error.getStatus())) && (getActivity() != null)) {
                            errorDialog.loadData(binding.getRoot(), null, tracker);
                        } else {
                            handleError(error);
                        }
                    } else if (e instanceof ConnectException) {
                        // Marks the outage as already reported, so a later offline poll does not
                        // add error_1 on top of the status -1 message.
                        networkError = true;
                        //Mock error Network is not available
                        ApiError error = new ApiError();
                        error.setStatus(-1);
                        handleError(error);
                    } else {
                        resetSubmitState();
                        showErrorMessage(R.string.error_11);
                    }
                }
            };
            observable.subscribe(observer);
            // Kept in disposables together with the fragment's other subscriptions rather than
            // left untracked.
            disposables.add(observer);
        }
    }

    private void setInputsEnabled(boolean enable) {
        firstNameField.getInputField().setEnabled(enable);
        lastNameField.getInputField().setEnabled(enable);
    }

    private void showTitle() {
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) binding.getRoot().getContext();
            context.getBinding().skipText.setText(getResources().getString(R.string.registerNonCard_title));
            context.selectPageIndicator(NonCardMemberFragment.class.getName(), true, false);
        }
    }

    private void showErrorMessage(int message) {
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            Banners.showBanner(activity.getBinding().getRoot(), activity.getResources().getString(message));
        }
    }

    private void updateSubmitButton(boolean backgroundImage) {
        // Both names must be non-empty and pass FormValidator.isNameWithinLimit; a false flag
        // always disables the button.
        if (backgroundImage && firstNameField.getInputField().getText().length() > 0
                && lastNameField.getInputField().getText().length() > 0
                && FormValidator.isNameWithinLimit(firstNameField.getInputField().getText().toString())
                && FormValidator.isNameWithinLimit(lastNameField.getInputField().getText().toString())) {
            binding.submitButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gold80));
            binding.submitButton.setEnabled(true);
        } else {
            binding.submitButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.champagne300));
            binding.submitButton.setEnabled(false);
        }
    }

    //endregion

    //region Fragment Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(NonCardMemberFragment.class.getSimpleName());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_right, menu);
        if (menu != null && menu.size() > 0) {
            menu.findItem(R.id.action_top_right).setTitle("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_non_card_member, container, false);

        //Error dialog for the submit request
        errorDialog = new DataLoader(getActivity(), disposables);

        //Set up the name input fields
        firstNameField = new LabeledInputField(binding.firstInput, InputMode.NORMAL_TEXT);
        lastNameField = new LabeledInputField(binding.secondInput, InputMode.NORMAL_TEXT);
        firstNameField.setTitleVisibility(false);
        firstNameField.setHintText(getResources().getString(R.string.registerNonCard_firstName), R.string.registerNonCard_firstNameHint);
        firstNameField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                firstNameField.updateTextStyle();
                // The field's error state is recomputed from isNameWithinLimit on every edit; the
                // empty check lives only in updateSubmitButton.
                firstNameField.showErrorState(!FormValidator.isNameWithinLimit(s.toString()),R.string.error_19);
                scheduleValidation(true);
            }
        });
        lastNameField.setTitleVisibility(false);
        lastNameField.setHintText(getResources().getString(R.string.registerNonCard_lastName), R.string.registerNonCard_lastNameHint);
        lastNameField.getInputField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastNameField.updateTextStyle();
                lastNameField.showErrorState(!FormValidator.isNameWithinLimit(s.toString()),R.string.error_18);
                scheduleValidation(true);
            }
        });

        // A Japanese locale focuses the last name first; other locales focus the first name.
        if (AppUtils.isJapaneseLocale()) {
            lastNameField.getInputField().requestFocus();
        } else {
            firstNameField.getInputField().requestFocus();
        }

        // Starts disabled; connectionCheckTask enables it once the network is available and both
        // names pass.
        binding.submitButton.setEnabled(false);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMember();
            }
        });
        binding.submitButton.setDelegate(new MemberStepListener());

        //Set step bar titles
        showTitle();

        connectionCheckTask = new Runnable() {
            @Override
            public void run() {
                // When online, the task removes its queued copies (one is posted per edit), clears
                // networkError and validates. When offline, it disables the button, shows error_1
                // only on the first failed poll, and retries after 1000 ms.
                if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
                    handler.removeCallbacks(this);
                    networkError = false;
                    updateSubmitButton(true);
                } else {
                    updateSubmitButton(false);
                    if (!networkError) {
                        showErrorMessage(R.string.error_1);
                    }
                    networkError = true;
                    handler.postDelayed(this, 1000);
                }
            }
        };

        // Measures the keyboard once; the value is only read when MemberStepListener succeeds.
        listenForKeyboard();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-per-second offline polling after the fragment is destroyed.
        handler.removeCallbacks(connectionCheckTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Refresh the input field labels
        firstNameField.updateLabel();
        lastNameField.updateLabel();

        // Re-evaluates the button every time the screen is resumed.
        scheduleValidation(true);

        // The keyboard is hidden first and toggled 100 ms later on a new Handler, so the toggle
        // runs after the current resume work.
        hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard();
            }
        },100);

        // Restores names saved by submitMember. setText fires the watchers, which revalidate and
        // post the network check again.
        if (getActivity() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) getActivity();
            if (!AppUtils.isNullOrBlank(context.analytics.getMemberMei())) {
                firstNameField.getInputField().setText(FormValidator.toHalfWidth(context.analytics.getMemberMei()));
            }
            if (!AppUtils.isNullOrBlank(context.analytics.getMemberSei())) {
                lastNameField.getInputField().setText(FormValidator.toHalfWidth(context.analytics.getMemberSei()));
            }
        }
    }

    //endregion

    //region Private Class

    /**
     * <p>
     * Delegate of the submit button's progress animation
     * </p>
     *
     */
    private class MemberStepListener extends FragmentViewState {

        @Override
        public void onFailed() {
            // Leaves the button disabled after a failed submit animation until another check runs.
            scheduleValidation(false);
        }

        @Override
        public void onSucceeded() {
            // Passes keyboardHeight, which is 0 if it was never measured, to setPageIndex, then
            // pushes BiographyFragment into pagerContainer rather than replacing the current
            // fragment.
            OnboardingActivity activity = (OnboardingActivity) binding.getRoot().getContext();
            if (activity != null) {
                hideKeyboard();
                activity.setPageIndex(keyboardHeight);
                activity.pushFragment(activity.getBinding().pagerContainer.getId(), BiographyFragment.newInstance());
            }
        }
    }

    //endregion
}
