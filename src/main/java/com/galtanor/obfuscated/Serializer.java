package com.galtanor.obfuscated;

/**
 * Base of the SDK's own serializers: the binary radio-map serializers of {@link RadioMapStorage},
 * and the custom value serializers that {@link JsonProperty#serializer()} and the encoder's
 * path table name.
 *
 * @param <T> the type serialized
 */
public abstract class Serializer<T> {
}
