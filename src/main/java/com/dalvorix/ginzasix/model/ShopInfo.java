/*
 * Stores a shop's map position (id, floor, longitude, latitude, minimum zoom) in Realm alongside
 * an optional Shop response whose data the getters pass through. The description getters require
 * hasShopResponse(), which checks both that a Shop is attached and that it reports shop info
 * existing; the getResponse getters only check for a non-null Shop. Fields carry @SerializedName
 * but no @Expose, and setters fill them one by one.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.SerializedName;
import com.dalvorix.ginzasix.response.Shop;

import io.realm.RealmObject;

public class ShopInfo extends RealmObject {

    @SerializedName("id")
    private String shopId;

    @SerializedName("floor")
    private String floor;

    /**
     * The JSON keys "lon" and "lat" map to longitude and latitude, which stay 0.0 when absent.
     */
    @SerializedName("lon")
    private double longitude;

    @SerializedName("lat")
    private double latitude;

    @SerializedName("minZoom")
    private String minZoom;

    @SerializedName("g6ShopResponse")
    private Shop shopResponse;

    /**
     * Returns null unless hasShopResponse() is true. isFile selects the Japanese, otherwise the
     * English, first description of the shop.
     */
    public String getFileName(boolean isFile) {
        if (hasShopResponse()) {
            return isFile ? shopResponse.getShopDescription().getDescription1Japanese() : shopResponse.getShopDescription().getDescription1English();
        }
        return null;
    }

    /**
     * Returns null unless hasShopResponse() is true. isFile selects the Japanese, otherwise the
     * English, second description of the shop.
     */
    public String getThumbFileName(boolean isFile) {
        if (hasShopResponse()) {
            return isFile ? shopResponse.getShopDescription().getDescription2Japanese() : shopResponse.getShopDescription().getDescription2English();
        }
        return null;
    }

    public String getFloor() {
        return floor;
    }

    public String getShopId() {
        return shopId;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getResponseFileName() {
        // Returns the Shop's link, whatever the method's name suggests, or null when no Shop is
        // set; isShopInfoExists is not consulted here.
        return (null == shopResponse) ? null : shopResponse.getLink();
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMinZoom() {
        return minZoom;
    }

    public String getResponseThumbFileName() {
        return shopResponse == null ? null : shopResponse.getShopTitle();
    }

    public int getResponseCount() {
        // Returns the Shop's type, or 0 when no Shop is attached, so a Shop whose type is 0 gives
        // the same result.
        return shopResponse == null ? 0 : shopResponse.getType();
    }

    public boolean hasShopResponse() {
        return shopResponse != null && shopResponse.isShopInfoExists();
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setShopResponse(Shop shop) {
        this.shopResponse = shop;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMinZoom(String minZoom) {
        this.minZoom = minZoom;
    }
}
