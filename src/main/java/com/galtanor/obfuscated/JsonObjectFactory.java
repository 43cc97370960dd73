package com.galtanor.obfuscated;

/**
 * Utility methods for creating {@link JsonObject}s based on {@link TypedAttribute}s.
 */
public final class JsonObjectFactory {

	/**
	 * Pairs a key name with the Class its values take; both are fixed once constructed.
	 */
	public static class TypedAttribute<T> {

		private final String name;
		private final Class<T> type;

		/**
		 * @param name - key name of the attribute
		 * @param type - type of the attribute value
		 */
		public TypedAttribute(String name, Class<T> type) {
			this.name = name;
			this.type = type;
		}

		/**
		 * @return name of this attribute
		 */
		public String getName() {
			return this.name;
		}

		/**
		 * @return Class of possible values for this attribute
		 */
		public Class<T> getType() {
			return this.type;
		}
	}

	/**
	 * Build a {@link JsonObject} based on provided {@link TypedAttribute}s.
	 *
	 * @param name       - name of this object
	 * @param attributes - set of {@link TypedAttribute}s this object may contain
	 * @return {@link JsonObject} holding all provided {@link TypedAttribute}s
	 */
	public static JsonObject<String> build(String name, TypedAttribute<?>... attributes) {

		JsonObject<String> json = new JsonObject<String>(name);
		// Attributes are added in argument order; with none, the result holds only its name.
		for (TypedAttribute<?> attribute : attributes) {
			json.addAttribute(attribute.getName(), attribute.getType());
		}
		return json;
	}
}
