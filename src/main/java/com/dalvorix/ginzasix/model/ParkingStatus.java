/*
 * Reports one parking entry's current state as read by Gson: a status code, the number of free
 * spaces, a waiting time given as text and the time of the last update.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ParkingStatus {

    /**
     * The JSON key "id" is stored under the name parkingSpaceId.
     */
    @SerializedName("id")
    @Expose
    private int parkingSpaceId;

    @SerializedName("parkingFileId")
    @Expose
    private int parkingFileId;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("availableLotsNum") //parking space available number
    @Expose
    private int availableLotsNum;

    @SerializedName("waitingTime")
    @Expose
    private String waitingTime;

    /**
     * Gson turns this into a Date using the date format its builder is set up with; only status
     * and updated have getters.
     */
    @SerializedName("updated")
    @Expose
    private Date updated;

    public int getStatus() {
        return status;
    }

    public Date getUpdated() {
        return updated;
    }

    @Override
    public String toString() {
        return "ParkingStatus{" +
                "id=" + parkingSpaceId +
                ", parkingFileId=" + parkingFileId +
                ", status=" + status +
                ", availableLotsNum=" + availableLotsNum +
                ", waitingTime='" + waitingTime + '\'' +
                ", updated='" + updated + '\'' +
                '}';
    }
}
