package com.galtanor.obfuscated;

/**
 * A filter's dependencies.
 *
 */
public interface NavFilterDependencies extends HeadingSettings, StepDetectorConfig {}
