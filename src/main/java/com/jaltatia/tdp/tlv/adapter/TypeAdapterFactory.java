package com.jaltatia.tdp.tlv.adapter;

import app.tlv.TlvDecoder;

/**
 * Makes the adapter for the types it handles, and null for any other type.
 */
public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(TlvDecoder decoder, TypeToken<T> type);
}
