/*
 * Persisted values: device ID, app key, SDK version and the key-store JSON written and read by
 * EncryptedMapStore.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.Version;

public interface PreferenceStore {
    String getDeviceId();
    String getAppKey();
    void setSdkVersion(Version version);
    void setKeyStoreJson(String keyStoreJson);
    Version getSdkVersion();
    String getKeyStoreJson();
}
