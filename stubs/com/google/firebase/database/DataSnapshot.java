// Stand-in for the Firebase realtime database's snapshot (not served): a copy of a stored JSON
// value, mapped back to a class with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The value as an instance of cls, or null where nothing is stored. */
    public <T> T getValue(Class<T> cls) {
        return value == null ? null : new Gson().fromJson(value, cls);
    }
}
