/*
 * Parcelable zone with an id, a name, a geometry and a list of messages, with value equality and
 * hashing over all four fields. Only id and name go into and come out of a Parcel. A zone passed
 * through an Intent therefore arrives with null geometry and a null message list, and equals the
 * sent zone only if those were null too.
 */
package com.galtanor.slutilities.geomessenger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Container class for GeoMessengerMessage objects
 * <p>
 * The array of messages belongs to a zone,
 * which relates where the messages are sent.
 */

public class GeoMessengerZone implements android.os.Parcelable {

    /**
     * The creator methods delegate to readZone and newZoneArray, which build a zone from the
     * parcel and allocate the array.
     */
    public static final Parcelable.Creator<GeoMessengerZone> CREATOR = new Parcelable.Creator<GeoMessengerZone>() {
        @Override
        public GeoMessengerZone createFromParcel(final Parcel source) {
            return readZone(source);
        }

        @Override
        public GeoMessengerZone[] newArray(final int size) {
            return newZoneArray(size);
        }


        public GeoMessengerZone readZone(Parcel source) {
            return new GeoMessengerZone(source);
        }

        public GeoMessengerZone[] newZoneArray(int size) {
            return new GeoMessengerZone[size];
        }

    };

    private String id;

    private String name;

    private GeoMessengerGeometry geometry;

    private List<GeoMessengerMessage> geoMessengerMessageList;

    public GeoMessengerZone(String id, String name, GeoMessengerGeometry geometry,
                            List<GeoMessengerMessage> geoMessengerMessageList) {
        this.id = id;
        this.name = name;
        this.geometry = geometry;
        this.geoMessengerMessageList = geoMessengerMessageList;

    }

    /**
     * The read order must match writeToParcel: id first, then name.
     */
    protected GeoMessengerZone(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
    }

    /**
     * Get geometry that identifies the GeoMessengerZone area.
     */
    public GeoMessengerGeometry getGeometry() {
        return geometry;
    }

    /**
     * Lets code in this package or in subclasses attach messages after construction.
     */
    protected void setGeoMessengerMessageList(
            List<GeoMessengerMessage> geoMessengerMessageList) {
        this.geoMessengerMessageList = geoMessengerMessageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoMessengerZone that = (GeoMessengerZone) o;

        // Compares id, name, geometry and message list with null safety; each pair must be both
        // null or equal.
        return !(id != null ? !id.equals(that.id) : that.id != null) && !(name != null ? !name.equals(that.name) : that.name != null) && !(geometry != null ? !geometry.equals(that.geometry)
                : that.geometry != null) && !(geoMessengerMessageList != null ? !geoMessengerMessageList.equals(that.geoMessengerMessageList) : that.geoMessengerMessageList != null);

    }

    public List<GeoMessengerMessage> getGeoMessengerMessageList() {
        return geoMessengerMessageList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (geometry != null ? geometry.hashCode() : 0);
        result = 31 * result + (geoMessengerMessageList != null ? geoMessengerMessageList.hashCode() : 0);
        return result;
    }

    /**
     * Writes only id and name; flags are ignored.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
