// Stand-in for the Firebase realtime database's error (not served): the in-process tree never
// cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
}
