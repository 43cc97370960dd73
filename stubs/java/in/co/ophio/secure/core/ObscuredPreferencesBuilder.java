package in.co.ophio.secure.core;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Stand-in for in.co.ophio:secure-preferences' ObscuredPreferencesBuilder (the library is not
 * served by Maven Central): builds SharedPreferences whose keys and values are stored AES-encrypted
 * with a secret in the named preferences file.
 */
public class ObscuredPreferencesBuilder {

    private Application application;
    private boolean obfuscateValue;
    private boolean obfuscateKey;
    private String sharePrefFileName;
    private String secret;

    public ObscuredPreferencesBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ObscuredPreferencesBuilder obfuscateValue(boolean obfuscateValue) {
        this.obfuscateValue = obfuscateValue;
        return this;
    }

    public ObscuredPreferencesBuilder obfuscateKey(boolean obfuscateKey) {
        this.obfuscateKey = obfuscateKey;
        return this;
    }

    public ObscuredPreferencesBuilder setSharePrefFileName(String sharePrefFileName) {
        this.sharePrefFileName = sharePrefFileName;
        return this;
    }

    public ObscuredPreferencesBuilder setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public SharedPreferences createSharedPrefs() {
        if (application == null || sharePrefFileName == null || secret == null) {
            throw new IllegalStateException("application, file name and secret must be set");
        }
        SharedPreferences delegate = application.getSharedPreferences(sharePrefFileName, Application.MODE_PRIVATE);
        return new ObscuredSharedPreferences(delegate, secret, obfuscateKey, obfuscateValue);
    }
}
