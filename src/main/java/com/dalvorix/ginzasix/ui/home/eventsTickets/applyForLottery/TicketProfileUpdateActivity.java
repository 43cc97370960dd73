/*
 * Opens ProfileEditFragment with the coupon from the starting intent, registers itself with
 * MemberRegistrar each time it resumes, and turns the coupon callback into an activity result.
 * Leaving with the back button finishes without setResult, so the caller receives RESULT_CANCELED
 * and no coupon.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.binding.ToolbarBinding;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.ui.profile.ProfileEditFragment;
import com.dalvorix.ginzasix.utils.MemberRegistrar;

/**
 * Hosts the profile form in coupon mode (extra "coupon"): the member fills in the fields the
 * coupon requires, saves, and the form then sends the request. Once the request has been accepted
 * or has reached the use limit, the changed coupon is returned as the "coupon" result extra.
 */
public class TicketProfileUpdateActivity extends SessionTimeoutActivity implements LotteryApplyListener {

    /**
     * Assigned in onCreate; getBinding returns null before that.
     */
    private ToolbarBinding binding;

    @Override
    public ToolbarBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_profile_update);

        binding.backButton.setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, R.anim.slide_out_down);
        });

        // A missing extra yields null, which is passed on to the fragment as it is.
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        // Runs on every onCreate, recreation after a configuration change included.
        replaceFragment(binding.frameContainer.getId(), ProfileEditFragment.newInstance(coupon));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request sent from the form reports to the screen attached last.
        MemberRegistrar.attach(disposables, binding.getRoot(), this);
    }

    @Override
    public void onCouponUpdated(Coupon coupon) {
        // The result reuses the "coupon" key the activity was started with, so the caller reads
        // both directions under one name.
        Intent result = new Intent();
        result.putExtra("coupon", coupon);
        setResult(Activity.RESULT_OK, result);
        finish();
        // No enter animation and a downward slide on exit, the same as the back button, so both
        // ways of leaving look alike.
        overridePendingTransition(0, R.anim.slide_out_down);
    }
}
