/*
 * Parcelable wrapper that carries a geometry inside an intent. writeToParcel writes only the
 * geometry id string, and the parcel constructor reads that one string back into a SimpleGeometry.
 * The receiver therefore gets the id but none of the shape.
 */
package com.galtanor.slutilities.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtanor.slutilities.geofencing.geometries.SLGeometryId;
import com.galtanor.slutilities.geofencing.geometries.SimpleGeometry;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;

public class SLGeometryUpdate implements Parcelable {

    /**
     * createFromParcel and newArray delegate to the helper methods, which call the parcel
     * constructor and allocate an array of the given size.
     */
    public static final Parcelable.Creator<SLGeometryUpdate> CREATOR = new Parcelable.Creator<SLGeometryUpdate>() {
        public SLGeometryUpdate readUpdate(Parcel source) {
            return new SLGeometryUpdate(source);
        }

        public SLGeometryUpdate[] newUpdateArray(int size) {
            return new SLGeometryUpdate[size];
        }

        @Override
        public SLGeometryUpdate createFromParcel(Parcel source) {
            return readUpdate(source);
        }

        @Override
        public SLGeometryUpdate[] newArray(int size) {
            return newUpdateArray(size);
        }
    };
    private SLGeometry geometry;

    /**
     * Reads exactly the one string writeToParcel writes; the two must stay in step.
     */
    public SLGeometryUpdate(Parcel parcel) {
        this.geometry = new SimpleGeometry(new SLGeometryId(parcel.readString()));
    }

    public SLGeometryUpdate(SLGeometry geometry) {
        this.geometry = geometry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SLGeometry getGeometry() {
        return geometry;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Needs a non-null geometry and id.
        dest.writeString(geometry.getGeometryId().getGeometryId());
    }

}
