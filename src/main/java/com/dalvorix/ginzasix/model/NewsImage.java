/*
 * Holds the size, file name and format id of a news image and of its thumbnail, read by Gson and
 * stored by Realm as the image a News links to. It must stay Serializable for a News, which holds
 * one, to serialize. Only fileName has a getter.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class NewsImage extends RealmObject implements Serializable {

    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    @SerializedName("fileName")
    @Expose
    private String fileName;

    @SerializedName("imageFormatId")
    @Expose
    private String imageFormatId;

    @SerializedName("thumbWidth")
    @Expose
    private int thumbWidth;

    @SerializedName("thumbHeight")
    @Expose
    private int thumbHeight;

    @SerializedName("thumbFileName")
    @Expose
    private String thumbFileName;

    @SerializedName("thumbImageFormatId")
    @Expose
    private String thumbImageFormatId;

    public String getFileName() {
        return fileName;
    }
}
