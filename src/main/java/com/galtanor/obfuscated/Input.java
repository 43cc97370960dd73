/*
 * Wraps the stream in a DataInputStream and turns every checked IOException into
 * UncheckedIOException, including the EOFException from a stream that is too short, so callers
 * need no throws clauses. Values must be read back in the order they were written, because nothing
 * marks fields in the stream.
 */
package com.galtanor.obfuscated;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads the binary radio map format written by {@link Output} (big-endian numbers; strings as a
 * presence flag and modified UTF-8). A stream that ends early or fails gives an
 * {@link UncheckedIOException}.
 */
public class Input implements Closeable {
    private final DataInputStream in;

    public Input(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public double readDouble() {
        try {
            return in.readDouble();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean readBoolean() {
        try {
            return in.readBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A string, or null if null was written. */
    public String readString() {
        try {
            // A false flag means null. Otherwise readUTF reads a two-byte length and then that
            // many bytes of modified UTF-8.
            return in.readBoolean() ? in.readUTF() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public byte[] readBytes(int count) {
        return readFixedBytes(count);
    }

    /**
     * readFully waits until exactly count bytes have arrived. A count of 0 gives an empty array,
     * and a negative count throws NegativeArraySizeException.
     */
    public byte[] readFixedBytes(int count) {
        byte[] bytes = new byte[count];
        try {
            in.readFully(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes;
    }

    @Override
    public void close() throws IOException {
        // Closing also closes the stream that was passed to the constructor.
        in.close();
    }
}
