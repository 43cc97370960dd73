package com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery;

import android.app.Activity;

import com.dalvorix.ginzasix.model.Coupon;

/**
 * Receives the progress of a coupon request sent through MemberRegistrar.useCoupon.
 */
public interface LotteryActionListener {

    /**
     * The activity the request dialogs are shown in; null when the screen has gone.
     */
    Activity getHostActivity();

    /**
     * The coupon changed: it started or finished requesting, or its use count was updated.
     */
    void onCouponUpdated(Coupon coupon);

    /**
     * The server accepted the request. Called right after the onCouponUpdated of the same coupon.
     */
    void onCouponApplied();
}
