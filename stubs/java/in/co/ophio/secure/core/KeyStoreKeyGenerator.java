/*
 * Key material is 32 SecureRandom bytes, kept as Base64 text in an ordinary private preferences
 * file with one entry per alias, where the library would wrap it with the Android key store.
 */
package in.co.ophio.secure.core;

import android.app.Application;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for in.co.ophio:secure-preferences' KeyStoreKeyGenerator (the library is not served by
 * Maven Central): gives the app a secret key of its own, generated once and kept under the alias.
 * The library keeps it wrapped by the Android key store, which the JVM host does not have; here it
 * is kept in a private preferences file.
 */
public class KeyStoreKeyGenerator {

    private static final String KEY_FILE = "in.co.ophio.secure.keys";

    private final Application application;
    private final String keyAlias;

    private KeyStoreKeyGenerator(Application application, String keyAlias) {
        this.application = application;
        this.keyAlias = keyAlias;
    }

    public static KeyStoreKeyGenerator get(Application application, String keyAlias) {
        if (application == null || keyAlias == null || keyAlias.isEmpty()) {
            throw new IllegalArgumentException("application and key alias are required");
        }
        return new KeyStoreKeyGenerator(application, keyAlias);
    }

    /** Returns the key stored under the alias, generating and storing a new one on first use. */
    public String loadOrGenerateKeys() throws GeneralSecurityException {
        SharedPreferences store = application.getSharedPreferences(KEY_FILE, Application.MODE_PRIVATE);
        String key = store.getString(keyAlias, null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.getEncoder().encodeToString(bytes);
            if (!store.edit().putString(keyAlias, key).commit()) {
                throw new GeneralSecurityException("could not store the key for " + keyAlias);
            }
        }
        return key;
    }
}
