/*
 * Adapter over a raw Map carrying enabled and valid flags, both initially true.
 */
package com.galtanor.obfuscated;

import java.util.Map;

public class MapSettings extends AdapterBase<Map> {

    private boolean enabled = true;
    private boolean valid = true;
}
