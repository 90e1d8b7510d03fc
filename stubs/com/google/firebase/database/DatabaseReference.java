// Stand-in for the hosted realtime database, which can't be had here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A location in the tree that can be written.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /**
     * Writes at once and returns a finished task, while the real reference finishes the task only
     * after the server confirms the write.
     */
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonList(path), Collections.singletonList(value));
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        List<List<String>> paths = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            paths.add(child(entry.getKey()).path);
            values.add(entry.getValue());
        }
        database.write(paths, values);
        return Tasks.forResult(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
