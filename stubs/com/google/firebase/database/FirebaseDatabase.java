// Stand-in for the Firebase realtime database (not served): one tree of values kept in this
// process (see DatabaseReference).
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(Logger.Level level) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }
}
