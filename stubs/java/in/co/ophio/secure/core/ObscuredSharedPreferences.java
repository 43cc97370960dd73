package in.co.ophio.secure.core;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for in.co.ophio:secure-preferences' ObscuredSharedPreferences (the library is not served
 * by Maven Central): SharedPreferences over another SharedPreferences file in which every value is
 * stored as AES/CBC-encrypted text (random IV) and every key, when asked, as deterministically
 * encrypted text, both with a key derived from the secret.
 */
class ObscuredSharedPreferences implements SharedPreferences {

    private static final char SEPARATOR = '\u0001';

    private final SharedPreferences delegate;
    private final SecretKeySpec key;
    private final IvParameterSpec keyIv;
    private final boolean obfuscateKey;
    private final boolean obfuscateValue;
    private final List<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    ObscuredSharedPreferences(SharedPreferences delegate, String secret, boolean obfuscateKey, boolean obfuscateValue) {
        this.delegate = delegate;
        this.obfuscateKey = obfuscateKey;
        this.obfuscateValue = obfuscateValue;
        byte[] digest = sha256(secret);
        this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        this.keyIv = new IvParameterSpec(Arrays.copyOfRange(sha256("key-iv" + secret), 0, 16));
    }

    // ---- reads ----

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> e : delegate.getAll().entrySet()) {
            if (e.getValue() instanceof String) {
                all.put(decodeKey(e.getKey()), decodeValue((String) e.getValue()));
            }
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        String value = read(name);
        return value == null ? defValue : value;
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        String value = read(name);
        if (value == null) {
            return defValues;
        }
        Set<String> set = new LinkedHashSet<>();
        if (!value.isEmpty()) {
            set.addAll(Arrays.asList(value.split(String.valueOf(SEPARATOR), -1)));
        }
        return set;
    }

    @Override
    public int getInt(String name, int defValue) {
        String value = read(name);
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public long getLong(String name, long defValue) {
        String value = read(name);
        return value == null ? defValue : Long.parseLong(value);
    }

    @Override
    public float getFloat(String name, float defValue) {
        String value = read(name);
        return value == null ? defValue : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        String value = read(name);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean contains(String name) {
        return delegate.contains(encodeKey(name));
    }

    private String read(String name) {
        String stored = delegate.getString(encodeKey(name), null);
        return stored == null ? null : decodeValue(stored);
    }

    // ---- writes ----

    @Override
    public Editor edit() {
        return new ObscuredEditor(delegate.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    private class ObscuredEditor implements Editor {
        private final Editor editor;
        private final Set<String> changed = new HashSet<>();

        ObscuredEditor(Editor editor) {
            this.editor = editor;
        }

        private Editor put(String name, String value) {
            changed.add(name);
            editor.putString(encodeKey(name), encodeValue(value));
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            return value == null ? remove(name) : put(name, value);
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            return values == null ? remove(name) : put(name, String.join(String.valueOf(SEPARATOR), values));
        }

        @Override
        public Editor putInt(String name, int value) {
            return put(name, Integer.toString(value));
        }

        @Override
        public Editor putLong(String name, long value) {
            return put(name, Long.toString(value));
        }

        @Override
        public Editor putFloat(String name, float value) {
            return put(name, Float.toString(value));
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return put(name, Boolean.toString(value));
        }

        @Override
        public Editor remove(String name) {
            changed.add(name);
            editor.remove(encodeKey(name));
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            boolean done = editor.commit();
            notifyListeners();
            return done;
        }

        @Override
        public void apply() {
            editor.apply();
            notifyListeners();
        }

        private void notifyListeners() {
            for (String name : changed) {
                for (OnSharedPreferenceChangeListener listener : listeners) {
                    listener.onSharedPreferenceChanged(ObscuredSharedPreferences.this, name);
                }
            }
            changed.clear();
        }
    }

    // ---- encryption ----

    private String encodeKey(String name) {
        if (!obfuscateKey || name == null) {
            return name;
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(crypt(Cipher.ENCRYPT_MODE, keyIv, name.getBytes(StandardCharsets.UTF_8)));
    }

    private String decodeKey(String stored) {
        if (!obfuscateKey) {
            return stored;
        }
        return new String(crypt(Cipher.DECRYPT_MODE, keyIv, Base64.getUrlDecoder().decode(stored)), StandardCharsets.UTF_8);
    }

    private String encodeValue(String value) {
        if (!obfuscateValue) {
            return value;
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, new IvParameterSpec(iv), value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private String decodeValue(String stored) {
        if (!obfuscateValue) {
            return stored;
        }
        byte[] in = Base64.getDecoder().decode(stored);
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOf(in, 16));
        return new String(crypt(Cipher.DECRYPT_MODE, iv, Arrays.copyOfRange(in, 16, in.length)), StandardCharsets.UTF_8);
    }

    private byte[] crypt(int mode, IvParameterSpec iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, iv);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("preference could not be " + (mode == Cipher.ENCRYPT_MODE ? "encrypted" : "decrypted"), e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
