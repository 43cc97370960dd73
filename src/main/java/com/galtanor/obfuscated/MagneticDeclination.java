/*
 * Computes magnetic declination in radians for a coordinate from Android's GeomagneticField model
 * at sea level, at the start of a given year.
 */
package com.galtanor.obfuscated;

import android.hardware.GeomagneticField;

import com.galtanor.slutilities.type.SLCoordinate2D;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MagneticDeclination {

    /**
     * The one-argument form uses a fixed year.
     */
    public static double declinationRadians( SLCoordinate2D coord ) {
        return declinationRadians( coord, 2011 );
    }

    public static double declinationRadians( SLCoordinate2D coord, int year ) {
        GeomagneticField model = new GeomagneticField( (float) coord.getLatitude(), (float) coord.getLongitude(), 0f, new GregorianCalendar( year, Calendar.JANUARY, 1 ).getTimeInMillis() );
        // GeomagneticField returns degrees, so 9 degrees becomes about 0.157 rad.
        return model.getDeclination() / 180d * Math.PI;
    }
}
