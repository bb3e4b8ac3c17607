package com.jaltatia.libtpnetwork.MeshNetwork.bean.common;

import app.log.AppLog;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Lenient Integer adapter. A value that is not an integer yields null instead of aborting
 * deserialization of the enclosing object.
 */
public class SafeIntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override // com.google.gson.TypeAdapter
    public Integer read(JsonReader jsonReader) {
        try {
            return Integer.valueOf(jsonReader.B());
        } catch (IllegalStateException | NumberFormatException e) {
            AppLog.logThrowable(e, "");
            jsonReader.i0();
            return null;
        }
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter jsonWriter, Integer num) {
        // A null Integer writes nothing.
        if (num != null) {
            jsonWriter.value(num);
        }
    }
}
