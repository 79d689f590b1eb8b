// Stand-in for Firebase Realtime Database (not served): a read that failed.
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
