/*
 * Wraps a byte array with value semantics: equality, hashing and the hex text form all come from
 * the content, never from the array's identity.
 */
package com.galtanor.obfuscated;

import java.util.Arrays;

/**
 * Immutable bytes: an encryption key, a beacon id, or the encoded signal statistics of a radio map
 * cell. Equal when the bytes are equal.
 */
public class EncryptedValue {
    private final byte[] bytes;

    public EncryptedValue(byte[] bytes) {
        // Cloned on the way in and again in getBytes, so no caller can change the bytes after
        // construction. This keeps hashCode stable while the value serves as a map key.
        this.bytes = bytes.clone();
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EncryptedValue && Arrays.equals(bytes, ((EncryptedValue) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return ByteUtils.bytesToHex(bytes);
    }
}
