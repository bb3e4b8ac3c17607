package com.jaltatia.tdp.tlv.adapter;

import app.tlv.reader.TlvReader;

/**
 * Reads one T from a TLV reader. A value adapter reads the value of one element; a structure or
 * collection adapter reads every element the reader holds.
 */
public abstract class TypeAdapter<T> {

    public abstract T read(TlvReader reader);

    /**
     * True for adapters that read a single element's value from the reader they are given.
     */
    public boolean isValue() {
        return false;
    }
}
