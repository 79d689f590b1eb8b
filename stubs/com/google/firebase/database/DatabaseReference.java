// Stand-in for Firebase Realtime Database (not served): one node of the local JSON tree that
// FirebaseDatabase keeps.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String key;

    DatabaseReference(FirebaseDatabase database, String key) {
        this.database = database;
        this.key = key;
    }

    /**
     * Delivers the node, or a snapshot of null when it is absent, on the main thread; a store that
     * cannot be read goes to onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final JsonElement node = database.readTree().get(key);
            main.post(() -> listener.onDataChange(new DataSnapshot(node)));
        } catch (IOException | RuntimeException e) {
            main.post(() -> listener.onCancelled(new DatabaseError()));
        }
    }

    /**
     * Stores the object's fields as the node's children.
     */
    public void setValue(Object value) {
        try {
            database.writeNode(key, new Gson().toJsonTree(value));
        } catch (IOException | RuntimeException e) {
            Log.e("FirebaseDatabase", "setValue failed: " + e);
        }
    }
}
