package com.dalvorix.ginzasix.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the text fields of a multipart/form-data body for the stand-in server.
 */
final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private Multipart() {
    }

    /** The form's fields by name; empty when the body is empty or not multipart. */
    static Map<String, String> parse(String contentType, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (contentType == null || body.length == 0) {
            return fields;
        }
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!contentType.toLowerCase().startsWith("multipart/form-data") || !boundary.find()) {
            return fields;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String delimiter = "--" + boundary.group(1);
        for (String part : text.split(Pattern.quote(delimiter))) {
            if (part.startsWith("--")) {
                break;
            }
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher name = NAME.matcher(part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(name.group(1), value);
        }
        return fields;
    }
}
