/*
 * Holds a 16-byte UUID built from raw bytes or from hex text with or without dashes. It prints as
 * upper-case hex or in the dashed 8-4-4-4-12 layout. Equality and the hash code follow the byte
 * contents.
 */
package com.galtanor.obfuscated;

import java.util.Arrays;
import java.util.Locale;

public class Uuid implements JsonSerializable {

	private byte[] bytes;

	public Uuid(byte[] bytes) {
		if (bytes.length != 16) {
			throw new IllegalArgumentException("UUID of invalid length!");
		}
		// The array is kept rather than copied, so later changes made by the caller show up here.
		this.bytes = bytes;
	}

	public Uuid(String uuid) {
		// Dashes are stripped before parsing, so a wrong length or non-hex input fails in
		// hexToBytes or in the 16-byte check.
		this(ByteUtils.hexToBytes(normalizeHex(uuid)));
	}

	public static String formatWithDashes(String uuid) {
		if (uuid.length() != 32) {
			throw new IllegalArgumentException("UUID of invalid length!");
		}
		return (uuid.substring(0, 8)
				+ "-" + uuid.substring(8, 12)
				+ "-" + uuid.substring(12, 16)
				+ "-" + uuid.substring(16, 20)
				+ "-" + uuid.substring(20, uuid.length()));
	}

	private static String normalizeHex(String in) {
		in = in.replace("-", "");
		in = in.toLowerCase(Locale.US);
		return in;
	}

	public String toHex() {
		return ByteUtils.bytesToHex(bytes);
	}

	public String toDashedString() {
		return formatWithDashes(toHex());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Uuid other = (Uuid) obj;
		if (!Arrays.equals(bytes, other.bytes))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(bytes);
		return result;
	}

	@Override
	public String toString() {
		return "Uuid [uuid=" + ByteUtils.bytesToHex(bytes) + "]";
	}

}
