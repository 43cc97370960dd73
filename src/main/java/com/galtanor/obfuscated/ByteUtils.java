/*
 * Converts between byte arrays, big-endian integers, hex text and fixed-point numbers, and
 * compares and joins byte arrays. The big-endian order is shared: bytesToLong reads the first byte
 * as most significant and longToBytes writes it there, so longToBytes(x, k) followed by
 * bytesToLong gives back the low k bytes of x. bytesToInt and fixedPointFromBytes build on
 * bytesToLong, while encodeHex, bytesToHex and byteToHex all use the upper-case HEX_CHARS table.
 */
package com.galtanor.obfuscated;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ByteUtils {

    /**
     * Indexed by a 4-bit value 0..15 to get its upper-case hex digit.
     */
    protected static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Splits the value into an m-bit integer part above the low n bits and an n-bit fraction below
     * them, and masks off any bits above m+n. Example with m=4, n=4 and 0x3A: wholePart is 3,
     * fractionPart is 10, so the result is 3 + 10/16 = 3.625.
     */
    public static double fixedPointFromLong(int m, int n, long bytesAsLong) {
        long wholePart = (bytesAsLong >> n) & ((int) (Math.pow(2, m) - 1));
        long fractionPart = bytesAsLong & ((int) (Math.pow(2, n) - 1));
        return (double) wholePart + fractionPart / Math.pow(2, n);
    }

    public static double fixedPointFromBytes(int m, int n, byte[] bytes) {
        return fixedPointFromLong(m, n, bytesToLong(bytes));
    }

    public static int base64EncodedLength(int inLength) {
        // Each group of three input bytes, counting a partial last group, becomes four padded
        // output characters; for 5 bytes, (5+2)/3 = 2 groups give 8.
        return ((inLength + 2) / 3) * 4;
    }

    public static int bytesToInt(byte[] bytes) {
        if (bytes.length > 4) {
            throw new IllegalArgumentException("Byte value exceeds length of int!");
        }
        // Narrowing the long to int makes a 4-byte value with its top bit set negative, so
        // {0xFF,0xFF,0xFF,0xFF} gives -1.
        return (int)bytesToLong(bytes);
    }

    public static boolean regionEquals(byte[] byteArrayLhs, int beginLhs, byte[] byteArrayRhs, int beginRhs, int length) {

        // A region that runs past the end of either array counts as unequal rather than throwing;
        // a zero length within bounds is equal.
        if (byteArrayLhs.length < length + beginLhs || byteArrayRhs.length < length + beginRhs) {
            return false;
        }

        for(int i=0; i<length; i++) {
            if (byteArrayLhs[beginLhs + i] != byteArrayRhs[beginRhs + i]) {
                return false;
            }
        }

        return true;
    }

    public static byte[] longToBytes(long in, int numBytes) {
        byte[] buffer = new byte[numBytes];
        for (int i=0; i<numBytes; i++) {
            // Puts the lowest byte of in into the last slot, so the output is big-endian; bytes
            // above numBytes are dropped, so 0x123456 with numBytes 2 gives {0x34, 0x56}.
            buffer[numBytes - i - 1] = (byte) ((in >> (i*8)) & 0xFF);
        }
        return buffer;
    }

    public static byte[] hexToBytes(String hex) throws IllegalArgumentException {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Input string must contain an even number of characters");
        }

        final int len = hex.length();

        // The empty string skips the pattern test and yields an empty array.
        if (len > 0 && !hex.matches("^[0-9a-fA-F]+$")) {
            throw new IllegalArgumentException("Input string can only contain hex characters");
        }

        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
          // The high nibble comes from the first character of each pair and the low nibble from
          // the second, so "aF" gives 0xAF.
          data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                             + Character.digit(hex.charAt(i + 1), 16));
        }

        return data;
    }

    public static byte[] concat(byte[]... array) {
        // The first pass sizes the output so that a single allocation holds all inputs in argument
        // order.
        int arrayLen = 0;
        for (int i=0; i<array.length; i++) {
            arrayLen += array[i].length;
        }

        byte[] arrayOut = new byte[arrayLen];
        for (int i=0, idx=0; i<array.length; i++) {

            System.arraycopy(array[i], 0, arrayOut, idx, array[i].length);

            idx += array[i].length;
        }
        return arrayOut;
    }

    public static char[] byteToHex(byte b) {
        char[] hex = new char[2];
        // Masking removes sign extension, so a negative byte such as -1 maps to 255 and prints
        // "FF" instead of indexing the table with a negative value.
        int as_uint = b & 0xFF;
        hex[0] = HEX_CHARS[as_uint >>> 4];
        hex[1] = HEX_CHARS[as_uint & 0x0F];
        return hex;
    }

    public static int unsignedByte(byte value) {
        return value & 0xFF;
    }

    public static long bytesToLong(byte[] bytesBigEndian) {
        if (bytesBigEndian.length > 8) {
            throw new IllegalArgumentException("Byte value exceeds length of long!");
        }
        long value = 0;
        for (int i = 0; i < bytesBigEndian.length; i++) {
           // Walks from the last, least significant byte upward and shifts each by 8 bits per
           // position; masking keeps the bytes unsigned. An empty array gives 0, and a full 8-byte
           // array whose first byte is 0x80 or above gives a negative long.
           int valueAs = bytesBigEndian[bytesBigEndian.length - i - 1] & 0xFF ;
           long shifted = (long) valueAs << (i*8);
           value +=  shifted;
        }
        return value;
    }

    public static byte[] encodeBase64(String encodedKey) {
        // Stores the string in a user preferences node and reads it back with getByteArray, which
        // decodes the stored text as Base64 and returns the empty default array when the text is
        // not valid Base64; the key and the node's contents are then removed.
        Preferences prefs = Preferences.userRoot().node("ByteUtils dummy prefs");
        prefs.put("key", encodedKey);
        byte[] encodedKeyAsBytes = prefs.getByteArray("key", new byte[0]);
        prefs.remove("key");

        try {
            prefs.clear();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
        return encodedKeyAsBytes;
    }

    public static String encodeHex(byte[] value) {
        return bytesToHex(value);
    }

    public static String bytesToHex(byte[] bytes) {
        // Two characters per byte, in array order.
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            char[] hex = byteToHex(bytes[i]);
            hexChars[i*2] = hex[0];
            hexChars[i*2 + 1] = hex[1];
        }
        return new String(hexChars);
    }
}
