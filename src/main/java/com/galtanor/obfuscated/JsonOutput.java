/*
 * Receives the encoder's text piece by piece; write returns a JsonOutput, so calls can be chained.
 */
package com.galtanor.obfuscated;

/**
 * Where the encoder's text goes.
 */
public interface JsonOutput {

    JsonOutput write(String text);
}
