/*
 * Serializable, Gson-mapped detail block for a coupon whose JSON keys are capitalized with
 * underscores (Type, Eng_Title, Event_From and so on) and differ from the Java field names. Every
 * field is a string with a getter and a setter, so an instance can be filled from JSON or built by
 * hand and attached through Coupon.setCouponDetail.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDetail implements Serializable{

    public String getType() {
        return type;
    }

    public String getEngTitle() {
        return engTitle;
    }
    /**
     * The event period bounds are raw strings, and no format is checked here.
     */
    public String getEventFrom() {
        return eventFrom;
    }
    public String getEventTo() {
        return eventTo;
    }
    public String getLocation() {
        return location;
    }
    public String getShopId() {
        return shopId;
    }
    /**
     * Kept as a string, so whatever time value it holds is neither parsed nor validated here.
     */
    public String getTimer() {
        return timer;
    }
    public String getCardLabel() {
        return cardLabel;
    }



    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Eng_Title")
    @Expose
    private String engTitle;
    @SerializedName("Event_From")
    @Expose
    private String eventFrom;
    @SerializedName("Event_To")
    @Expose
    private String eventTo;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * The Java name shopId reads the JSON key ShopID; renaming the field keeps the mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("ShopID")
    @Expose
    private String shopId;
    @SerializedName("Timer")
    @Expose
    private String timer;
    @SerializedName("Card_Label")
    @Expose
    private String cardLabel;

    public void setType(String type) {
        this.type = type;
    }

    public void setEngTitle(String engTitle) {
        this.engTitle = engTitle;
    }

    public void setEventFrom(String eventFrom) {
        this.eventFrom = eventFrom;
    }

    public void setEventTo(String eventTo) {
        this.eventTo = eventTo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }


}
