// Stand-in for the hosted realtime database, which can't be had here.
package com.google.firebase.database;

/**
 * Told the value at a location, once on registration and again on every change.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
