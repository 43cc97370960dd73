/*
 * Checks text once, at construction, that it is an http or https URL, so holders can open
 * connections without checking the scheme again.
 */
package com.galtanor.obfuscated;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The HTTP address of a GELF (Graylog) input.
 */
public final class GelfUrl {
    private final URL url;

    /**
     * @throws MalformedURLException if the text is not an http(s) URL
     */
    public GelfUrl(String url) throws MalformedURLException {
        this.url = new URL(url);
        // The URL constructor also accepts schemes such as file or ftp, so the protocol is checked
        // here. This keeps the later cast to HttpURLConnection valid.
        if (!"http".equals(this.url.getProtocol()) && !"https".equals(this.url.getProtocol())) {
            throw new MalformedURLException("Not an http(s) URL: " + url);
        }
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
