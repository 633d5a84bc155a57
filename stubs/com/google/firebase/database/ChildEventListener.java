// Stand-in for the Firebase realtime database's child listener (not served): a child of the
// listened node was added (a), changed (b), removed or moved (c).
package com.google.firebase.database;

public interface ChildEventListener {
    void a(DataSnapshot snapshot, String previousChildName);

    void b(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void c(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
