/*
 * Stand-in for Firestore's DocumentReference (not served), over the local store of
 * FirebaseFirestore. b(listener) is addSnapshotListener under its obfuscated name; set and delete
 * change the stored document (the real ones return a Task, these return when done).
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    /** addSnapshotListener: the listener gets the document now and after each change of it. */
    public void b(EventListener<DocumentSnapshot> listener) {
        // Unlike Firestore, nothing is returned to remove this listener, so it keeps receiving
        // changes for as long as the single store lives.
        store.listen(collection + "/" + id, () -> listener.onEvent(store.get(collection, id), null));
    }

    /** Replaces the document's fields. */
    public void set(Map<String, Object> data) {
        store.write(collection, id, data);
    }

    public void delete() {
        store.write(collection, id, null);
    }
}
