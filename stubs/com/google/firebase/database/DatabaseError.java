// Stand-in for the hosted realtime database, which can't be had here.
package com.google.firebase.database;

/**
 * A failed read. The in-memory tree never fails, so none is made here.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
