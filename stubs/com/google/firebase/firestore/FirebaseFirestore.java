/*
 * Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served). There is no
 * network: the documents live in a local in-memory store, which tests and the start command fill
 * with DocumentReference.set(fields) (and empty with delete()). Snapshot listeners get the current
 * state when they are added and again after every change of their document or collection, on the
 * main thread, as Firestore delivers them.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection name → document id → fields, in the order the documents were first set. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    /** Deliveries keyed by "collection" or "collection/document". */
    private final Map<String, List<Runnable>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized QuerySnapshot query(String collection) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        Map<String, Map<String, Object>> docs = collections.get(collection);
        if (docs != null) {
            // Documents come in the order they were first set, whereas Firestore orders a
            // collection's documents by id by default.
            for (Map<String, Object> fields : docs.values()) {
                documents.add(new DocumentSnapshot(fields));
            }
        }
        return new QuerySnapshot(documents);
    }

    synchronized DocumentSnapshot get(String collection, String id) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        return new DocumentSnapshot(docs != null ? docs.get(id) : null);
    }

    /** Stores the fields of a document (null removes it) and tells the listeners. */
    void write(String collection, String id, Map<String, Object> fields) {
        synchronized (this) {
            Map<String, Map<String, Object>> docs = collections.get(collection);
            if (docs == null) {
                docs = new LinkedHashMap<>();
                collections.put(collection, docs);
            }
            if (fields != null) {
                // Only the top-level map is copied, so nested maps or lists passed to set stay
                // shared with the caller, unlike Firestore, which converts them to its own stored
                // values.
                docs.put(id, Collections.unmodifiableMap(new LinkedHashMap<>(fields)));
            } else {
                docs.remove(id);
            }
        }
        deliver(collection);
        deliver(collection + "/" + id);
    }

    void listen(String path, Runnable delivery) {
        synchronized (this) {
            List<Runnable> list = listeners.get(path);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(path, list);
            }
            list.add(delivery);
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private void deliver(String path) {
        List<Runnable> list;
        synchronized (this) {
            list = listeners.containsKey(path) ? new ArrayList<>(listeners.get(path)) : Collections.<Runnable>emptyList();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable delivery : list) {
            main.post(delivery);
        }
    }
}
