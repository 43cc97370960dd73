/*
 * Serializable marker for where a location came from, exposing a display name.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;

public interface LocationSource extends Serializable {

    String name();
}
