/*
 * Converts between a JSON array of single-pair objects and a map from each object's key to a
 * FilterCategoryStatus. Values are read with FilterCategoryStatus.fromString and written with
 * getName.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.typeadapter;

import app.common.model.enums.FilterCategoryStatus;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FilterCategoryTypeAdapter extends TypeAdapter<Map<String, FilterCategoryStatus>> {

    @Override
    public Map<String, FilterCategoryStatus> read(JsonReader reader) throws IOException {
        Map<String, FilterCategoryStatus> map = new HashMap<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            String key = reader.nextName();
            String value = reader.nextString();
            FilterCategoryStatus category = FilterCategoryStatus.fromString(value);
            // A key repeated in the array overwrites the earlier entry, so the map can hold fewer
            // entries than the array had elements.
            map.put(key, category);
            reader.endObject();
        }
        reader.endArray();
        return map;
    }

    @Override
    public void write(JsonWriter writer, Map<String, FilterCategoryStatus> value) throws IOException {
        writer.beginArray();
        // Output order follows the map's key iteration order, which for a HashMap is not the order
        // the array was read in.
        for (String key : value.keySet()) {
            String filterCategoryName = value.get(key).getName();
            writer.beginObject();
            writer.name(key).value(filterCategoryName);
            writer.endObject();
        }
        writer.endArray();
    }
}
