package com.jaltatia.tdp.tlv.adapter;

import app.tlv.TlvDecoder;
import app.tlv.reader.TlvReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Reads a collection: every element the reader holds becomes one item, decoded as the
 * collection's element type (raw bytes when it has none).
 */
public class CollectionAdapterFactory implements TypeAdapterFactory {

    private final ObjectConstructorFactory constructorFactory;

    public CollectionAdapterFactory(ObjectConstructorFactory constructorFactory) {
        this.constructorFactory = constructorFactory;
    }

    static Type elementType(Type collectionType) {
        if (collectionType instanceof ParameterizedType) {
            return ((ParameterizedType) collectionType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * Reads the element at the reader's current tag: a value from the reader itself, anything else
     * from the nested TLV in the element's value.
     */
    static <E> E readElement(TypeAdapter<E> adapter, TlvReader reader) {
        if (adapter.isValue()) {
            return adapter.read(reader);
        }
        return adapter.read(new TlvReader(reader.readBytes()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final TlvDecoder decoder, final TypeToken<T> type) {
        if (!Collection.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        final TypeAdapter<Object> elementAdapter =
                decoder.getAdapter(new TypeToken<Object>(elementType(type.getType())));
        if (elementAdapter == null) {
            return null;
        }
        return new TypeAdapter<T>() {
            @Override
            public T read(TlvReader reader) {
                Collection<Object> collection = (Collection<Object>) constructorFactory.<T>construct(type.getRawType());
                while (reader.hasNext()) {
                    reader.readTag();
                    collection.add(readElement(elementAdapter, reader));
                }
                return (T) collection;
            }
        };
    }
}
