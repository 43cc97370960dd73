/*
 * Opens the quick-links screen inside the shared onboarding layout and places a QuickLinksFragment
 * in its pager container. It shows the close button and sets the toolbar title to the quick-links
 * string. getBinding exposes the layout so hosted fragments can read the container id and change
 * the title and close button: LoginFragment hides the button and QuickLinksFragment shows it
 * again.
 */
package com.dalvorix.ginzasix.ui.home.quickLinks;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.BaseOnboardingBinding;
import com.dalvorix.ginzasix.base.BaseActivity;

public class QuickLinksActivity extends BaseActivity {

    BaseOnboardingBinding binding;

    @Override
    public BaseOnboardingBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is assigned here before anything else touches it, so getBinding returns null
        // until onCreate has run.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        setupToolbar(binding.toolbar);

        binding.closeButton.setVisibility(View.VISIBLE);
        binding.skipText.setText(getResources().getString(R.string.quick_links_title));

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickLinksActivity.this.finish();
                // finish is called first, then a zero enter animation and slide_out_down exit are
                // set, so the screen slides down as it closes.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });

        QuickLinksFragment quickLinksFragment = new QuickLinksFragment();
        // replaceFragment puts the quick-links list into the container whose id fragments later
        // reuse with pushFragment.
        replaceFragment(binding.pagerContainer.getId(),quickLinksFragment);
    }

}
