/*
 * Collects every section a Passmart reply may carry, each under its own JSON key: a result block,
 * session info, member card, coupon list, news list, held coupons and coupon use history. Callers
 * pick the getter for the section their call returned. Sections absent from a reply stay null,
 * lists included, so callers must check before iterating.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.CouponUseHistory;
import com.dalvorix.ginzasix.model.HoldCoupon;
import com.dalvorix.ginzasix.model.News;
import com.dalvorix.ginzasix.model.PassmartCommonInfo;
import com.dalvorix.ginzasix.model.PassmartMember;
import com.dalvorix.ginzasix.model.SessionInfo;

import java.util.ArrayList;

public class PassmartResponse {
  /**
   * The result key fills passmartCommonInfo, which getResult returns.
   */
  @Expose
  @SerializedName("result")
  private PassmartCommonInfo passmartCommonInfo;

  @Expose
  @SerializedName("sessionInfo")
  private SessionInfo sessionInfo;

  /**
   * Returned by getMemberCard, not by a getter named after the field.
   */
  @Expose
  @SerializedName("member")
  private PassmartMember member;

  @Expose
  @SerializedName("couponList")
  private ArrayList<Coupon> couponList;

  @Expose
  @SerializedName("newsList")
  private ArrayList<News> newsList;

  @Expose
  @SerializedName("holdCouponList")
  private ArrayList<HoldCoupon> holdCouponList;

  @Expose
  @SerializedName("holdCoupon")
  private HoldCoupon holdCoupon;

  /**
   * Has no getter here; only toString prints it.
   */
  @Expose
  @SerializedName("couponUseHistory")
  private CouponUseHistory couponUseHistory;


  public ArrayList<Coupon> getCouponList() {
    return couponList;
  }

  public HoldCoupon getHoldCoupon() {
    return holdCoupon;
  }

  public ArrayList<HoldCoupon> getHoldCouponList() {
    return holdCouponList;
  }

  public PassmartMember getMemberCard() {
    return member;
  }

  public ArrayList<News> getNewsList() {
    return newsList;
  }

  public PassmartCommonInfo getResult() {
    return passmartCommonInfo;
  }

  public SessionInfo getSessionInfo() {
    return sessionInfo;
  }

  @Override
  public String toString() {
    // Ends with Object's default string after the closing brace.
    return "PassmartResponse{" +
        "passmartCommonInfo='" + passmartCommonInfo + "'" +
        "sessionInfo='" + sessionInfo + "'" +
        "member='" + member + "'" +
        "couponList='" + couponList + "'" +
        "holdCouponList='" + holdCouponList + "'" +
        "holdCoupon='" + holdCoupon + "'" +
        "couponUseHistory='" + couponUseHistory + "'" +
        "} " + super.toString();
  }
}
