package com.galtanor.obfuscated;

/**
 * One row of map_version; id is the SQLite row id.
 */
public class MapVersionEntry {

	private long id;
	/**
	 * mapKey
	 */
	private String mapKey;
	/**
	 * versionId
	 */
	private String versionId;
	/**
	 * fileName
	 */
	private String fileName;
	/**
	 * mapType
	 */
	private MapType mapType;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param mapType the mapType to set
	 */
	public void setMapType(MapType mapType) {
		this.mapType = mapType;
	}

	/**
	 * @param mapKey
	 *            the mapKey to set
	 */
	public void setMapKey(String mapKey) {
		this.mapKey = mapKey;
	}

	/**
	 * @return the versionId
	 */
	public String getVersionId() {
		return versionId;
	}

	/**
	 * @param versionId
	 *            the versionId to set
	 */
	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		return "MapVersionEntry [id=" + id + ", mapKey=" + mapKey + ", versionId=" + versionId + ", fileName="
				+ fileName + ", mapType=" + mapType + "]";
	}

	/**
	 * The value equals the constant name, so name() and getValue() give the same stored text.
	 */
	public enum MapType {
		SLI("SLI"), SLNR("SLNR");

		private final String value;

		/**
		 * Get the enum from the enum value.
		 * 
		 * @param value
		 * @return {@link MapType}
		 * @throws IllegalArgumentException if {@code value} is invalid
		 */
		public static MapType fromValue(String value) {
			for (MapType v : values()) {
				if (v.getValue().equalsIgnoreCase(value)) {
					return v;
				}
			}
			throw new IllegalArgumentException();
		}

		/**
		 * Get the value of the enum
		 * 
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		private MapType(String value) {
			this.value = value;
		}

	}

}
