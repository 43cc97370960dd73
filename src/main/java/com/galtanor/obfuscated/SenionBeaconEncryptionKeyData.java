/*
 * A plain data holder whose public fields are bound to the JSON names in their @JsonField
 * annotations.
 */
package com.galtanor.obfuscated;

/**
 * One beacon message encryption key of a map: its id and the key as hex text, as the map
 * download service sends them.
 */
public class SenionBeaconEncryptionKeyData {

    @JsonField("keyId")
    public int keyId;

    @JsonField("key")
    public String key;
}
