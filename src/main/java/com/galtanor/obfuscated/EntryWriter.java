package com.galtanor.obfuscated;

/**
 * Receives encryption keys addressed by an int hash; EncryptedMapStore persists each put.
 */
public interface EntryWriter {
    /**
     * Adds an encryption key.
     *
     * @param keyHash         identifies the encryption key
     * @param encryptionKeyHex new key represented in hex
     */
    void put(int keyHash, String encryptionKeyHex);
}
