/*
 * Builds readers for tagged structures: create collects the tag-to-field map once per type, and
 * the returned adapter constructs a new instance on each read, walks the reader's elements and
 * hands each matched field to readField. readField gets its adapter from adapterFor, which prefers
 * a @TlvAdapterRef on the field, then one on the field's type, then the decoder's own lookup.
 */
package com.jaltatia.tdp.tlv.adapter;

import app.tlv.TlvDecoder;
import app.tlv.annotation.TlvAdapterRef;
import app.tlv.annotation.TlvField;
import app.tlv.annotation.TlvStructure;
import app.tlv.reader.TlvReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a class marked @TlvStructure: each element's tag picks the field whose @TlvField holds
 * it; a collection field gets one item per element with its tag; unknown tags are skipped. A
 * field or class with @TlvAdapterRef is read by that TypeAdapter class.
 */
public class TLVStructureAdapterFactory implements TypeAdapterFactory {

    private final ObjectConstructorFactory constructorFactory;

    public TLVStructureAdapterFactory(ObjectConstructorFactory constructorFactory) {
        this.constructorFactory = constructorFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final TlvDecoder decoder, final TypeToken<T> type) {
        final Class<? super T> raw = type.getRawType();
        if (!raw.isAnnotationPresent(TlvStructure.class)) {
            return null;
        }
        final Map<Short, Field> fields = new HashMap<>();
        // Walks from the class up through its superclasses; since the first field seen for a tag
        // is kept, a subclass field wins over an inherited one with the same tag.
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TlvField tag = field.getAnnotation(TlvField.class);
                if (tag != null && !Modifier.isStatic(field.getModifiers()) && !fields.containsKey(tag.value())) {
                    // Access is opened once here, so private fields can be set on every read.
                    field.setAccessible(true);
                    fields.put(tag.value(), field);
                }
            }
        }
        return new TypeAdapter<T>() {
            @Override
            public T read(TlvReader reader) {
                T instance = constructorFactory.construct(raw);
                while (reader.hasNext()) {
                    Field field = fields.get(reader.readTag());
                    if (field == null) {
                        continue;
                    }
                    try {
                        readField(decoder, instance, field, reader);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return instance;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private void readField(TlvDecoder decoder, Object instance, Field field, TlvReader reader)
            throws IllegalAccessException {
        // A collection field without its own adapter grows by one item per element carrying its
        // tag: three elements tagged 5 leave three items in that field. An existing collection,
        // such as one set by the field's initializer, is reused rather than replaced.
        if (Collection.class.isAssignableFrom(field.getType()) && field.getAnnotation(TlvAdapterRef.class) == null) {
            Collection<Object> collection = (Collection<Object>) field.get(instance);
            if (collection == null) {
                collection = constructorFactory.construct((Class<Object>) field.getType());
                field.set(instance, collection);
            }
            TypeAdapter<Object> elementAdapter = adapterFor(decoder,
                    new TypeToken<Object>(CollectionAdapterFactory.elementType(field.getGenericType())), null);
            // With no adapter for the element type, the element is dropped and the collection
            // stays as it is.
            if (elementAdapter != null) {
                collection.add(CollectionAdapterFactory.readElement(elementAdapter, reader));
            }
            return;
        }
        TypeAdapter<Object> adapter = adapterFor(decoder, new TypeToken<Object>(field.getGenericType()),
                field.getAnnotation(TlvAdapterRef.class));
        // With no adapter, the field keeps whatever value construction gave it.
        if (adapter != null) {
            field.set(instance, CollectionAdapterFactory.readElement(adapter, reader));
        }
    }

    @SuppressWarnings("unchecked")
    private TypeAdapter<Object> adapterFor(TlvDecoder decoder, TypeToken<Object> token, TlvAdapterRef ref) {
        if (ref == null) {
            ref = token.getRawType().getAnnotation(TlvAdapterRef.class);
        }
        if (ref != null) {
            // The referenced adapter class is built anew through its no-argument constructor on
            // each lookup; it is not cached.
            return (TypeAdapter<Object>) constructorFactory.construct((Class<Object>) ref.value());
        }
        return decoder.getAdapter(token);
    }
}
