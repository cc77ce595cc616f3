// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): filters and ordering
// over one collection of the in-memory store. Documents come in id order unless ordered by a
// field; ordering by a field leaves out the documents that lack it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    static final Object MISSING = new Object();

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<Map<String, Object>>> filters;
    private final List<FieldPath> orderFields;
    private final List<Direction> orderDirections;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Predicate<Map<String, Object>>> filters,
                  List<FieldPath> orderFields, List<Direction> orderDirections) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
    }

    public Query whereEqualTo(FieldPath field, Object value) {
        Object wanted = BeanMapper.toStored(value);
        return filter(data -> {
            Object actual = fieldValue(data, field);
            return actual != MISSING && same(actual, wanted);
        });
    }

    public Query whereIn(FieldPath field, List<?> values) {
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        if (values.size() > 10) {
            throw new IllegalArgumentException("Invalid Query. 'in' filters support a maximum of 10 elements in the value array.");
        }
        List<?> wanted = (List<?>) BeanMapper.toStored(values);
        return filter(data -> {
            Object actual = fieldValue(data, field);
            return actual != MISSING && wanted.stream().anyMatch(item -> same(actual, item));
        });
    }

    public Query whereArrayContains(String field, Object value) {
        return whereArrayContains(FieldPath.fromDotSeparatedPath(field), value);
    }

    public Query whereArrayContains(FieldPath field, Object value) {
        Object wanted = BeanMapper.toStored(value);
        return filter(data -> {
            Object actual = fieldValue(data, field);
            return actual instanceof List && ((List<?>) actual).stream().anyMatch(item -> same(item, wanted));
        });
    }

    public Query orderBy(String field, Direction direction) {
        List<FieldPath> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(FieldPath.fromDotSeparatedPath(field));
        directions.add(direction);
        return new Query(firestore, collectionPath, filters, fields, directions);
    }

    /**
     * The task comes back already complete with the current contents, whereas the SDK's get()
     * completes later, after reading from its cache or server.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    /**
     * The metadataChanges argument is ignored; with INCLUDE the SDK would also raise events for
     * metadata-only changes.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<? super QuerySnapshot> listener) {
        return firestore.watch(this::run, listener);
    }

    private Query filter(Predicate<Map<String, Object>> predicate) {
        List<Predicate<Map<String, Object>>> all = new ArrayList<>(filters);
        all.add(predicate);
        return new Query(firestore, collectionPath, all, orderFields, orderDirections);
    }

    private QuerySnapshot run() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        List<Map<String, Object>> data = new ArrayList<>();
        for (DocumentSnapshot document : firestore.readCollection(collectionPath)) {
            Map<String, Object> fields = document.data();
            if (filters.stream().allMatch(f -> f.test(fields))
                    && orderFields.stream().allMatch(f -> fieldValue(fields, f) != MISSING)) {
                matches.add(document);
                data.add(fields);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            order.add(i);
        }
        Comparator<Integer> comparator = (a, b) -> 0;
        for (int i = 0; i < orderFields.size(); i++) {
            FieldPath field = orderFields.get(i);
            Comparator<Integer> byField = (a, b) -> compare(fieldValue(data.get(a), field), fieldValue(data.get(b), field));
            comparator = comparator.thenComparing(orderDirections.get(i) == Direction.DESCENDING ? byField.reversed() : byField);
        }
        // A stable sort over input in id order, so documents that tie keep ascending id order even
        // under DESCENDING, while the SDK breaks such ties by document id in the direction of the
        // last orderBy.
        Collections.sort(order, comparator);
        List<DocumentSnapshot> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(matches.get(i));
        }
        return new QuerySnapshot(sorted);
    }

    /** The value at the field path, or MISSING when a segment is absent. */
    @SuppressWarnings("unchecked")
    static Object fieldValue(Map<String, Object> data, FieldPath field) {
        Object value = data;
        for (String segment : field.segments) {
            if (!(value instanceof Map) || !((Map<String, Object>) value).containsKey(segment)) {
                return MISSING;
            }
            value = ((Map<String, Object>) value).get(segment);
        }
        return value;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    /** Order of values of mixed types: null, booleans, numbers, dates, strings, the rest. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        // Every value outside the five ranks, such as a list, a map or bytes, ties with every
        // other one here, whereas the SDK gives arrays, maps and bytes a fixed order of their own.
        if (rankA != rankB || rankA == 0 || rankA == 5) {
            return Integer.compare(rankA, rankB);
        }
        if (rankA == 2) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Date) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
