/*
 * Checks that AppPreferences.init takes over the member ID and password from an older obscured
 * preferences file, and reads that file only while no member ID is stored. The test writes the
 * legacy file with obscured keys and values and a secret from the key store, then initialises and
 * reads the credentials. It then stores other credentials and initialises again to see that they
 * are kept.
 */
package com.dalvorix.ginzasix.prefs;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.co.ophio.secure.core.KeyStoreKeyGenerator;
import in.co.ophio.secure.core.ObscuredPreferencesBuilder;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void credentialsOfTheLegacyFileAreTakenOverOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = KeyStoreKeyGenerator.get(app, app.getPackageName()).loadOrGenerateKeys();
        ObscuredPreferencesBuilder legacy = new ObscuredPreferencesBuilder();
        legacy.setApplication(app);
        legacy.obfuscateValue(true);
        legacy.obfuscateKey(true);
        legacy.setSharePrefFileName("com.dalvorix.ginzasix.f.a");
        legacy.setSecret(key);
        // commit writes synchronously, so the entries are in the file before init runs.
        legacy.createSharedPrefs().edit().putString("memberId", "100000002").putString("password", "sixmember1").commit();

        AppPreferences.init(app);
        assertEquals("100000002", AppPreferences.getInstance().getMemberId());
        assertEquals("sixmember1", AppPreferences.getInstance().getPassword());

        // Once a member ID is stored, the legacy file is not read again.
        AppPreferences.getInstance().setMemberCredentials("100000001", "member2024");
        // The second init must keep 100000001; reading the legacy file again would bring back
        // 100000002.
        AppPreferences.init(app);
        assertEquals("100000001", AppPreferences.getInstance().getMemberId());
    }
}
