/*
 * Hosts the merge-account screen. It inflates the onboarding layout, titles the toolbar and loads
 * the session member from RealmManager. It then shows MergeAccountTopFragment in the pager
 * container. Fragments read that member through getAccount and the layout through getBinding.
 */
package com.dalvorix.ginzasix.ui.mergeAccount;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;

public class MergeAccountActivity extends SessionTimeoutActivity {

    private BaseOnboardingBinding binding;
    private Member2 account;


    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.settings);
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public BaseOnboardingBinding getBinding() {
        return binding;
    }

    public Member2 getAccount() {
        return this.account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        setupToolbar(binding.toolbar);
        // Fragments edit this same session object in place; for example, the date label handler
        // overwrites its birthday before sending it.
        account = RealmManager.getSession();

        replaceFragment(binding.pagerContainer.getId(), new MergeAccountTopFragment());
    }
}
