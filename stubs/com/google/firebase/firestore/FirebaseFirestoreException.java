/*
 * Stand-in for Firestore's FirebaseFirestoreException (not served): the error a snapshot listener
 * may get. The local store has no failures, so it never reports one.
 */
package com.google.firebase.firestore;

/**
 * Unlike Firestore's exception, this one carries no code or message.
 */
public class FirebaseFirestoreException extends Exception {
}
