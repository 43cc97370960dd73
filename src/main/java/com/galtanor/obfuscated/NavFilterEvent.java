/*
 * Base type for filter events, each reporting which positioning source produced it.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.PositioningSource;

public  interface NavFilterEvent  {

    PositioningSource getType();

}
