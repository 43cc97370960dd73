/*
 * Wraps a Jackson parser to offer two reading styles over one stream. In token style, nextToken
 * moves on and the getters report the saved token. In value style, nextName, nextString, nextInt
 * and skipValue each take the next untaken item. Both styles share the saved token, name and text,
 * plus two flags: peeked means the parser has run one token ahead after peek, and consumed means a
 * value-style call already took the current item. Every move goes through nextToken or
 * skipChildren, so the saved state and the parser stay in step.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.Closeable;
import java.io.IOException;

/**
 * The SDK's streaming JSON reader, over Jackson's {@link JsonParser}.
 *
 * <p>It offers two styles that the SDK's parsers mix. Token style: {@link #nextToken()} moves on
 * and the getters read the token the reader is on. Value style ({@link #peek()},
 * {@link #nextName()}, {@link #nextString()}, {@link #nextInt()}, {@link #skipValue()}): each call
 * takes the next name or value, or the one the reader is already on if it has not been taken yet.
 * {@link #peek()} looks at the following token without moving.</p>
 */
public class JsonReader implements Closeable {

    private final JsonParser parser;
    /** The parser is one token ahead of the reader (after a peek). */
    private boolean peeked;
    /** The reader's token, field name and text (kept for when the parser is ahead). */
    private JsonToken token;
    private String name;
    private String text;
    /** The value the reader is on was already taken by a value-style call. */
    private boolean consumed;

    public JsonReader(JsonParser parser) {
        this.parser = parser;
    }

    public JsonToken nextToken() throws IOException {
        // After a peek the parser already stands on the following token, so the reader only takes
        // it over; moving again would lose the peeked token.
        if (peeked) {
            peeked = false;
        } else {
            parser.nextToken();
        }
        // Copied because a later peek moves the parser on, after which the parser no longer
        // describes the reader's token.
        token = parser.currentToken();
        name = parser.currentName();
        // At end of input the token is null and text is set to null without asking the parser.
        text = token == null ? null : parser.getText();
        // A freshly reached item is untaken, so a following value-style call uses it instead of
        // moving past it.
        consumed = false;
        return token;
    }

    public JsonToken currentToken() {
        return token;
    }

    public JsonToken getCurrentToken() {
        return token;
    }

    public String getCurrentName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public double getDoubleValue() throws IOException {
        // When peeked, the parser sits on another token, so the number is parsed from the saved
        // text: "2.5" gives 2.5, and text that is not a number makes parseDouble throw
        // NumberFormatException.
        return peeked ? Double.parseDouble(text) : parser.getDoubleValue();
    }

    public int getIntValue() throws IOException {
        return peeked ? Integer.parseInt(text) : parser.getIntValue();
    }

    public long getLongValue() throws IOException {
        return peeked ? Long.parseLong(text) : parser.getLongValue();
    }

    public boolean getBooleanValue() throws IOException {
        // Decided from the saved token alone, so it gives the same answer whether or not the
        // parser has run ahead.
        if (token == JsonToken.VALUE_TRUE) {
            return true;
        }
        if (token == JsonToken.VALUE_FALSE) {
            return false;
        }
        throw new JsonParseException("Not a boolean: " + text);
    }

    /**
     * The value the reader is on as a string; null for a JSON null.
     */
    public String readString() {
        // Any other token returns its saved text, so a number token 12 gives "12".
        return token == JsonToken.VALUE_NULL ? null : text;
    }

    public Integer readInt() throws IOException {
        // The read methods return null for a JSON null and otherwise use the matching getter, with
        // its peeked or unpeeked path.
        return token == JsonToken.VALUE_NULL ? null : getIntValue();
    }

    public Long readLong() throws IOException {
        return token == JsonToken.VALUE_NULL ? null : getLongValue();
    }

    public Double readDouble() throws IOException {
        return token == JsonToken.VALUE_NULL ? null : getDoubleValue();
    }

    public Boolean readBoolean() throws IOException {
        return token == JsonToken.VALUE_NULL ? null : getBooleanValue();
    }

    /**
     * Skips the object or array that the reader is on, leaving it on the closing token; any other
     * token stays as it is.
     */
    public void skipChildren() throws IOException {
        // Scalars are a single token, so there is nothing to skip.
        if (token != JsonToken.START_OBJECT && token != JsonToken.START_ARRAY) {
            return;
        }
        if (peeked) {
            // The parser already stands on the first child token.
            int depth = 1;
            JsonToken t = parser.currentToken();
            while (true) {
                // A null token means the input ended inside the container.
                if (t == null) {
                    throw new JsonParseException("Unexpected end of input");
                }
                if (t == JsonToken.START_OBJECT || t == JsonToken.START_ARRAY) {
                    depth++;
                } else if (t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) {
                    depth--;
                }
                if (depth == 0) {
                    break;
                }
                t = parser.nextToken();
            }
            // The parser now stands on the reader's own closer, so it is no longer ahead.
            peeked = false;
        } else {
            // Without a peek the parser is on the same opening token, so Jackson's skipChildren
            // can walk to the matching closer.
            parser.skipChildren();
        }
        // Both paths leave the parser on the closer, so the saved state is refreshed from it;
        // consumed is not touched here.
        token = parser.currentToken();
        name = parser.currentName();
        text = parser.getText();
    }

    /**
     * The following token, without moving the reader.
     */
    public JsonToken peek() throws IOException {
        // Only the first peek advances; further peeks report the same token.
        if (!peeked) {
            parser.nextToken();
            peeked = true;
        }
        return parser.currentToken();
    }

    /**
     * The token of the value that comes for the field the reader is on (or the value the reader is
     * on); null at the end of input.
     */
    public JsonToken peekValue() throws IOException {
        // On a field name the value is one token ahead, so peek reports it without moving; on any
        // other token the reader is already on the value.
        return token == JsonToken.FIELD_NAME ? peek() : token;
    }

    public String nextName() throws IOException {
        // An untaken field name is returned where it stands; otherwise the reader moves one token
        // first. On START_OBJECT of {"a":1} this moves to "a" and returns it; a second call moves
        // to 1 and throws.
        if (token != JsonToken.FIELD_NAME || consumed) {
            nextToken();
        }
        if (token != JsonToken.FIELD_NAME) {
            throw new JsonParseException("Expected a field name but was " + token);
        }
        consumed = true;
        return name;
    }

    /** Moves onto the next value unless the reader is on one that is not taken yet. */
    private void toValue() throws IOException {
        // The reader stays only on an untaken value or container opener. At the start (null), on a
        // name, on a taken item or on a closer it moves once, so after nextName gave "a",
        // nextString moves onto a's value.
        if (token == null || token == JsonToken.FIELD_NAME || consumed
                || token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
            nextToken();
        }
        // Null after moving means the input ran out where a value was expected.
        if (token == null) {
            throw new JsonParseException("Unexpected end of input");
        }
        consumed = true;
    }

    public String nextString() throws IOException {
        toValue();
        return readString();
    }

    public int nextInt() throws IOException {
        toValue();
        return getIntValue();
    }

    /**
     * Takes the value like the other calls, then walks past its children if it is a container, so
     * the reader ends on that value's last token.
     */
    public void skipValue() throws IOException {
        toValue();
        skipChildren();
        consumed = true;
    }

    @Override
    public void close() throws IOException {
        // Also closes the Jackson parser, which by default closes the input it reads.
        parser.close();
    }
}
