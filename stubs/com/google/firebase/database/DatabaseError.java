/*
 * Stand-in for the Firebase Realtime Database error type: the in-memory database never fails,
 * so nothing creates one; the class only exists because ValueEventListener.onCancelled names it.
 */
package com.google.firebase.database;

/**
 * Empty here. Firebase's DatabaseError carries an error code and a message.
 */
public class DatabaseError {
}
