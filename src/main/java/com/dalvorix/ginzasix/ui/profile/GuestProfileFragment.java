/*
 * Shows the guest version of the profile page, which offers two ways into sign-in: a login label
 * and a register button. Each opens OnboardingActivity with a fragmentToLoad extra naming the
 * screen it should show. When the host is a SessionTimeoutActivity, the host's background is also
 * switched to a dimmed splash drawable.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.MyPageGuestBaseBinding;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;

public class GuestProfileFragment extends BaseFragment {

    private MyPageGuestBaseBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_page_guest, container, false);

        // Other hosts keep their own background; the cast is made only after this type check.
        if (getActivity() instanceof SessionTimeoutActivity) {
            ((SessionTimeoutActivity) getActivity()).applyBackground(getActivity().getDrawable(R.drawable.bg_splash_black_filter));
        }

        binding.loginLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OnboardingActivity.class);
                // The two listeners differ only in this extra value, login_fragment versus
                // register_fragment.
                intent.putExtra("fragmentToLoad", "login_fragment");
                startActivity(intent);
            }
        });

        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OnboardingActivity.class);
                intent.putExtra("fragmentToLoad", "register_fragment");
                startActivity(intent);
            }
        });
        return binding.getRoot();
    }
}
