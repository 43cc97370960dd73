/*
 * Stores a new password against a member and shows it on a confirmation screen. onCreate saves the
 * password and member id from the arguments to the preferences once. onCreateView shows the
 * password masked, with a show/hide toggle, and a done button that pops this screen and the one
 * beneath it.
 */
package com.dalvorix.ginzasix.password;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseFragment;
import com.dalvorix.ginzasix.binding.BasePasswordChangedBinding;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.utils.PasswordMaskTransformation;

/**
 * Confirms a changed or reset password and shows it, masked until the user taps show. The new
 * password replaces the stored one of that member, which later re-logins use.
 */
public class PasswordCompleteFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and the readers in onCreate and onCreateView.
     */
    private static final String ARG_PASSWORD = "newPassword";
    private static final String ARG_MEMBER_ID = "memberId";

    private BasePasswordChangedBinding binding;
    /**
     * This flag is not saved, so a recreated view starts masked again, matching the mask set in
     * onCreateView.
     */
    private boolean passwordVisible = false;

    public static PasswordCompleteFragment newInstance(String newPassword, String memberId) {
        PasswordCompleteFragment fragment = new PasswordCompleteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PASSWORD, newPassword);
        args.putString(ARG_MEMBER_ID, memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(PasswordCompleteFragment.class.getSimpleName());

        // Saved once, when the screen is first created, not again after a configuration change.
        if (savedInstanceState == null && getArguments() != null) {
            String memberId = getArguments().getString(ARG_MEMBER_ID);
            // An empty or missing member id skips the save, so the stored credentials are left
            // unchanged.
            if (!TextUtils.isEmpty(memberId)) {
                AppPreferences.getInstance().setMemberCredentials(memberId,
                        getArguments().getString(ARG_PASSWORD));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_password_complete, container, false);
        // The keyboard from the previous form is dismissed because this screen has no input.
        hideKeyboard();

        // Missing arguments show an empty password instead of failing.
        binding.passwordText.setText(getArguments() == null ? "" : getArguments().getString(ARG_PASSWORD));
        binding.passwordText.setTransformationMethod(new PasswordMaskTransformation());
        binding.passwordActionText.setText(R.string.action_show);
        binding.passwordActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, the transformation and the label together, so the label
                // always names the next action: masked shows "show", plain shows "hide".
                if (passwordVisible) {
                    binding.passwordText.setTransformationMethod(new PasswordMaskTransformation());
                    binding.passwordActionText.setText(R.string.action_show);
                    passwordVisible = false;
                } else {
                    binding.passwordText.setTransformationMethod(null);
                    binding.passwordActionText.setText(R.string.action_hide);
                    passwordVisible = true;
                }
            }
        });

        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this screen and the form that opened it, back to the screen before the
                // form (settings or login).
                FragmentManager fragmentManager = getFragmentManager();
                // With no fragment manager the button does nothing.
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    fragmentManager.popBackStack();
                }
            }
        });

        return binding.getRoot();
    }
}
