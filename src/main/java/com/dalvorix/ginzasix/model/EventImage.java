/*
 * Serializable, Gson-mapped description of an image and its thumbnail, giving pixel sizes, file
 * names and format ids for each. Only the full-size file name has a getter; the other fields are
 * filled by Gson and shown by toString. Being Serializable lets Coupon, which holds several of
 * these, be serialized whole.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventImage implements Serializable{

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
    /**
     * Thumbnail sizes are ints, so absent keys leave them at 0 rather than null.
     */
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

    @Override
    public String toString() {
        return "eventImage{" +
                "width='" + width + '\'' +
                "height='" + height + '\'' +
                "fileName='" + fileName + '\'' +
                "imageFormatId='" + imageFormatId + '\'' +
                "thumbWidth='" + thumbWidth + '\'' +
                "thumbHeight='" + thumbHeight + '\'' +
                "thumbFileName='" + thumbFileName + '\'' +
                "thumbImageFormatId='" + thumbImageFormatId + '\'' +
                '}' + " " + super.toString();
    }
}
