/*
 * Stand-in for the Firebase Realtime Database reference: a path into the in-memory FirebaseDatabase
 * tree. setValue writes (null deletes) and notifies changed listeners; both listener kinds get
 * their callbacks later on the main looper, never inside the call, like the real client.
 * removeEventListener stops a kept listener of this path from hearing later changes.
 */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        // No path check here. Firebase rejects child paths containing characters such as '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(db, FirebaseDatabase.normalize(this.path + "/" + path));
    }

    /**
     * Returns nothing here, while Firebase's setValue returns a Task that reports completion.
     */
    public void setValue(Object value) {
        db.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener l) {
        db.listen(path, l, true);
        return l;
    }

    public void addListenerForSingleValueEvent(ValueEventListener l) {
        db.listen(path, l, false);
    }

    public void removeEventListener(ValueEventListener l) {
        db.unlisten(path, l);
    }

    @Override
    public String toString() {
        return "memory://database/" + path;
    }
}
