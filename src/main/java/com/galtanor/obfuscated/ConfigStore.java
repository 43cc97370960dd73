/*
 * Adds one switch to the location policy: whether database uploads are forced.
 */
package com.galtanor.obfuscated;

/**
 * What is recorded and uploaded to the location server.
 */
public interface ConfigStore extends LocationPolicy {

    boolean isForceDBUploads();
}
