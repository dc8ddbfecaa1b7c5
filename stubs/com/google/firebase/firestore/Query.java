// Stand-in for Cloud Firestore's Query: range filters and a limit over one collection of the stand-in store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Unlike Firestore's Query, whose get answers asynchronously from the backend, this stub filters
 * the in-memory store and answers at once with an already completed Task. It offers only the two
 * inclusive range filters and limit. It gives the same result order, by the filtered field and
 * then by document id, because the store hands documents over in id order and the sort keeps ties
 * in that order.
 */
public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<Filter>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.limit = limit;
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, +1, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, -1, value);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("A query limit must be above 0, not " + limit);
        }
        return new Query(firestore, collectionPath, filters, limit);
    }

    /**
     * The matching documents, ordered by the range-filtered field (as Firestore orders a query
     * with an inequality filter), then by document id.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (Object[] doc : firestore.readCollection(collectionPath)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) doc[1];
            boolean ok = true;
            for (Filter filter : filters) {
                ok &= filter.matches(data);
            }
            if (ok) {
                matches.add(new DocumentSnapshot((String) doc[0], data));
            }
        }
        if (!filters.isEmpty()) {
            final String field = filters.get(0).field;
            Collections.sort(matches, new Comparator<DocumentSnapshot>() {
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    Integer c = compareValues(a.get(field), b.get(field));
                    return c != null ? c : 0;
                }
            });
        }
        if (limit > 0 && matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }

    private Query where(String field, int direction, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("A range filter on " + field
                    + " needs a value to compare with, not null");
        }
        if (!filters.isEmpty() && !filters.get(0).field.equals(field)) {
            throw new IllegalArgumentException("The range filters of one query all compare the same field; "
                    + "this one has " + filters.get(0).field + " and " + field);
        }
        List<Filter> next = new ArrayList<>(filters);
        next.add(new Filter(field, direction, StoredData.from(value)));
        return new Query(firestore, collectionPath, next, limit);
    }

    /**
     * Compares two stored values of the same kind (numbers, strings, booleans, dates, geo points);
     * null when they are of different kinds, which a range filter never matches.
     */
    static Integer compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        } else if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        } else if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        } else if (a instanceof GeoPoint && b instanceof GeoPoint) {
            return ((GeoPoint) a).compareTo((GeoPoint) b);
        }
        return null;
    }

    private static final class Filter {
        final String field;
        /** +1: value >= bound; -1: value <= bound */
        final int direction;
        final Object bound;

        Filter(String field, int direction, Object bound) {
            this.field = field;
            this.direction = direction;
            this.bound = bound;
        }

        boolean matches(Map<String, Object> data) {
            Integer c = compareValues(DocumentSnapshot.field(data, field), bound);
            return c != null && (direction > 0 ? c >= 0 : c <= 0);
        }
    }
}
