package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's DatabaseReference: a path in the tree. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        // Unlike Firebase, this stub does not check the path for invalid characters.
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }
}
