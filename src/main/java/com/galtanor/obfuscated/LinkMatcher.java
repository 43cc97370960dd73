/*
 * Lets the heading code query the map without knowing how it is stored: links are fetched by
 * LinkId and then asked about dead ends, while positions are checked against dead ends, link
 * geometry and heading.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;

/**
 * The map as the heading filter and the heading updates see it: its links, dead ends and where
 * positions lie against their links.
 */
public interface LinkMatcher {
    /**
     * Where the map is (for the magnetic declination).
     */
    SLCoordinate2D getLocation();

    /**
     * Whether headings on this map must come from the gyroscope alone.
     */
    boolean isGyroOnly();

    /**
     * Returns the link for the id, in the form isSoftDeadEnd takes.
     */
    Candidate getLink(LinkId linkId);

    /**
     * Whether the link leads to a dead end.
     */
    boolean isSoftDeadEnd(Candidate link);

    /**
     * Whether the position has run more than threshold metres past a dead end.
     */
    boolean isOnHardDeadEnd(EdgePosition position, double threshold);

    /**
     * The heading as seen on the position's link.
     */
    double transformHeading(double heading, EdgePosition position);

    /**
     * How far the position lies outside its link (at most threshold), or null when it is on it.
     */
    Double distanceOutsideLink(EdgePosition position, double threshold);
}
