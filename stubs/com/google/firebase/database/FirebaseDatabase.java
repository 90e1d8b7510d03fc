// Stand-in for the hosted realtime database, which can't be had here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One JSON-like tree in memory: maps with sorted keys, and strings, booleans and numbers as leaves.
 * A write never changes a stored map; it puts new maps along the written path, so a value read
 * once stays as it was.
 */
public class FirebaseDatabase {

    static final Gson gson = new Gson();

    private static FirebaseDatabase instance;

    private Object root;
    private long lastPushTime;
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // a key of fixed width that grows with every call, so keys sort in the order they were made
    String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        return String.format(Locale.US, "-%019d", lastPushTime);
    }

    // writes every path in order, then tells each listener whose value changed
    void write(List<List<String>> paths, List<Object> values) {
        Object before = root;
        for (int i = 0; i < paths.size(); i++) {
            root = put(root, paths.get(i), 0, toStored(values.get(i)));
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            Object oldValue = registration.query.select(before);
            Object newValue = registration.query.select(root);
            if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
                post(registration, newValue);
            }
        }
    }

    void addListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        post(registration, query.select(root));
    }

    void removeListener(Query query, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.query.samePlace(query)) {
                registrations.remove(registration);
            }
        }
    }

    // tells the listener once, with the value at its path now, and keeps no registration
    void readOnce(final Query query, final ValueEventListener listener) {
        final Object value = query.select(root);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(query.ref(), value));
            }
        });
    }

    private void post(final Registration registration, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a listener removed after this was posted is not told
                if (registrations.contains(registration)) {
                    registration.listener.onDataChange(new DataSnapshot(registration.query.ref(), value));
                }
            }
        });
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    static Object get(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    // a copy of node with value at path; null removes it, and a map left empty goes too
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    // any value (map, bean, string, number, boolean) as the tree keeps it
    static Object toStored(Object value) {
        return value == null ? null : fromJson(gson.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            // a list is kept as a map from its indexes, as the service does
            JsonArray array = element.getAsJsonArray();
            TreeMap<String, Object> map = new TreeMap<>();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            // whole numbers are kept as Long, the rest as Double
            Number number = primitive.getAsNumber();
            double d = number.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return number.longValue();
            }
            return d;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    private static class Registration {

        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
