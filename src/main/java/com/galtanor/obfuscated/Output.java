/*
 * Wraps an output stream in a DataOutputStream and offers typed writes for building a radio map
 * file. Each checked IOException becomes an unchecked one, so callers need no throws clauses.
 */
package com.galtanor.obfuscated;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes the binary radio map format that {@link Input} reads. A failing stream gives an
 * {@link UncheckedIOException}.
 */
public class Output implements Closeable {
    private final DataOutputStream out;

    public Output(OutputStream out) {
        // DataOutputStream writes numbers big-endian, so the reading side must use the same byte
        // order.
        this.out = new DataOutputStream(out);
    }

    public void writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeLong(long value) {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeDouble(double value) {
        try {
            out.writeDouble(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBoolean(boolean value) {
        try {
            out.writeBoolean(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a presence flag and, for a non-null string, the string. */
    public void writeString(String value) {
        try {
            // The flag lets null round-trip: a reader gets false and no string bytes.
            out.writeBoolean(value != null);
            if (value != null) {
                // writeUTF prefixes a two-byte length, so a string whose encoding exceeds 65535
                // bytes fails with UTFDataFormatException, which is rethrown unchecked.
                out.writeUTF(value);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBytes(byte[] bytes) {
        try {
            // No length is written, so the reader must already know how many bytes follow.
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
