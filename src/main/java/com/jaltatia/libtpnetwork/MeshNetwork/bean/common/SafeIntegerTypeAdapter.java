/*
 * Gson adapter that reads an Integer field leniently. A value that nextInt cannot turn into an int
 * is logged, skipped and returned as null, so one malformed number does not abort deserialization
 * of the enclosing object.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.common;

import app.log.AppLog;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SafeIntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override // com.google.gson.TypeAdapter
    public Integer read(JsonReader jsonReader) throws IOException {
        try {
            // Numbers and numeric strings that fit in an int pass, so 42 or "42" give 42. Values
            // such as 3000000000, 1.5 or "abc" throw NumberFormatException, and true or an object
            // throws IllegalStateException.
            return Integer.valueOf(jsonReader.nextInt());
        } catch (IllegalStateException | NumberFormatException e) {
            AppLog.logThrowable(e, "");
            // The failed token is still pending, so skipValue moves the reader past it; otherwise
            // the next field read would start on the bad value.
            jsonReader.skipValue();
            return null;
        }
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter jsonWriter, Integer num) throws IOException {
        if (num != null) {
            jsonWriter.value(num);
        }
    }
}
