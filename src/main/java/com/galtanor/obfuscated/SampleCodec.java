package com.galtanor.obfuscated;

/**
 * The codec registered in the radio map storage's serialisation context.
 */
public class SampleCodec extends Serializer<Object> {
}
