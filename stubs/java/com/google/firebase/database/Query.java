package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Realtime Database's Query: a listener gets the node's value as soon as it
 * is added, as the real database delivers the cached value on attach.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        JsonElement node;
        try {
            node = database.readTree();
        } catch (IOException e) {
            listener.onCancelled(new DatabaseError(e.getMessage()));
            return listener;
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        // This fires once and synchronously, keyed by the full path; Firebase calls back later,
        // again on each change, and keys the snapshot by the last path segment.
        listener.onDataChange(new DataSnapshot(path, node));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
