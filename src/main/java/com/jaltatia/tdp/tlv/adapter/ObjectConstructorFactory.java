/*
 * Creates the empty objects the TLV adapters fill: interfaces and abstract classes get a default
 * collection, concrete classes are built reflectively, and anything else fails with
 * IllegalArgumentException.
 */
package com.jaltatia.tdp.tlv.adapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes new instances for decoding: the class's own no-argument constructor, or an ArrayList or
 * LinkedHashSet for a collection interface.
 */
public class ObjectConstructorFactory {

    @SuppressWarnings("unchecked")
    public <T> T construct(Class<? super T> type) {
        if (type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            // Set is tested first because every Set is also a Collection; a LinkedHashSet keeps
            // the items in the order they were decoded.
            if (Set.class.isAssignableFrom(type)) {
                return (T) new LinkedHashSet<>();
            }
            if (Collection.class.isAssignableFrom(type)) {
                return (T) new ArrayList<>();
            }
            // Other abstract types, such as Map, cannot be built here.
            throw new IllegalArgumentException("cannot construct " + type.getName());
        }
        try {
            Constructor<? super T> constructor = type.getDeclaredConstructor();
            // Lets private no-argument constructors be used as well.
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot construct " + type.getName(), e);
        }
    }
}
