/*
 * Base geometry value with an id and a type, whose equality and hash use both fields and treat
 * null fields as equal to null.
 */
package com.galtanor.slutilities.geomessenger;

public class GeoMessengerGeometry {
	protected String geometryId;
	protected GeometryType geometryType;

	public GeoMessengerGeometry() {
		super();
	}

	public GeoMessengerGeometry(String geometryId, GeometryType geometryType) {
		this.geometryId = geometryId;
		this.geometryType = geometryType;
	}

	public String getGeometryId() {
		return geometryId;
	}

	public GeometryType getGeometryType() {
		return geometryType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match, so a GeometryRectangle never equals a plain GeoMessengerGeometry with
		// the same id and type.
		if (getClass() != obj.getClass()) {
			return false;
		}
		GeoMessengerGeometry other = (GeoMessengerGeometry) obj;
		if (geometryId == null) {
			if (other.geometryId != null) {
				return false;
			}
		} else if (!geometryId.equals(other.geometryId)) {
			return false;
		}
		if (geometryType != other.geometryType) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hash is 31 * (31 * 1 + h(id)) + h(type), with null fields counting 0, matching what
		// equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((geometryId == null) ? 0 : geometryId.hashCode());
		result = prime * result + ((geometryType == null) ? 0 : geometryType.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "GeometryBase [geometryId=" + geometryId + ", geometryType=" + geometryType + "]";
	}
	
}
