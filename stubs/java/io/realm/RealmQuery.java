package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmQuery (io.realm:realm-android-library; its native core does not
 * load on the JVM): a query over all stored objects of one model class, in insertion order.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Returns the first object found, or null when there is none. */
    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Returns every object found. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows());
    }

    /** Returns the number of objects found. */
    public long count() {
        return rows().size();
    }

    private List<E> rows() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        // The query matches every object of the class; the stub has no filter or sort methods,
        // unlike Realm Java's RealmQuery.
        for (RealmObject row : realm.table(clazz)) {
            found.add(clazz.cast(row));
        }
        return found;
    }
}
