// Stand-in for the unserved Firebase Firestore SDK: a small in-memory document store. Documents
// live in this process only; configs are seeded from stubs/firestore-seed.json (or the path in the
// system property firestore.seed, or a class-path resource firestore-seed.json). Snapshot
// listeners are called on the main Looper after each change of what they watch. The static
// writeDocument/readDocument/resetForTests calls are for tests and tools (the doctors' side),
// never for app code.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseFirestore instance;

    /** Document path to stored data; sorted, so a collection's documents come in id order. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseFirestore() {
        loadSeed();
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        checkPath(collectionPath, 1);
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- Test and tool calls (not app code) ----

    /** Sets a document as another client would (for example the doctors' side); a bean or a map. */
    public static void writeDocument(String documentPath, Object data) {
        FirebaseFirestore store = getInstance();
        checkPath(documentPath, 0);
        List<Write> writes = new ArrayList<>();
        writes.add(Write.set(documentPath, BeanMapper.toDocument(data)));
        store.commit(writes);
    }

    /** A copy of a stored document's data, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> readDocument(String documentPath) {
        FirebaseFirestore store = getInstance();
        synchronized (store) {
            return (Map<String, Object>) BeanMapper.copy(store.documents.get(documentPath));
        }
    }

    /**
     * Forgets every document and listener and starts again from the seed, in the same instance: the
     * app's services, made before a test's reset, hold it.
     */
    public static synchronized void resetForTests() {
        if (instance != null) {
            synchronized (instance) {
                for (Watch watch : instance.watches) {
                    watch.removed = true;
                }
                instance.watches.clear();
                instance.documents.clear();
                instance.loadSeed();
            }
        }
    }

    // ---- Store internals ----

    static String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    /** parity 1: a collection path (odd segment count), 0: a document path. */
    static void checkPath(String path, int parity) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")
                || path.split("/").length % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document") + " path: " + path);
        }
    }

    synchronized DocumentSnapshot read(String path) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) BeanMapper.copy(documents.get(path));
        return new DocumentSnapshot(path, data);
    }

    synchronized List<DocumentSnapshot> readCollection(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                break;
            }
            if (entry.getKey().indexOf('/', prefix.length()) < 0) {
                result.add(read(entry.getKey()));
            }
        }
        return result;
    }

    /** Applies the writes all together, or none of them when one fails. */
    Task<Void> commit(List<Write> writes) {
        synchronized (this) {
            Map<String, Map<String, Object>> staged = new HashMap<>();
            for (Write write : writes) {
                Map<String, Object> current = staged.containsKey(write.path) ? staged.get(write.path) : documents.get(write.path);
                if (write.field != null && current == null) {
                    return Tasks.forException(new FirebaseFirestoreException(
                            "No document to update: " + write.path, FirebaseFirestoreException.Code.NOT_FOUND));
                }
                staged.put(write.path, write.applyTo(current));
            }
            for (Map.Entry<String, Map<String, Object>> entry : staged.entrySet()) {
                if (entry.getValue() == null) {
                    documents.remove(entry.getKey());
                } else {
                    documents.put(entry.getKey(), entry.getValue());
                }
            }
            for (Watch watch : new ArrayList<>(watches)) {
                watch.refresh();
            }
        }
        return Tasks.forResult(null);
    }

    /** Registers a listener; the first snapshot and each changed one are posted to the main Looper. */
    synchronized <T> ListenerRegistration watch(Supplier<T> snapshot, EventListener<? super T> listener) {
        Watch watch = new Watch(snapshot, listener);
        watches.add(watch);
        watch.refresh();
        return watch;
    }

    private void loadSeed() {
        try {
            File file = new File(System.getProperty("firestore.seed", "stubs/firestore-seed.json"));
            InputStream in = file.isFile() ? Files.newInputStream(file.toPath())
                    : FirebaseFirestore.class.getClassLoader().getResourceAsStream("firestore-seed.json");
            if (in == null) {
                return;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> seed = (Map<String, Object>) BeanMapper.fromJson(JsonParser.parseReader(reader));
                for (Map.Entry<String, Object> entry : seed.entrySet()) {
                    checkPath(entry.getKey(), 0);
                    documents.put(entry.getKey(), BeanMapper.toDocument(entry.getValue()));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the Firestore seed", e);
        }
    }

    /** One pending change of a document: a set (data), an update (field and value) or a delete. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final FieldPath field;
        final Object value;

        private Write(String path, Map<String, Object> data, FieldPath field, Object value) {
            this.path = path;
            this.data = data;
            this.field = field;
            this.value = value;
        }

        static Write set(String path, Map<String, Object> data) {
            return new Write(path, data, null, null);
        }

        static Write update(String path, String field, Object value) {
            return new Write(path, null, FieldPath.fromDotSeparatedPath(field), BeanMapper.toStored(value));
        }

        static Write delete(String path) {
            return new Write(path, null, null, null);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> applyTo(Map<String, Object> current) {
            if (field == null) {
                return (Map<String, Object>) BeanMapper.copy(data);
            }
            Map<String, Object> result = (Map<String, Object>) BeanMapper.copy(current);
            Map<String, Object> parent = result;
            for (String segment : field.segments.subList(0, field.segments.size() - 1)) {
                Object child = parent.get(segment);
                if (!(child instanceof Map)) {
                    child = new java.util.LinkedHashMap<String, Object>();
                    parent.put(segment, child);
                }
                parent = (Map<String, Object>) child;
            }
            parent.put(field.segments.get(field.segments.size() - 1), BeanMapper.copy(value));
            return result;
        }
    }

    /** A registered snapshot listener; it hears only of snapshots that differ from the last one. */
    private final class Watch implements ListenerRegistration {
        private final Supplier<?> snapshot;
        private final EventListener<Object> listener;
        private Object lastContent = this;
        volatile boolean removed;

        @SuppressWarnings("unchecked")
        Watch(Supplier<?> snapshot, EventListener<?> listener) {
            this.snapshot = snapshot;
            this.listener = (EventListener<Object>) listener;
        }

        void refresh() {
            Object value = snapshot.get();
            Object content = value instanceof DocumentSnapshot ? ((DocumentSnapshot) value).content()
                    : ((QuerySnapshot) value).content();
            if (removed || Objects.equals(content, lastContent)) {
                return;
            }
            lastContent = content;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    listener.onEvent(value, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }
}
