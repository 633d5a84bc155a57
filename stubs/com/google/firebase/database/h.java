// Stand-in for the Firebase realtime database's obfuscated class annotation
// com.google.firebase.database.h (not served): a marker on a mapped model class.
package com.google.firebase.database;

public @interface h {
}
