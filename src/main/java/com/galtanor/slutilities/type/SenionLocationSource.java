/*
 * Location source identified by a map key string: two sources are equal when their keys are equal,
 * and the key also supplies the hash and the name.
 */
package com.galtanor.slutilities.type;

public class SenionLocationSource implements LocationSource {
    private static final long serialVersionUID = 126986817L;

    private String mapKey;

    public SenionLocationSource(String mapKey) {
        this.mapKey = mapKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SenionLocationSource that = (SenionLocationSource) o;

        // Equality is by string content, and this side's mapKey must be non-null.
        return mapKey.equals(that.mapKey);
    }

    public String getMapKey() {
        return mapKey;
    }

    @Override
    public int hashCode() {
        return mapKey.hashCode();
    }

    @Override
    public String name() {
        // Wraps the key in parentheses after the class name, e.g. key abc gives a name ending in
        // (abc), while toString quotes the key instead.
        return "SenionLocationSource(" + mapKey + ")";
    }

    @Override
    public String toString() {
        return "SenionLocationSource{" +
                "mapKey='" + mapKey + '\'' +
                '}';
    }

}
