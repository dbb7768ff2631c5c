/*
 * Stand-in for Firestore's CollectionReference (not served), over the local store of
 * FirebaseFirestore. b(listener) is addSnapshotListener under its obfuscated name.
 */
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path, documentPath);
    }

    /** addSnapshotListener: the listener gets every document of the collection now and after each change. */
    public void b(EventListener<QuerySnapshot> listener) {
        // Unlike Firestore, which returns a ListenerRegistration, this returns nothing, so the
        // listener can never be removed.
        store.listen(path, () -> listener.onEvent(store.query(path), null));
    }
}
