/*
 * The stub is always a plain ArrayList; Realm Java's RealmList extends AbstractList and can be
 * managed.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for Realm Java's RealmList (io.realm:realm-android-library; its native core does not
 * load on the JVM): the list type of model fields. Unmanaged it is a plain list; when its owner
 * is copied into a realm the list is copied too, element by element.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        addAll(Arrays.asList(objects));
    }
}
