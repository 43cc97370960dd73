/*
 * Realm state here is plain Java rather than a native database. A static map of stores is keyed by
 * configuration path, and each store holds one list of model objects per class. An instance reads
 * the committed lists, or inside a write transaction a private copy that commit swaps in.
 * getInstance needs init first, and every call needs the thread that opened the instance.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm Java's Realm (io.realm:realm-android-library; its native core does not load
 * on the JVM). Each realm file (by path) is an in-memory store of model objects, one table per
 * model class, shared by every instance opened on it during the process.
 * <p>
 * As in Realm: writes run inside a write transaction (one writer at a time; the others wait),
 * readers see only committed data, a cancelled transaction leaves nothing behind, objects copied
 * in are deep copies (linked objects and lists included, {@code @Ignore} and transient fields
 * left out), objects copied out are detached deep copies, and an instance is used on the thread
 * that opened it and not after {@link #close()}.
 */
public class Realm implements Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /**
     * Nothing is ever written to the path: Realm keeps its data in that file across runs, but here
     * every store starts empty in a new process and is lost when the process ends.
     */
    private static final Map<String, Store> STORES = new HashMap<>();

    /** Work done by {@link #executeTransaction(Transaction)} inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** One realm's data: committed tables, schema version and the write lock. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        volatile Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        long schemaVersion;
        /** The instance holding the write transaction, if any. */
        volatile Realm writer;
    }

    private final Store store;
    final Thread thread;
    /** The tables being written; non-null only inside a write transaction. */
    private Map<Class<?>, List<RealmObject>> working;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
        this.thread = Thread.currentThread();
    }

    /** Prepares Realm for use; must run before any configuration is built or realm opened. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (STORES) {
            Store store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                store.schemaVersion = configuration.getSchemaVersion();
                STORES.put(configuration.getPath(), store);
            } else if (configuration.getSchemaVersion() < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.schemaVersion + ".");
            } else if (configuration.getSchemaVersion() > store.schemaVersion) {
                // Realm throws RealmMigrationNeededException here, while this stub throws
                // IllegalStateException, so code that catches the Realm exception type will not
                // catch this one.
                if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                            + " -> " + configuration.getSchemaVersion() + " and no migration was given.");
                }
                // Only a rise in schema version triggers this reset: a change to the model classes
                // without a new version passes unnoticed here, while Realm would find that the
                // schema differs and require a migration.
                store.writeLock.lock();
                try {
                    store.tables = new LinkedHashMap<>();
                    store.schemaVersion = configuration.getSchemaVersion();
                } finally {
                    store.writeLock.unlock();
                }
            }
            // Every call builds a fresh instance with its own closed flag. Realm instead hands
            // back one reference-counted instance per thread and configuration, so here closing
            // one instance never affects another.
            return new Realm(store);
        }
    }

    // ---- transactions ----

    /** Starts a write transaction, waiting while another instance holds one on the same realm. */
    public void beginTransaction() {
        checkIfValid();
        if (working != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : store.tables.entrySet()) {
            // Only the row lists are copied, not the objects, and managed objects are plain model
            // instances rather than Realm's proxies. Setting their fields outside a transaction is
            // therefore not rejected, and the change shows at once to every instance.
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        working = copy;
        store.writer = this;
    }

    /** Makes the transaction's writes visible to every instance on this realm. */
    public void commitTransaction() {
        checkInTransaction();
        store.tables = working;
        endTransaction();
    }

    /** Drops the transaction's writes. */
    public void cancelTransaction() {
        checkInTransaction();
        endTransaction();
    }

    public boolean isInTransaction() {
        return working != null;
    }

    /**
     * Runs the transaction and commits it; when it throws, the writes are cancelled and the
     * exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    private void endTransaction() {
        working = null;
        store.writer = null;
        store.writeLock.unlock();
    }

    // ---- writes ----

    /** Copies the object (with the objects and lists it links) into the realm. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.store == store) {
            return object;
        }
        return copy(object, new IdentityHashMap<>(), true);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        if (objects == null) {
            return new ArrayList<>();
        }
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        List<RealmObject> rows = working.remove(clazz);
        detach(rows);
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkInTransaction();
        for (List<RealmObject> rows : working.values()) {
            detach(rows);
        }
        working.clear();
    }

    void removeRow(RealmObject object) {
        checkInTransaction();
        List<RealmObject> rows = working.get(object.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    object.store = null;
                    return;
                }
            }
        }
        throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
    }

    private static void detach(List<RealmObject> rows) {
        if (rows != null) {
            for (RealmObject row : rows) {
                row.store = null;
            }
        }
    }

    // ---- reads ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Returns a detached deep copy of a managed object. */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null || realmObject.store != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copy(realmObject, new IdentityHashMap<>(), false);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** The rows of a class as this instance sees them: its own writes inside a transaction. */
    List<RealmObject> table(Class<?> clazz) {
        Map<Class<?>, List<RealmObject>> tables = working != null ? working : store.tables;
        List<RealmObject> rows = tables.get(clazz);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    // ---- life cycle ----

    /** Closes this instance; an open write transaction is cancelled. */
    @Override
    public void close() {
        checkThread();
        if (closed) {
            return;
        }
        if (working != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        checkThread();
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkThread() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (working == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- deep copies ----

    /**
     * Copies a model object field by field. When {@code manage} is set the copies (the object and
     * every linked object) are added to the realm's tables; otherwise they are detached.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E source, Map<Object, Object> done, boolean manage) {
        Object seen = done.get(source);
        if (seen != null) {
            return (E) seen;
        }
        E target = newInstance((Class<E>) source.getClass());
        done.put(source, target);
        for (Class<?> c = source.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, copyValue(field.get(source), done, manage));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot copy field " + field, e);
                }
            }
        }
        if (manage) {
            target.store = store;
            working.computeIfAbsent(target.getClass(), k -> new ArrayList<>()).add(target);
        }
        return target;
    }

    private Object copyValue(Object value, Map<Object, Object> done, boolean manage) {
        if (value instanceof RealmObject) {
            RealmObject linked = (RealmObject) value;
            if (manage && linked.store == store) {
                return linked;
            }
            return copy(linked, done, manage);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element, done, manage));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + clazz.getName() + " needs a no-argument constructor", e);
        }
    }
}
