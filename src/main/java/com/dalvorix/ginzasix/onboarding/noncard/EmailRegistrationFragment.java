/*
 * Finishes a registration by adding an email and password to the member verified on the previous
 * screen, reusing the form from NonCardEmailFragment. submitRegistration writes the typed values
 * and fixed flags into the activity's analytics member and sends it with ApiClient.updateMember.
 * Errors are sorted by type, and an HTTP error that AppUtils.isAuthSuccess accepts opens the
 * DataLoader instead of a message. ContinueDelegate pushes RegisterCompleteFragment when the done
 * button reports success.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.ResponseParser;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.response.ApiError;
import com.dalvorix.ginzasix.response.VersionResponse;
import com.dalvorix.ginzasix.feedback.DataLoader;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;

import retrofit2.HttpException;

/**
 * Create user account non-card based email registration phase
 */
public class EmailRegistrationFragment extends NonCardEmailFragment {

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment EmailRegistrationFragment.
     */
    public static EmailRegistrationFragment newInstance2() {
        return new EmailRegistrationFragment();
    }

    /**
     * Created in onCreateView with the shared disposables, so a submission has to come after the
     * view exists.
     */
    private DataLoader verificationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(EmailRegistrationFragment.class.getSimpleName());
    }

    /**
     * Changes the passed member in place. It copies the typed email and password, sets the fixed
     * flag and display values and the CardRegistration update type, and clears the login key.
     */
    private void fillRegistrationFields(Member2 member) {
        member.setPcAddress(emailField.getInputField().getText().toString());
        member.setPcPassword(passwordField.getInputField().getText().toString());
        member.setFreeTypeFlag2(1);
        member.setLoginKey(null);
        member.setDisplayType(1);
        member.setUpdateType("CardRegistration");
    }

    @Override
    protected void submitRegistration(Member2 user) {
        // Runs only under OnboardingActivity. The user parameter is not read; the activity's
        // analytics member is the object that is filled and sent.
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            // Inputs and the done button are locked for the request, and ContinueDelegate unlocks
            // the fields on success.
            setFieldsEnabled(false);
            binding.doneButton.setEnabled(false);
            final OnboardingActivity context = (OnboardingActivity) binding.getRoot().getContext();
            fillRegistrationFields(context.analytics);
            // visible and resumed are cleared before the request. resumed returns in onError, and
            // visible is set in onNext.
            visible = false;
            resumed = false;
            CompositeDisposable disposableGroup = disposables;
            Observable<VersionResponse> observable = ApiClient.updateMember(context.analytics).observeOn(AndroidSchedulers.mainThread());
            DisposableObserver<VersionResponse> observer = new DisposableObserver<VersionResponse>() {

                @Override
                public void onError(Throwable t) {
                    resumed = true;
                    if (t instanceof HttpException) {
                        ApiError errorBody = ResponseParser.parseErrorBody(((HttpException) t).response());

                        // An HTTP error whose body passes isAuthSuccess loads data through
                        // verificationDialog instead of showing an error. The getActivity check
                        // skips this once the fragment is detached.
                        if (AppUtils.isAuthSuccess(errorBody.getHttpError(), errorBody.getStatus()) && getActivity() != null) {
                            verificationDialog.loadData(binding.getRoot(), null, tracker);
                        } else {
                            showRequestError(errorBody);
                        }
                    } else if (t instanceof ConnectException) {
                        active = true;
                        ApiError error = new ApiError();
                        error.setStatus(-1);
                        showRequestError(error);
                    } else {
                        resetSubmitState();
                        showErrorMessage(R.string.error_11);
                    }
                }

                @Override
                protected void onStart() {
                    binding.doneButton.startProgress();
                }

                @Override
                public void onNext(VersionResponse response) {
                    // Any response counts as success here; the body is not read.
                    visible = true;
                }

                @Override
                public void onComplete() {

                }

            };
            observable.subscribeWith(observer);
            disposableGroup.add((Disposable) observer);
        }
    }

    @Override
    protected void showTitle() {
        if (binding.getRoot().getContext() instanceof OnboardingActivity) {
            OnboardingActivity context = (OnboardingActivity) binding.getRoot().getContext();
            context.getBinding().skipText.setText(R.string.registerNonCardEmail_title);
            context.selectPageIndicator(EmailRegistrationFragment.class.getName(), true, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        super.onCreateView(inflater, container, savedInstanceState);

        // Set after super.onCreateView has created binding, which this method depends on.
        binding.doneButton.setDelegate(new ContinueDelegate());

        verificationDialog = new DataLoader(getActivity(), disposables);

        return binding.getRoot();
    }


    private class ContinueDelegate extends FragmentViewState {

        @Override
        public void onSucceeded() {

            // Re-enables the fields that submitRegistration locked before moving to
            // RegisterCompleteFragment.
            setFieldsEnabled(true);
            hideKeyboard();

            final OnboardingActivity context = (OnboardingActivity) binding.getRoot().getContext();
            context.pushFragment(context.getBinding().pagerContainer.getId(), RegisterCompleteFragment.newInstance(R.string.action_done, true));
        }

        @Override
        public void onFailed() {

        }
    }


}
