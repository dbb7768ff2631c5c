/*
 * Stand-in for Firestore's DocumentSnapshot (not served): a document's fields at one moment.
 * Obfuscated names: a() = exists(), f(Class) = toObject(Class), which maps the fields onto the
 * model's fields by name (with Gson, as Firestore maps them onto its properties).
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {
    private static final Gson GSON = new Gson();

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean a() {
        return data != null;
    }

    /** The document as a {@code valueType}, or null if it does not exist. */
    public <T> T f(Class<T> valueType) {
        // Gson matches fields by their Java names, so Firestore's @PropertyName annotation is
        // ignored here.
        return data == null ? null : GSON.fromJson(GSON.toJsonTree(data), valueType);
    }
}
