package com.galtanor.slutilities.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtanor.slutilities.type.SLMotionType;

/**
 * Motion type wrapped as a Parcelable so it can be passed in broadcasts.
 */

public class SLMotionTypeUpdate implements Parcelable {

    private SLMotionType motionType;

    public SLMotionTypeUpdate(Parcel in) {
        int index = in.readInt();
        // The int is the enum ordinal written by writeToParcel, so both sides need the same
        // SLMotionType constant order or a different motion type comes back.
        motionType = SLMotionType.values()[index];
    }

    public static final Creator<SLMotionTypeUpdate> CREATOR = new Creator<SLMotionTypeUpdate>() {
        @Override
        public SLMotionTypeUpdate createFromParcel(Parcel in) {
            return new SLMotionTypeUpdate(in);
        }

        @Override
        public SLMotionTypeUpdate[] newArray(int size) {
            return new SLMotionTypeUpdate[size];
        }
    };

    public SLMotionType getMotionType() {
        return motionType;
    }

    /**
     * Creates a motion type object.
     * @param motionType Current motion type of the user.
     */
    public SLMotionTypeUpdate(SLMotionType motionType) {
        this.motionType = motionType;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal; a null motionType throws NullPointerException here.
        dest.writeInt(motionType.ordinal());
    }
}
