/*
 * A SampleListener whose onSample ignores every sample it is given.
 */
package com.galtanor.obfuscated;

public class NoOpSampleListener implements SampleListener {
    @Override
    public void onSample(Sample sample) {
        // nothing
    }
}
