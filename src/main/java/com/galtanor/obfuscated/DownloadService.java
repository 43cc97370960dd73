package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.File;
import java.io.IOException;

public interface DownloadService {
	/**
	 * Download a file
	 * @param url the URL of the file to download
	 * @param destinationDir The directory in which to put the downloaded file. Note that a temporary file may be used.
	 * @param timeoutMillis The timeout for the I/O operation in milliseconds.
	 * @param l A progress listener listening to the progress of the download.
	 * @return The File object pointing to the downloaded file.
	 * @throws IOException An ordinary IOException.
	 * @throws SLIndoorLocationException In case of conditions other than IOExceptions.
	 */
	File download(String url, File destinationDir, int timeoutMillis, ProgressListener l) throws IOException, SLIndoorLocationException;

	/**
	 * HttpFileDownloader passes -1 as totalBytes when the response has no Content-Length.
	 */
	public interface ProgressListener {
		/**
		 * receivedBytes is cumulative, not per chunk.
		 */
		public void onProgress(int receivedBytes, int totalBytes);
		/**
		 * Called only after the size check has passed and the rename has been tried.
		 */
		public void onComplete();
	}
}
