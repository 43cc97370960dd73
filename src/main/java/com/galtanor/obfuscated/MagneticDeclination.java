package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;

public class MagneticDeclination {

    public static double declinationRadians( SLCoordinate2D coord ) {
        // Uses the model year 2011 by default.
        return declinationRadians( coord, 2011 );
    }

    public static double declinationRadians( SLCoordinate2D coord, int year ) {
        GeomagneticModel model = new GeomagneticModel();
        // The model returns degrees at altitude 0, which are converted here to radians.
        return model.getDeclination( coord.getLatitude(), coord.getLongitude(), year, 0 ) / 180d * Math.PI;
    }
}
