/*
 * Keeps a map from integer key hash to key bytes in memory and mirrors it into the preference
 * store as a JSON object of decimal-string keys and hex-string values. The constructor loads that
 * JSON once, getEntries exposes a read-only view, and every putEntry rewrites the whole stored
 * JSON from the current map.
 */
package com.galtanor.obfuscated;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EncryptedMapStore implements EntryWriter {
    private static EncryptedMapStore instance;
    private final PreferenceStore storage;
    private final Map<Integer, EncryptedValue> entries = new ConcurrentHashMap<>();

    private EncryptedMapStore(Context context) {
        this.storage = SharedPreferenceStore.getInstance(context);
        try {
            String keyStoreJson = storage.getKeyStoreJson();
            Map<String, String> serialized = (Map<String, String>) new JsonMapper().parse(keyStoreJson);
            for (Map.Entry<String, String> entry : serialized.entrySet()) {
                // Each stored key must parse as an int and each value as hex; any failure ends the
                // load, keeping the entries read before it.
                entries.put(Integer.parseInt(entry.getKey()), new EncryptedValue(ByteUtils.hexToBytes(entry.getValue())));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static EncryptedMapStore getInstance(Context context) {
        if (instance == null) {
            // The application context is passed on, so the preference store is never tied to an
            // Activity's lifetime.
            instance = new EncryptedMapStore(context.getApplicationContext());
        }
        return instance;
    }

    public Map<Integer, EncryptedValue> getEntries() {
        // The view is live: later puts show through it, but callers cannot modify the map.
        return Collections.unmodifiableMap(entries);
    }

    /**
     * Adds a new entry to the store and persists all entries.
     *
     * @param hash of an encryption key
     * @param key  the actual key
     */
    public void putEntry(int hash, EncryptedValue key) {
        // A repeated hash replaces the earlier value. The lock makes each full snapshot-and-write
        // run alone, so two writers cannot interleave their JSON.
        entries.put(hash, key);

        synchronized (this) {
            Map<String, String> childrenHolder = new HashMap<>();
            for (Map.Entry<Integer, EncryptedValue> entry : entries.entrySet()) {
                childrenHolder.put(entry.getKey().toString(), ByteUtils.bytesToHex(entry.getValue().getBytes()));
            }
            String json = new JsonEncoder().toJson(childrenHolder);
            storage.setKeyStoreJson(json);
        }
    }

    @Override
    public void put(int keyHash, String encryptionKeyHex) {
        // Example: hex "0A1B" becomes the two bytes 0x0A and 0x1B before storing.
        putEntry(keyHash, new EncryptedValue(ByteUtils.hexToBytes(encryptionKeyHex)));
    }
}
