package io.realm;

/**
 * Stand-in for Realm Java's RealmObject (io.realm:realm-android-library; its native core does not
 * load on the JVM). Base class of the stored models. An object becomes managed when
 * {@link Realm#copyToRealm(RealmObject)} puts its copy into a realm; the copy then belongs to that
 * realm's in-memory store until it is deleted.
 */
public abstract class RealmObject {

    /** The store holding this object while it is managed; null for an unmanaged object. */
    transient Realm.Store store;

    /**
     * Deletes this object from its realm. Must run inside a write transaction on the realm's
     * thread.
     */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        Realm writer = store.writer;
        // A transaction open on another thread gives the write-transaction error here, where Realm
        // Java reports access from an incorrect thread.
        if (writer == null || writer.thread != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        writer.removeRow(this);
    }
}
