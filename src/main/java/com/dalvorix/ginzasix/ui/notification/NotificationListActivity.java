/*
 * Hosts the notification list in one frame. onCreate sets up the toolbar and puts the list
 * fragment in the frame, showNewsDetail stacks a detail fragment over it, and onBackPressed
 * unwinds that stack before it closes the screen.
 */
package com.dalvorix.ginzasix.ui.notification;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.BaseActivity;
import com.dalvorix.ginzasix.binding.AbstractCoordinatorBinding;

/**
 * The notification list opened from the bell of the top screen; an entry of type "other" opens
 * its detail page on top of the list.
 */
public class NotificationListActivity extends BaseActivity {

    private AbstractCoordinatorBinding binding;

    @Override
    public AbstractCoordinatorBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_list);

        setupToolbar(binding.contentBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        binding.contentBinding.titleText.setText(R.string.webview_title_notifications);
        binding.contentBinding.titleText.setVisibility(View.VISIBLE);
        // The text title replaces the toolbar's image title.
        binding.contentBinding.titleImage.setVisibility(View.GONE);

        // After recreation the fragment manager restores the list itself; adding it again would
        // put a second list in the frame.
        if (savedInstanceState == null) {
            replaceFragment(binding.frameLayout.getId(), new NotificationListFragment());
        }
    }

    /**
     * Shows the detail page of the entry over the list; back returns to the list.
     */
    public void showNewsDetail(NewsItem item) {
        // Only the entry's content is handed to the detail page, not the item itself.
        pushFragment(binding.frameLayout.getId(), NewsDetailFragment.newInstance(item.getContent()));
    }

    @Override
    public void onBackPressed() {
        // Each detail shown is one back-stack entry, so one back press removes one page; with none
        // left, the activity closes.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
            // Passing 0 as the enter animation leaves the screen below still while this one slides
            // out to the right.
            overridePendingTransition(0, R.anim.slide_out_left_to_right);
        }
    }
}
