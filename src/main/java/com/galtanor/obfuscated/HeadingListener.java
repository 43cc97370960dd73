/*
 * Supplies a link heading and receives reported headings with their status.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLHeadingStatus;

public interface HeadingListener {

    double getHeading();
    void onHeading( double angle, SLHeadingStatus headingStatus );
}
