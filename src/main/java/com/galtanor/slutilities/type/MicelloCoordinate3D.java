/*
 * Adds an integer level id to the latitude and longitude held by its parent class, and includes
 * that id in equality, hashing and the text form.
 */
package com.galtanor.slutilities.type;

public class MicelloCoordinate3D extends MicelloCoordinate2D {
    private int levelId;

    public MicelloCoordinate3D(double latitude, double longitude, int levelId) {
        super(latitude, longitude);
        this.levelId = levelId;
    }

    /**
     * Copies only latitude and longitude from the given 2D coordinate and pairs them with the
     * separate levelId.
     */
    public MicelloCoordinate3D(MicelloCoordinate2D microCoordinate, int levelId) {
        super(microCoordinate.getLatitude(), microCoordinate.getLongitude());
        this.levelId = levelId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // After the parent checks pass, the exact-class test keeps this 3D coordinate from
        // equalling a 2D one with the same latitude and longitude.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MicelloCoordinate3D other = (MicelloCoordinate3D) obj;
        if (levelId != other.levelId) {
            return false;
        }
        return true;
    }

    public int getLevelId() {
        return levelId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Level id is mixed in after the parent hash, so objects that are equal by class,
        // coordinates and level get equal hashes.
        result = prime * result + levelId;
        return result;
    }

    @Override
    public String toString() {
        return "MicelloCoordinate3D [levelId=" + levelId + ", latitude=" + latitude + ", longitude=" + longitude + "]";
    }

}
