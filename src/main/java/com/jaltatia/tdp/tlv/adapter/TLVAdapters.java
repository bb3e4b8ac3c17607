/*
 * Builds one TypeAdapterFactory per value type, each answering only for its own boxed or primitive
 * class with an adapter that reads the current element's value through one TlvReader method.
 * Because these adapters report isValue, the collection and structure readers hand them the outer
 * reader, positioned just after a tag, instead of a nested reader over the value bytes.
 */
package com.jaltatia.tdp.tlv.adapter;

import app.tlv.TlvDecoder;
import app.tlv.reader.TlvReader;

/**
 * Adapters for single values: strings, the boxed and primitive numbers, booleans, bytes and chars,
 * and raw bytes for Object or byte[].
 */
public final class TLVAdapters {

    private TLVAdapters() {
    }

    private interface ValueReader<T> {
        T read(TlvReader reader);
    }

    /**
     * primitive is null when the type has none, as for String; a raw type is never null, so that
     * comparison then never matches.
     */
    private static <V> TypeAdapterFactory factory(final Class<V> boxed, final Class<?> primitive,
                                                  final ValueReader<V> valueReader) {
        return new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(TlvDecoder decoder, TypeToken<T> type) {
                Class<?> raw = type.getRawType();
                if (raw != boxed && raw != primitive) {
                    return null;
                }
                // A fresh adapter is made for each create call; the cast holds because raw is V or
                // the primitive that boxes to V.
                return (TypeAdapter<T>) new TypeAdapter<V>() {
                    @Override
                    public V read(TlvReader reader) {
                        return valueReader.read(reader);
                    }

                    @Override
                    public boolean isValue() {
                        return true;
                    }
                };
            }
        };
    }

    public static final TypeAdapterFactory stringFactory = factory(String.class, null, TlvReader::readString);

    public static final TypeAdapterFactory integerFactory = factory(Integer.class, int.class, TlvReader::readInt);

    public static final TypeAdapterFactory longFactory = factory(Long.class, long.class, TlvReader::readLong);

    public static final TypeAdapterFactory shortFactory = factory(Short.class, short.class, TlvReader::readShort);

    public static final TypeAdapterFactory doubleFactory = factory(Double.class, double.class, TlvReader::readDouble);

    public static final TypeAdapterFactory floatFactory = factory(Float.class, float.class, TlvReader::readFloat);

    public static final TypeAdapterFactory booleanFactory = factory(Boolean.class, boolean.class, TlvReader::readBoolean);

    public static final TypeAdapterFactory byteFactory = factory(Byte.class, byte.class, TlvReader::readByte);

    public static final TypeAdapterFactory charFactory = factory(Character.class, char.class, TlvReader::readChar);

    /**
     * Fields typed Object or byte[] get the value's bytes undecoded; this is also the element
     * adapter for raw collections, whose element type falls back to Object.
     */
    public static final TypeAdapterFactory objectFactory = factory(Object.class, byte[].class, TlvReader::readBytes);
}
