/*
 * Wraps a string identifier, with equality and hash based on that string; a null value is allowed
 * and equals only another null value.
 */
package com.galtanor.slutilities.geofencing.geometries;

/**
 * Geometry ID
 *
 */
public class SLGeometryId {

    private String value;

    public SLGeometryId(String id) {
        this.value = id;
    }

    public String getGeometryId() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 31, consistent with equals treating two null values as equal.
        return 31 + ((value == null) ? 0 : value.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals an SLGeometryId.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SLGeometryId other = (SLGeometryId) obj;
        if (value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the raw value, so toString may return null.
        return this.value;
    }

}
