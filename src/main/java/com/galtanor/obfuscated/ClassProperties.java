/*
 * Collects the bean-style properties of a class by reflection, meaning its non-static fields plus
 * its get, is and set methods, and links each class's result to that of its superclass. Instances
 * are created and cached per thread through forClass; the constructor builds the superclass chain
 * first. Lookups walk the chain from the class upward, so a property declared in a subclass hides
 * one of the same name further up.
 */
package com.galtanor.obfuscated;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ClassProperties {
    // stored as a thread local to be handled thread safe
    private static ThreadLocal<Map<Class, ClassProperties>> cache =
            new ThreadLocal<Map<Class, ClassProperties>>();

    /**
     * Sorted by name, and holds only this class's own declarations, not inherited ones.
     */
    private Map<String, BeanProperty> properties;

    private Class beanClass;
    private ClassProperties parent;

    protected ClassProperties(Class beanClass) {
        this.beanClass = beanClass;
        // Recurses through forClass; the chain ends when getSuperclass returns null, as it does
        // for Object and for interfaces, because forClass then returns null.
        parent = ClassProperties.forClass(beanClass.getSuperclass());

        scanProperties();
    }

    public static ClassProperties forClass(Class Class) {
        // Each thread gets its own map, so different threads build separate ClassProperties for
        // the same class and share nothing.
        if (cache.get() == null) {
            cache.set(new HashMap<Class, ClassProperties>());
        }
        if (Class == null) {
            return null;
        }
        // The entry is stored only after construction finishes, so superclasses, which are built
        // inside the constructor, enter the cache before the class itself.
        if (!cache.get().containsKey(Class)) {
            cache.get().put(Class, new ClassProperties(Class));

        }
        return cache.get().get(Class);
    }

    private void mergeMissing(Map<String, BeanProperty> dst, Map<String, BeanProperty> src) {
        for (String name : src.keySet()) {
            if (!dst.containsKey(name)) {
                dst.put(name, src.get(name));
            }
        }
    }

    private void scanProperties() {
        properties = new TreeMap<String, BeanProperty>();

        // Fields are added first, so a getter or setter whose derived name matches a field
        // attaches to that field's entry instead of creating a new one.
        Field[] fields = beanClass.getDeclaredFields();

        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                if (!properties.containsKey(field.getName())) {
                    properties.put(field.getName(), new BeanProperty(field, this));
                }
            }
        }

        Method[] methods = beanClass.getDeclaredMethods();
        for (Method method : methods) {
            if (!Modifier.isStatic(method.getModifiers())) {
                int parameter = method.getParameterTypes().length;
                String name = method.getName();

                // Names of three characters or fewer are skipped unless they start with is, so a
                // bare get or set method is ignored. For example, getFooBar gives fooBar, isReady
                // gives ready and setURL gives URL.
                if (name.length() > 3 || name.startsWith("is")) {
                    if (parameter == 0) {
                        if (name.startsWith("get")) {
                            String pname = decapitalize(name.substring(3));
                            if (!properties.containsKey(pname)) {
                                properties.put(pname, new BeanProperty(pname, this));
                            }
                            properties.get(pname).setGetter(method);
                        }
                        else if (name.startsWith("is")) {
                            String pname = decapitalize(name.substring(2));
                            if (!properties.containsKey(pname)) {
                                properties.put(pname, new BeanProperty(pname, this));
                            }
                            properties.get(pname).setGetter(method);
                        }
                    }
                    else if (parameter == 1) {
                        if (name.startsWith("set")) {
                            String pname = decapitalize(name.substring(3));
                            if (!properties.containsKey(pname)) {
                                properties.put(pname, new BeanProperty(pname, this));
                            }
                            properties.get(pname).setSetter(method);
                        }
                    }
                }
            }
        }

        // Entries for which isUnused returns true are removed through the iterator, so the map is
        // not modified behind the loop.
        for (Iterator<BeanProperty> iter = properties.values().iterator(); iter.hasNext();) {
            BeanProperty b = iter.next();
            if (b.isUnused()) {
                iter.remove();
            }
        }
    }

    // lower-cases the first letter unless the name starts with two capitals
    private String decapitalize(String s) {
        // For example, x gives x, X gives x, Name gives name, and URL stays URL.
        if (s.length() < 2) {
            return s.toLowerCase();
        }
        else if (Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
            return s;
        }
        else {
            char[] result = s.toCharArray();
            result[0] = Character.toLowerCase(result[0]);
            return new String(result);
        }
    }

    public ClassProperties getParent() {
        return parent;
    }

    /**
     * Searches the nearest class first, so a property declared in the subclass wins over an
     * inherited one.
     */
    public BeanProperty getProperty(String name) {
        ClassProperties c = this;
        do {
            BeanProperty bp = c.properties.get(name);
            if (bp != null) {
                return bp;
            }
            c = c.parent;
        } while (c != null);
        return null;
    }

    public Collection<BeanProperty> getProperties() {
        // Starts from a copy of this class's properties, so merging never changes its own map;
        // ancestors only fill in names that are not yet present.
        Map<String, BeanProperty> props = new TreeMap<String, BeanProperty>(properties);
        ClassProperties p = parent;
        while (p != null) {
            mergeMissing(props, p.properties);
            p = p.parent;
        }
        return props.values();
    }

    public boolean hasProperty(String name) {
        if (properties.containsKey(name) || (parent != null && parent.hasProperty(name))) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Looks only at fields declared on this exact class, not inherited ones, and returns null
     * instead of throwing when none matches.
     */
    protected Field getDeclaredField(String name) {
        Field f = null;
        try {
            f = beanClass.getDeclaredField(name);
        }
        catch (NoSuchFieldException e) {
        }
        return f;
    }

}
