/*
 * Stand-in for the Firebase Realtime Database listener interface: the in-memory database in this
 * package calls onDataChange later on the main looper with a snapshot of the listened path;
 * nothing ever calls onCancelled, which exists only so the app's listeners compile.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
