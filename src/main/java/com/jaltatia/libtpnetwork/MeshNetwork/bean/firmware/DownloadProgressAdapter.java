/*
 * Gson adapter attached through @JsonAdapter to the download_progress field of UpdateProgressBean.
 * Reading is lenient, and writing goes back through the serialization context.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads the download progress as an integer, falling back to 0 when it is missing or not numeric.
 */

public class DownloadProgressAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return 0;
        }
        try {
            // Non-numeric strings, arrays and objects make getAsNumber or intValue throw, and the
            // catch turns that into 0. A string "42" gives 42, and 42.9 is truncated to 42.
            return json.getAsNumber().intValue();
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializes with the field's declared type, so the progress is written as a plain JSON
        // number.
        return context.serialize(src, typeOfSrc);
    }
}
