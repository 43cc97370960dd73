package com.galtanor.obfuscated;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures how a field, method or type is mapped to JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface JsonProperty {

    /**
     * Define the serialized name for this property.
     *
     * @return Alternative used during serialization/deserialization.
     */
    public String name() default "";

    /**
     * Configure the property for serialization/deserialization.
     *
     * @return true to enable property for serialization/deserialization
     */
    public boolean enabled() default true;

    /**
     * Define a "custom" serializer for this field.
     *
     * @return class handling the serialization
     */
    public Class<? extends Serializer> serializer() default Serializer.class;

    /**
     * Define a "custom" deserializer for this field.
     *
     * @return class handling the deserialization
     */
    public Class<? extends Deserializer> deserializer() default Deserializer.class;

}
