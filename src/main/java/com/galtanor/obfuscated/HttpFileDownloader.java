/*
 * Downloads a URL over HTTP into a directory. A GET is sent and non-2xx statuses are rejected. The
 * body is streamed through a 1 KB buffer into a temporary file named after the last URL path
 * segment with "~" appended. That file is renamed to the final name once the byte count matches
 * Content-Length. When a listener is given, it is told after each chunk and once at the end.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * This is an implementation for the DownloadService interface, which uses the DefaultHttpClient for the HTTP requests.
 *
 */
public class HttpFileDownloader implements DownloadService {
	/**
	 * Scans the headers for a name that exactly matches "Content-Length" and parses its value; -1
	 * means the header was absent.
	 */
	private static int getContentLength(final HttpResponse response)
    {
        for (final Header h : response.getAllHeaders())
        {
            if (h.getName().equals("Content-Length"))
            {
                return Integer.valueOf(h.getValue());
            }
        }
        return -1;
    }
	
	@Override
	public File download(String url, File destinationDir, int timeoutMillis, final ProgressListener l)
			throws IOException, SLIndoorLocationException {
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), timeoutMillis);
		// The read timeout is twice the connect timeout.
		HttpConnectionParams.setSoTimeout(client.getParams(), timeoutMillis*2);
		HttpGet get = new HttpGet(url);
        HttpResponse response = client.execute(get);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode < 200 || statusCode >= 300) {
            get.abort();
            throw new HttpStatusException(statusCode, response.getStatusLine().getReasonPhrase());
        }
        // Only the path of the URI is used, so a query string does not change the file name:
        // "/maps/a.bin?v=2" is saved as a.bin.
        String saveFileName = new File(get.getURI().getPath()).getName();
        String tempFilename = saveFileName+"~";

        HttpEntity entity = response.getEntity();
        InputStream is = entity.getContent();

        int expectedSize = getContentLength(response);            
        long availableSize = destinationDir.getFreeSpace();
        
        // With no Content-Length the expected size is -1, and this check always passes.
        if (expectedSize > availableSize) {
        	throw new SLIndoorLocationException("Not enough storage to download!");
        }

        final byte[] buffer = new byte[1024];
        int len1 = 0;
        File temporaryFile = new File(destinationDir.getAbsolutePath(), tempFilename);
        FileOutputStream os= new FileOutputStream(temporaryFile);
        
        int totalRead = 0;
        while ((len1 = is.read(buffer)) > 0) {
            
        	os.write(buffer, 0, len1);
            
            totalRead += len1;
            
            // totalBytes passed to the listener is -1 when the size is unknown.
            if (  l != null) {
            	l.onProgress(totalRead, expectedSize);
        	}
        }
        os.close();
        is.close();

        // if we don't know how big the response was supposed to be, the expected size is -1.
        // we can't check for total read in this case here
        if (expectedSize != -1 && totalRead != expectedSize)
        {
            temporaryFile.delete();
            throw new SLIndoorLocationException("The download was interrupted!");
        }

        File finalFile = new File(destinationDir.getAbsolutePath(), saveFileName);

        // The final name appears only after the size check, so a short download is never left
        // under it.
        temporaryFile.renameTo(finalFile);
        
        if (l != null) {
        	l.onComplete();
    	}
        
        return finalFile;
    }
}
