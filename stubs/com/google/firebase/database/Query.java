// Stand-in for the hosted realtime database, which can't be had here.
package com.google.firebase.database;

import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * A location in the tree, maybe narrowed to the one child whose key equals a given key.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String equalKey;

    Query(FirebaseDatabase database, List<String> path, String equalKey) {
        this.database = database;
        this.path = path;
        this.equalKey = equalKey;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    public Query orderByKey() {
        return new Query(database, path, null);
    }

    public Query equalTo(String key) {
        return new Query(database, path, key);
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    boolean samePlace(Query other) {
        return path.equals(other.path)
                && (equalKey == null ? other.equalKey == null : equalKey.equals(other.equalKey));
    }

    // the value this query sees in the tree under root
    Object select(Object root) {
        Object value = FirebaseDatabase.get(root, path);
        if (equalKey == null) {
            return value;
        }
        Object child = FirebaseDatabase.get(value, Collections.singletonList(equalKey));
        if (child == null) {
            return null;
        }
        TreeMap<String, Object> only = new TreeMap<>();
        only.put(equalKey, child);
        return only;
    }
}
