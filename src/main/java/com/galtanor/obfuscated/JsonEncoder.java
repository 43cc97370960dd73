/*
 * Turns an object into a JSON string by configuring a pooled BeanJsonWriter with this encoder's
 * type key, leniency, naming config, serializers and exclusions, then writing the value. exclude
 * adds name-based exclusions that every later toJson call applies.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encoder for JSON.
 *
 *
 */
public class JsonEncoder {

    /**
     * Uppercase hexadecimal characters, indexed by a value from 0 to 15.
     */
    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private String typeKey;

    private Map<TypeKey, Serializer> serializers = new HashMap<TypeKey, Serializer>();

    private boolean lenient;

    private List<Exclusion> exclusions = new ArrayList<Exclusion>();

    private Config settings = new Config(DefaultNamingPolicy.getInstance());

    /**
     * Excludes the given fields from serialization.
     *
     * @param names The names of fields.
     * @return This encoder, for further configuration.
     */
    public JsonEncoder exclude(String... names) {
        for (String name : names) {
            addExclusion(name);
        }
        return this;
    }

    public String toJson(Object value) {
        // Uses shallow reference level and collects output in memory.
        return toJsonInternal(value, ReferenceLevel.SHALLOW, new StringSink(new StringBuilder()));
    }

    protected String toJsonInternal(Object value, ReferenceLevel referenceLevel, JsonOutput output) {

        BeanJsonWriter jsonWriter = BeanJsonWriter.acquire();
        jsonWriter.setTypeKey(typeKey);
        jsonWriter.setLenient(lenient);
        jsonWriter.setOutput(output);
        jsonWriter.setReferenceLevel(referenceLevel);
        jsonWriter.setConfig(settings);
        jsonWriter.setSerializers(serializers);
        jsonWriter.setExclusions(exclusions);

        try {

            String typeKey = jsonWriter.getTypeKey();
            // A null or blank type key writes the value bare. Otherwise the value is wrapped in an
            // object that starts with the type key.
            if (typeKey == null || typeKey.trim().equals("")) {
                jsonWriter.write(value);
            } else {
                jsonWriter.beginObject();
                jsonWriter.writeTypeKey(typeKey);
                jsonWriter.write(value);
                jsonWriter.endObject();
            }

            return jsonWriter.getOutput().toString();

        } finally {
            // Runs even when writing throws, so the acquired writer is always handed back.
            BeanJsonWriter.release();
        }
    }

    protected void addExclusion(String name) {
        int packageSeparatorIndex = name.lastIndexOf('.');
        // Example: "a.b.c" has its last dot at index 3, so a prefix exclusion for "a.b" is also
        // considered. A name without a dot, or whose only dot is at index 0, gets only the
        // exact-name exclusion below.
        if (packageSeparatorIndex > 0) {
            Exclusion exclusion = new Exclusion(name.substring(0, packageSeparatorIndex), true);
            if (!exclusion.isWildcard()) {
                exclusions.add(exclusion);
            }
        }
        exclusions.add(new Exclusion(name, false));
    }
}
