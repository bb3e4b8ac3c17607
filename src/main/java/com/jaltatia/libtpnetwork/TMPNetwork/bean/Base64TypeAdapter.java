/*
 * Gson adapter that keeps a string base64-encoded in JSON and decoded in memory, using DataCodec
 * in both directions.
 */
package com.jaltatia.libtpnetwork.TMPNetwork.bean;

import app.util.DataCodec;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Base64TypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        return DataCodec.base64Decode(in.nextString());
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {

        if (null != value) {
            out.value(DataCodec.base64Encode(value));
        }
    }
}
