/*
 * Parcelable pair of a heading value and its status, used by the heading intent. writeToParcel
 * writes the double and then the status ordinal, and the parcel constructor reads them back in
 * that same order.
 */
package com.galtanor.slutilities.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtanor.slutilities.type.SLHeadingStatus;

public class SLHeadingUpdate implements Parcelable {

	private SLHeadingStatus status;
	private double heading;

	public SLHeadingUpdate(double heading, SLHeadingStatus status) {
		this.heading = heading;
		this.status = status;
	}

	public SLHeadingUpdate(Parcel parcel) {
		heading = parcel.readDouble();
		// The int indexes values(), so both sides must declare the enum constants in the same
		// order. Reordering them changes which status is read, and an out-of-range int throws.
		status = SLHeadingStatus.values()[parcel.readInt()];
	}

	public double getHeading() {
		return heading;
	}

	public SLHeadingStatus getStatus() {
		return status;
	}

	/**
	 * createFromParcel and newArray delegate to the helper methods, which build from the parcel or
	 * allocate an array of the given size.
	 */
	public static final Parcelable.Creator<SLHeadingUpdate> CREATOR = new Parcelable.Creator<SLHeadingUpdate>() {
		public SLHeadingUpdate readHeadingUpdate(Parcel source) {
			return new SLHeadingUpdate(source);
		}

		public SLHeadingUpdate[] newHeadingUpdateArray(int size) {
			return new SLHeadingUpdate[size];
		}

		@Override
		public SLHeadingUpdate createFromParcel(Parcel source) {
			return readHeadingUpdate(source);
		}

		@Override
		public SLHeadingUpdate[] newArray(int size) {
			return newHeadingUpdateArray(size);
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(heading);
		// A null status throws here, since its ordinal is taken.
		dest.writeInt(this.status.ordinal());		
	}

	@Override
	public String toString() {
		return "HeadingUpdate [heading=" + heading + ", status=" + status + "]";
	}
	
	
}
