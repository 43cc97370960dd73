/*
 * Shows settings in the onboarding layout, sets the title to the settings string and sets up the
 * toolbar. When an account exists but there is no network, SettingsFragment is wrapped in a
 * NoInternetFragment that gets the same container id. Otherwise SettingsFragment goes straight
 * into the container. getBinding lets the fragment push screens into pagerContainer and set the
 * title.
 */
package com.dalvorix.ginzasix.ui.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.feedback.NoInternetFragment;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.network.NetworkUtils;

public class SettingsActivity extends SessionTimeoutActivity {

    private BaseOnboardingBinding binding;

    @Override
    public BaseOnboardingBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        binding.skipText.setText(R.string.settings);
        setupToolbar(binding.toolbar);

        if (RealmManager.hasAccount() && !NetworkUtils.isNetworkAvailable(this)) {
            NoInternetFragment noInternetFragment = NoInternetFragment.newInstance(binding.pagerContainer.getId(), new SettingsFragment());
            replaceFragment(binding.pagerContainer.getId(), noInternetFragment);
        } else {
            replaceFragment(binding.pagerContainer.getId(), new SettingsFragment());
        }

    }
}
