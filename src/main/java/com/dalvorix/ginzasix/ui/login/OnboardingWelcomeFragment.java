package com.dalvorix.ginzasix.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.AbstractRegisterButtonsBinding;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.ui.top.TopActivity;

/**
 * Welcome screen of onboarding with login, register and guest choices. The login and register
 * buttons push their fragments into OnboardingActivity's container and do nothing under any other
 * host. The guest button opens TopActivity and finishes the current activity. Each time its view
 * is created, the toolbar title is cleared, which removes the login title LoginFragment sets.
 */
public class OnboardingWelcomeFragment extends BaseFragment {

    private AbstractRegisterButtonsBinding binding;

    /**
     * Only an OnboardingActivity host has its title emptied; any other host keeps its title.
     */
    private void clearTitle() {
        if (getActivity() instanceof OnboardingActivity) {
            BaseOnboardingBinding onboardingBinding = ((OnboardingActivity) getActivity()).getBinding();
            onboardingBinding.skipText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackScreen(OnboardingWelcomeFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding,
                container, false);

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof check guards the cast, because pushFragment and getBinding are
                // called on OnboardingActivity.
                if (getActivity() instanceof OnboardingActivity) {
                    OnboardingActivity activity = ((OnboardingActivity) getActivity());
                    activity.pushFragment(activity.getBinding().pagerContainer.getId(), LoginFragment.newInstance());
                }
            }
        });

        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof OnboardingActivity) {
                    OnboardingActivity activity = ((OnboardingActivity) getActivity());
                    activity.pushFragment(activity.getBinding().pagerContainer.getId(), RegisterFragment.newInstance());
                }
            }
        });

        binding.guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests go straight to TopActivity without signing in. finish removes the
                // onboarding screen, so Back does not return to it.
                Intent toTop = new Intent(getActivity(), TopActivity.class);
                startActivity(toTop);
                getActivity().finish();
            }
        });

        // Runs on every view creation, so the title is cleared again whenever this view is
        // rebuilt.
        clearTitle();

        return binding.getRoot();
    }

}
