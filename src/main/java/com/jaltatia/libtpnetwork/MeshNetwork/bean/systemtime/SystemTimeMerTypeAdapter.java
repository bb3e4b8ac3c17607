/*
 * Lets Gson store SystemTimeMerType as its JSON string instead of the constant name, in both
 * directions.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SystemTimeMerTypeAdapter extends TypeAdapter<SystemTimeMerType> {
    @Override
    public SystemTimeMerType read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String stringValue = reader.nextString();
        return SystemTimeMerType.fromString(stringValue);
    }

    @Override
    public void write(JsonWriter writer, SystemTimeMerType value) throws IOException {
        writer.value(value == null ? "" : value.toString());
    }
}
