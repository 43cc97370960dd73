/*
 * Single callback through which the coupon profile form hands the changed coupon back to the
 * screen hosting it, here TicketProfileUpdateActivity.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery;

import com.dalvorix.ginzasix.model.Coupon;

/**
 * Told when a request sent from the profile form has been accepted or has reached the use limit.
 */
public interface LotteryApplyListener {

    void onCouponUpdated(Coupon coupon);
}
