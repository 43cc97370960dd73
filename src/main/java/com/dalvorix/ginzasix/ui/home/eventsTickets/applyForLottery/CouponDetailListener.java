/*
 * Lets the ticket pager hand a tapped coupon to whatever opens its detail screen.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery;

import com.dalvorix.ginzasix.model.Coupon;

/**
 * Opens the detail screen of a coupon tapped in the ticket pager.
 */
public interface CouponDetailListener {

    void openCouponDetail(Coupon coupon);
}
