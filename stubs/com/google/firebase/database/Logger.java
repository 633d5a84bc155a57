// Stand-in for the Firebase realtime database's log levels (not served).
package com.google.firebase.database;

public interface Logger {
    enum Level { ERROR }
}
