package com.jaltatia.tdp.tlv.adapter;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type to decode, as its full generic type and its raw class. Equal types make equal tokens, so
 * tokens key the decoder's adapter cache.
 */
public class TypeToken<T> {

    private final Type type;

    private final Class<? super T> rawType;

    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        this.type = type;
        this.rawType = (Class<? super T>) rawTypeOf(type);
    }

    public TypeToken(Class<T> type) {
        this((Type) type);
    }

    public Type getType() {
        return type;
    }

    public Class<? super T> getRawType() {
        return rawType;
    }

    private static Class<?> rawTypeOf(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeToken && type.equals(((TypeToken<?>) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
