// Stand-in for the hosted realtime database, which can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The value at a location as it was when read.
 */
public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.get(value, FirebaseDatabase.split(path)));
    }

    /**
     * Converts with Gson, which maps fields, unlike the real mapper, which uses public getters,
     * setters and fields and honours its own annotations.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        return FirebaseDatabase.gson.fromJson(FirebaseDatabase.gson.toJsonTree(value), valueType);
    }

    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }
}
