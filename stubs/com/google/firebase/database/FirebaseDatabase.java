// Stand-in for Firebase Realtime Database (not served): the database is a JSON tree kept in the
// local file named by the system property firebase.database.file (firebase-database.json in the
// working directory when it is not set); each top-level key is a node.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private File file() {
        return new File(System.getProperty("firebase.database.file", "firebase-database.json"));
    }

    /**
     * The whole tree; an absent or empty file is an empty tree. Throws when the file cannot be
     * read or holds no JSON object.
     */
    synchronized JsonObject readTree() throws IOException {
        File file = file();
        if (!file.exists()) {
            return new JsonObject();
        }
        JsonElement tree = JsonParser.parseString(Files.readString(file.toPath()));
        return tree.isJsonNull() ? new JsonObject() : tree.getAsJsonObject();
    }

    synchronized void writeNode(String key, JsonElement value) throws IOException {
        JsonObject tree = readTree();
        tree.add(key, value);
        Files.write(file().toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
    }
}
