/*
 * Shows the card question on the disclaimer layout and, inside OnboardingActivity, pushes the next
 * onboarding step onto that activity's pager container. On every resume it puts back the
 * activity's title text and page indicator for this page, because the pushed steps change them.
 * Outside OnboardingActivity the buttons do nothing and the toolbar is left alone.
 */
package com.dalvorix.ginzasix.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.DisclaimerBinding;
import com.dalvorix.ginzasix.onboarding.noncard.AuthenticateCardFragment;
import com.dalvorix.ginzasix.onboarding.noncard.NonCardEmailFragment;

/**
 * First page of registration: asks whether the user holds a member card. Yes starts the card
 * member flow (card verification), no the non-card flow (e-mail and password).
 */
public class RegisterFragment extends BaseFragment {

    private DisclaimerBinding binding;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done in onCreate rather than onResume, so the screen is tracked once per fragment
        // instance and not again when the user comes back from a pushed step.
        trackScreen(RegisterFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false);

        binding.disclaimerText.setText(R.string.register_card_question);

        binding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the welcome page, the steps push only inside OnboardingActivity.
                if (getActivity() instanceof OnboardingActivity) {
                    OnboardingActivity activity = (OnboardingActivity) getActivity();
                    // Pushed rather than replaced, so back returns to this question.
                    activity.pushFragment(activity.getBinding().pagerContainer.getId(),
                            AuthenticateCardFragment.newInstance());
                }
            }
        });

        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same host check as the yes button: in any other activity this tap does nothing.
                if (getActivity() instanceof OnboardingActivity) {
                    OnboardingActivity activity = (OnboardingActivity) getActivity();
                    activity.pushFragment(activity.getBinding().pagerContainer.getId(),
                            NonCardEmailFragment.newInstance());
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set again on return from a step, which shows its own title and indicator.
        if (getActivity() instanceof OnboardingActivity) {
            OnboardingActivity activity = (OnboardingActivity) getActivity();
            activity.getBinding().skipText.setText(R.string.label_register);
            // Marks this page in the indicator by its fully qualified class name (getName), unlike
            // the simple name used for tracking.
            activity.selectPageIndicator(RegisterFragment.class.getName(), false, false);
        }
    }
}
