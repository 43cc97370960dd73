/*
 * Puts a VipFragment in its container with the page URL from the intent and routes every back
 * press to it. The fragment then decides between stepping back in its web history and closing this
 * activity.
 */
package com.dalvorix.ginzasix.ui.vip;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.VipFragmentBaseBinding;

/**
 * Opens one VIP page (the "url" extra) outside the VIP tab, with the "title" extra in the
 * toolbar. Back steps back through the pages before it closes the screen.
 */
public class VipActivity extends BaseActivity {

    private VipFragmentBaseBinding binding;
    /**
     * Held so that back presses can be forwarded to this same fragment.
     */
    private VipFragment vipFragment;

    @Override
    public VipFragmentBaseBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip);

        setupToolbar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        String title = getIntent().getStringExtra("title");
        // Without a title, the text view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }

        vipFragment = new VipFragment();
        Bundle args = new Bundle();
        // A missing url extra is passed on as null, and the fragment then falls back to the VIP
        // top page.
        args.putString("url", getIntent().getStringExtra("url"));
        vipFragment.setArguments(args);
        replaceFragment(binding.fragmentContainer.getId(), vipFragment);
    }

    @Override
    public void onBackPressed() {
        // super is never called here. When the web view has no history, the fragment finishes this
        // activity, because its host is not the top screen.
        vipFragment.navigateBack();
    }
}
