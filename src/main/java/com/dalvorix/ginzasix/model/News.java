/*
 * Represents one news item from the server, read by Gson, stored by Realm and passable through
 * Java serialization. Items sort by ascending priority through compareTo. Besides the JSON fields,
 * two flags without any JSON mapping, selected and pinned, are set through their setters;
 * storeIdList comes in with the JSON but is not stored in Realm.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.ArrayList;

public class News extends RealmObject implements Comparable<News>, Serializable {

    @SerializedName("newsId")
    @Expose
    private String newsId;

    @SerializedName("priority")
    @Expose
    private int priority;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("releaseStartDate")
    @Expose
    private String releaseStartDate;

    @SerializedName("releaseEndDate")
    @Expose
    private String releaseEndDate;

    @SerializedName("releaseStop")
    @Expose
    private boolean releaseStop;

    @SerializedName("showList")
    @Expose
    private boolean showList;

    @SerializedName("showApplication")
    @Expose
    private boolean showApplication;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("newsImage")
    @Expose
    private NewsImage newsImage;

    @SerializedName("storeIdList")
    @Expose
    @Ignore
    private ArrayList<String> storeIdList;

    @SerializedName("couponId")
    @Expose
    private String couponId;

    @SerializedName("targetStoreTypeId")
    @Expose
    private String targetStoreTypeId;

    @SerializedName("publisherId")
    @Expose
    private String publisherId;

    /**
     * selected and pinned have no JSON mapping; they change through setSelected and setPinned.
     */
    private boolean selected;

    private boolean pinned;

    @Override
    public int compareTo(News news) {
        if (this.priority > news.priority) {
            return 1;
        } else if (this.priority < news.priority) {
            return -1;
        }
        return 0;
    }

    public String getBody() {
        return body;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getNewsId() {
        return newsId;
    }

    public NewsImage getNewsImage() {
        return newsImage;
    }

    public String getReleaseStartDate() {
        return releaseStartDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isReleaseStop() {
        return releaseStop;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Prints every JSON field but leaves out selected and pinned.
     */
    @Override
    public String toString() {
        return "News{" +
                "newsId='" + newsId + '\'' +
                ", priority=" + priority +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", releaseStartDate='" + releaseStartDate + '\'' +
                ", releaseEndDate='" + releaseEndDate + '\'' +
                ", releaseStop=" + releaseStop +
                ", showList=" + showList +
                ", showApplication=" + showApplication +
                ", url='" + url + '\'' +
                ", newsImage=" + newsImage +
                ", storeIdList=" + storeIdList +
                ", couponId='" + couponId + '\'' +
                ", targetStoreTypeId='" + targetStoreTypeId + '\'' +
                ", publisherId='" + publisherId + '\'' +
                '}';
    }
}
