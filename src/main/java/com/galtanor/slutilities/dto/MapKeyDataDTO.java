/*
 * Nested holder for map key data: a beaconData object with two lists of encryption key data, one
 * typed and one kept as plain objects, each bound to the JSON key of the same name.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;
import com.galtanor.obfuscated.SenionBeaconEncryptionKeyData;

import java.util.List;

public class MapKeyDataDTO {

  @JsonField("beaconData")
  public BeaconDataDTO beaconData;

  public static class BeaconDataDTO {

    @JsonField("senionBeaconMessageEncryptionKeyData")
    public List<SenionBeaconEncryptionKeyData> senionBeaconMessageEncryptionKeyData;

    @JsonField("ibeaconMessageEncryptionKeyData")
    public List<Object> ibeaconMessageEncryptionKeyData;
  }
}
