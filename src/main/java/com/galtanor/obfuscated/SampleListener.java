/*
 * A single-method callback, so a lambda can implement it.
 */
package com.galtanor.obfuscated;

/**
 * Told of each serialisation context that is used.
 */
public interface SampleListener {

    void onSample(Sample sample);
}
