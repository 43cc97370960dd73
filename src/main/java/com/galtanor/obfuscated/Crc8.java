/*
 * Computes an 8-bit CRC over the first length bytes, most significant bit first, starting from
 * zero with no final XOR.
 */
package com.galtanor.obfuscated;

public class Crc8 {

	public static byte crc8(byte[] data, int length, int polynomial) {
		int crc = 0x00;
		for (int offset = 0; offset < length; offset++) {
			int extract = data[offset];
			crc ^= extract;
			for (int i = 8; i > 0; i--) {
				if ((crc & 0x80) != 0) {
					crc = (crc << 1) ^ polynomial;
				} else {
					crc = crc << 1;
				}
			}
			crc &= 0xff;
		}
		return (byte) (crc & 0xFF);
	}


}
