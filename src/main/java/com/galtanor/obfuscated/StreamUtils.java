/*
 * Copies a stream to a sink in 1 KB chunks and reads a whole stream as UTF-8 text; neither method
 * closes the streams it is given.
 */
package com.galtanor.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
	public static String readAll(final InputStream stream) throws IOException
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		StreamUtils.copy(stream, baos);

		return baos.toString("UTF-8");
	}

	public static void copy(final InputStream source, final OutputStream sink) throws IOException {

		final int bufferSize = 1024;
		final byte[] buffer = new byte[bufferSize];

		int len;
		// Stops on any read that returns zero or less, not only at end of stream (-1).
		while ((len = source.read(buffer)) > 0) {
			sink.write(buffer, 0, len);
		}
	}
	
}
