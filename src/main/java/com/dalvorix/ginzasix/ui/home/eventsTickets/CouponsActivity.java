/*
 * Loads the member's coupons and shows them as a pager, a "no coupons" message or an offline
 * screen. loadTickets attaches this activity to MemberRegistrar and starts the request, and the
 * answer comes back to onContentsLoaded or onLoadFailed. onContentsLoaded merges held-coupon data
 * into the list, records the load times and hands the result to the single EventsTicketsFragment
 * created in onCreate. selectTicketId is read from the intent once and passed on only with the
 * first load that has coupons.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.base.SessionTimeoutActivity;
import com.dalvorix.ginzasix.binding.EventTicketBaseBinding;
import com.dalvorix.ginzasix.feedback.Banners;
import com.dalvorix.ginzasix.feedback.NoInternetFragment;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.HoldCoupon;
import com.dalvorix.ginzasix.network.NetworkUtils;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.utils.MemberRegistrar;
import com.dalvorix.ginzasix.utils.Temperature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Events and tickets screen. The member's coupons are loaded from the coupon platform through
 * MemberRegistrar.viewContents, which reports back to this activity, and shown as cards in
 * EventsTicketsFragment. The extra "selectTicketId" names the coupon to show first. Offline,
 * NoInternetFragment takes the container and calls loadTickets once the connection is back.
 */
public class CouponsActivity extends SessionTimeoutActivity {

    private EventTicketBaseBinding binding;
    private EventsTicketsFragment ticketsFragment;
    /**
     * Null after the first load that has coupons, or when the intent had none.
     */
    private String selectTicketId;

    @Override
    public EventTicketBaseBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupons);
        setupToolbar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The screen is its own task entry, so the back arrow is always shown.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarTitle.setText(R.string.events_tickets_title);

        selectTicketId = getIntent().getStringExtra("selectTicketId");
        // Created once and kept, so reloads reuse it and its image cache; it is not added to the
        // layout here.
        ticketsFragment = new EventsTicketsFragment();
        loadTickets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail and profile screens attach themselves for their requests; attaching again
        // here sends later results to this screen.
        MemberRegistrar.attach(disposables, binding.getRoot(), this);
    }

    /**
     * Requests the coupon list. The answer comes back through onContentsLoaded or onLoadFailed.
     */
    public void loadTickets() {
        // viewContents reports only to the activity attached last, so attach before asking.
        MemberRegistrar.attach(disposables, binding.getRoot(), this);
        // No request is sent while offline.
        if (!NetworkUtils.isOnline(this)) {
            binding.progressBar.setVisibility(View.GONE);
            int containerId = binding.eventTicketContainer.getId();
            replaceFragment(containerId, NoInternetFragment.newInstance(containerId, ticketsFragment));
            return;
        }
        // The spinner stays until onContentsLoaded or onLoadFailed hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        MemberRegistrar.viewContents();
    }

    /**
     * Shows the loaded coupons. The previous load time is kept before the new one is stored, so
     * cards released since the last visit get the "new" label.
     */
    public void onContentsLoaded(PassmartResponse response) {
        binding.progressBar.setVisibility(View.GONE);

        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setPreviousCouponLoadedTime(preferences.getCouponLoadedTime());
        preferences.setCouponLoadedTime(Temperature.getInstance().getValue());

        // A response with a null coupon list gives an empty list and so the no-content message.
        List<Coupon> coupons = mergeHoldCoupons(response.getCouponList(), response.getHoldCouponList());
        if (coupons.isEmpty()) {
            // Returns before the pager is touched; a pager from an earlier load stays underneath
            // the message that is brought to the front.
            showNoContent();
            return;
        }

        binding.eventTicketLayout.removeAllViews();
        // Clears any no-content message from an earlier load so the pager can show.
        binding.eventTicketLayout.setVisibility(View.GONE);
        // Added only on the first load that has coupons; later loads just hand over the new list.
        if (!ticketsFragment.isAdded()) {
            replaceFragment(binding.eventTicketContainer.getId(), ticketsFragment);
        }
        // If the fragment's view is not built yet, the list is stored and bound in its
        // onCreateView.
        ticketsFragment.setCoupons(coupons, selectTicketId);
        // The requested coupon is selected once; later reloads keep the page the member is on.
        selectTicketId = null;
    }

    public void onLoadFailed() {
        // Cards from an earlier load, if any, stay as they were.
        binding.progressBar.setVisibility(View.GONE);
        Banners.showBanner(binding.getRoot(), getString(R.string.error_11));
    }

    /**
     * Puts a changed coupon in place of the card with the same coupon id.
     */
    public void updateCoupon(Coupon coupon) {
        ticketsFragment.updateCoupon(coupon);
    }

    /**
     * The "no coupons" message goes in eventTicketLayout, which lies in the fragment container
     * and is brought in front of the pager.
     */
    private void showNoContent() {
        binding.eventTicketLayout.removeAllViews();
        DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.fragment_coupons_no_content,
                binding.eventTicketLayout, true);
        binding.eventTicketLayout.setVisibility(View.VISIBLE);
        binding.eventTicketLayout.bringToFront();
    }

    /**
     * Copies the member's own use count and last use time from the held coupons onto the listed
     * coupons, drops stopped ones and sorts the rest (non-tickets first, see Coupon.compareTo).
     */
    static List<Coupon> mergeHoldCoupons(List<Coupon> couponList, List<HoldCoupon> holdCoupons) {
        // Returns a new list, but the use data is written onto the listed Coupon objects
        // themselves.
        List<Coupon> coupons = new ArrayList<>();
        if (couponList == null) {
            return coupons;
        }
        for (Coupon coupon : couponList) {
            // Null entries and coupons whose use is stopped never reach the result.
            if (coupon == null || coupon.isUseStop()) {
                continue;
            }
            if (holdCoupons != null) {
                for (HoldCoupon hold : holdCoupons) {
                    // The first held coupon with the same id wins, and a coupon with a null id
                    // takes no held data. Example: listed coupon "A" and held "A" with use count 2
                    // gives "A" a use count of 2.
                    if (hold != null && coupon.getCouponId() != null && coupon.getCouponId().equals(hold.getCouponId())) {
                        coupon.setUseCount(hold.getUseCount());
                        coupon.setLastUseDate(hold.getLastUseDate());
                        break;
                    }
                }
            }
            coupons.add(coupon);
        }
        // Relies on Coupon's natural order; Collections.sort is stable, so coupons that compare
        // equal keep the server's order.
        Collections.sort(coupons);
        return coupons;
    }
}
