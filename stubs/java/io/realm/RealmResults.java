package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmResults (io.realm:realm-android-library; its native core does not
 * load on the JVM): the managed objects a query found, readable while their realm is open.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    /**
     * The list is fixed when the query runs, so later additions or deletions never show, unlike
     * Realm Java's auto-updating results.
     */
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return rows.get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return rows.size();
    }
}
