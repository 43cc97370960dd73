/*
 * Hosts ProfileEditFragment under a toolbar and implements applyBackground, the hook that
 * PhotoPickerFragment.loadImageInto calls on its SessionTimeoutActivity host to set the toolbar
 * background.
 */
package com.dalvorix.ginzasix.ui.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.ProfileEditLayoutBinding;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;

public class ProfileEditActivity extends SessionTimeoutActivity {

    ProfileEditLayoutBinding binding;

    @Override
    public void applyBackground(final Drawable image) {
        // Posting to the toolbar view runs the change on the UI thread from any caller; a null
        // drawable restores the default bg_top background.
        binding.toolbarRoot.post(new Runnable() {
            @Override
            public void run() {
                if (image == null) {
                    binding.toolbarRoot.setBackgroundResource(R.drawable.bg_top);
                } else {
                    binding.toolbarRoot.setBackground(image);
                }
            }
        });
    }

    @Override
    public ProfileEditLayoutBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_edit);

        getIntent().getIntExtra("memberColor", R.color.transparent);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // No enter animation and a slide-down exit, the same transition AddPhotoActivity
                // uses when it closes.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });

        replaceFragment(binding.profileContainer.getId(), new ProfileEditFragment());
    }
}
