package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for Firebase Realtime Database (not served): the database tree is a JSON file on this
 * machine, named by the system property {@code firebase.database.file} (default
 * {@code stubs/firebase/database.json}), read again each time a listener attaches.
 */
public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Reads the whole tree; a missing or unreadable file is a database error. */
    JsonElement readTree() throws IOException {
        // Reads a local file again on each call, with no cache and no server sync, unlike
        // Firebase.
        String file = System.getProperty(FILE_PROPERTY, "stubs/firebase/database.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read the database file " + file, e);
        }
    }
}
