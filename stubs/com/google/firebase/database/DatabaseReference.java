// Stand-in for the Firebase realtime database's reference and query (not served): a path into one
// tree of JSON values kept in this process, with the ordering and limits the list screens use.
// Writes finish at once; listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private static final JsonObject ROOT = new JsonObject();
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private final List<String> path;
    private String orderBy;
    private Double start;
    private int limit;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /** The node at a slash-separated path below this one. */
    public DatabaseReference a(String child) {
        List<String> p = new ArrayList<>(path);
        for (String s : child.split("/"))
            if (!s.isEmpty()) p.add(s);
        return new DatabaseReference(p);
    }

    /** Stores value (as its JSON tree) here. */
    public Task<Void> a(Object value) {
        write(new Gson().toJsonTree(value));
        return new Task<>(null, null);
    }

    /** Removes the value stored here. */
    public Task<Void> a() {
        write(null);
        return new Task<>(null, null);
    }

    /** Children ordered by the number under their child key. */
    public DatabaseReference b(String key) {
        DatabaseReference q = copy();
        q.orderBy = key;
        return q;
    }

    /** Only children whose order value is at least start. */
    public DatabaseReference a(double start) {
        DatabaseReference q = copy();
        q.start = start;
        return q;
    }

    /** Only the last n children in order. */
    public DatabaseReference a(int n) {
        DatabaseReference q = copy();
        q.limit = n;
        return q;
    }

    /** Reports the children now here as added, then each later addition, change and removal. */
    public void a(ChildEventListener listener) {
        Registration r = new Registration(this, listener);
        REGISTRATIONS.add(r);
        r.sync();
    }

    /** Reads the value here once. */
    public void a(ValueEventListener listener) {
        JsonElement value = node(path);
        DataSnapshot snapshot = new DataSnapshot(value == null ? null : value.deepCopy());
        post(() -> listener.onDataChange(snapshot));
    }

    /**
     * Stops a child listener added at this location, whatever its ordering and limits; one added
     * at another location goes on.
     */
    public void b(ChildEventListener listener) {
        REGISTRATIONS.removeIf(r -> r.listener == listener && r.query.path.equals(path));
    }

    private DatabaseReference copy() {
        DatabaseReference q = new DatabaseReference(path);
        q.orderBy = orderBy;
        q.start = start;
        q.limit = limit;
        return q;
    }

    private void write(JsonElement value) {
        if (path.isEmpty()) {
            if (value == null) new ArrayList<>(ROOT.keySet()).forEach(ROOT::remove);
        } else {
            JsonObject parent = ROOT;
            for (String s : path.subList(0, path.size() - 1)) {
                if (!(parent.get(s) instanceof JsonObject)) parent.add(s, new JsonObject());
                parent = parent.getAsJsonObject(s);
            }
            String key = path.get(path.size() - 1);
            if (value == null) parent.remove(key);
            else parent.add(key, value);
        }
        for (Registration r : new ArrayList<>(REGISTRATIONS)) r.sync();
    }

    private static JsonElement node(List<String> path) {
        JsonElement n = ROOT;
        for (String s : path) {
            if (!(n instanceof JsonObject)) return null;
            n = ((JsonObject) n).get(s);
        }
        return n;
    }

    private double order(JsonElement child) {
        JsonElement v = child instanceof JsonObject ? ((JsonObject) child).get(orderBy) : null;
        return v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? v.getAsDouble() : Double.NEGATIVE_INFINITY;
    }

    /** The children this query selects, in order, as copies. */
    private LinkedHashMap<String, JsonElement> children() {
        JsonElement n = node(path);
        List<Map.Entry<String, JsonElement>> list = new ArrayList<>();
        if (n instanceof JsonObject) list.addAll(((JsonObject) n).entrySet());
        list.sort(Map.Entry.comparingByKey());
        if (orderBy != null) {
            list.sort(Comparator.comparingDouble(e -> order(e.getValue())));
            if (start != null) list.removeIf(e -> order(e.getValue()) < start);
        }
        if (limit > 0 && list.size() > limit) list = list.subList(list.size() - limit, list.size());
        LinkedHashMap<String, JsonElement> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : list) result.put(e.getKey(), e.getValue().deepCopy());
        return result;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static class Registration {
        final DatabaseReference query;
        final ChildEventListener listener;
        Map<String, JsonElement> seen = new LinkedHashMap<>();

        Registration(DatabaseReference query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Reports what changed in the selected children since the last call. */
        void sync() {
            LinkedHashMap<String, JsonElement> now = query.children();
            for (Map.Entry<String, JsonElement> e : seen.entrySet())
                if (!now.containsKey(e.getKey())) deliver(() -> listener.onChildRemoved(new DataSnapshot(e.getValue())));
            String previous = null;
            for (Map.Entry<String, JsonElement> e : now.entrySet()) {
                JsonElement old = seen.get(e.getKey());
                DataSnapshot snapshot = new DataSnapshot(e.getValue());
                String prev = previous;
                if (old == null) deliver(() -> listener.a(snapshot, prev));
                else if (!old.equals(e.getValue())) deliver(() -> listener.b(snapshot, prev));
                previous = e.getKey();
            }
            seen = now;
        }

        /** Drops the call if the listener was stopped before it runs. */
        private void deliver(Runnable call) {
            post(() -> {
                if (REGISTRATIONS.contains(this)) call.run();
            });
        }
    }
}
