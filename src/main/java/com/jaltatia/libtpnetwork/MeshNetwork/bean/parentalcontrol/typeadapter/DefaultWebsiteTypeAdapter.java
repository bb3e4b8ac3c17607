/*
 * Converts between a JSON array of one-pair objects keyed name and a Java list of those names. On
 * read it filters the entries; on write it wraps each string back as {"name": s}.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.typeadapter;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DefaultWebsiteTypeAdapter extends TypeAdapter<List<String>> {
    @Override
    public List<String> read(JsonReader reader) throws IOException {
        List<String> defaultWebsiteList = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Each element must hold exactly one name and a string or number value; a second pair
            // makes endObject throw.
            reader.beginObject();
            String key = reader.nextName();
            String value = reader.nextString();
            // Keeps a value only if its key is exactly name and the value is non-empty:
            // [{"name":"a"},{"id":"b"},{"name":""}] gives ["a"].
            if (!TextUtils.isEmpty(key) && key.equals("name") && !TextUtils.isEmpty(value)) {
                defaultWebsiteList.add(value);
            }
            reader.endObject();
        }
        reader.endArray();
        return defaultWebsiteList;
    }

    @Override
    public void write(JsonWriter writer, List<String> value) throws IOException {
        writer.beginArray();
        for (String defaultWebsiteName : value) {
            writer.beginObject();
            writer.name("name").value(defaultWebsiteName);
            writer.endObject();
        }
        writer.endArray();
    }
}
