/*
 * Flat record of a map key with its version ids, the URLs that go with them, and the nested key
 * data, each field bound to the JSON key of the same name.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonField;

public class MapKeyPointerInfoWithUrlsDTO {

  @JsonField("sliUrl")
  public String sliUrl;

  @JsonField("sliVersionId")
  public String sliVersionId;

  @JsonField("slnrUrl")
  public String slnrUrl;

  @JsonField("slnrVersionId")
  public String slnrVersionId;

  @JsonField("slnrBinaryUrl")
  public String slnrBinaryUrl;

  @JsonField("data")
  public MapKeyDataDTO data;

  @JsonField("mapKey")
  public String mapKey;
}
