/*
 * Stand-in for Firestore's QuerySnapshot (not served): the documents of a collection at one
 * moment. g() = getDocuments() under its obfuscated name.
 */
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List<DocumentSnapshot> g() {
        return documents;
    }
}
