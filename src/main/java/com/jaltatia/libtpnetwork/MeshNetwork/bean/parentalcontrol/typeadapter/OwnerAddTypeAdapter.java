/*
 * Converts between a JSON array of single-pair objects and a list of owner ID strings, keeping
 * array order.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OwnerAddTypeAdapter extends TypeAdapter<List<String>> {
    @Override
    public List<String> read(JsonReader reader) throws IOException {
        List<String> ownerIdList = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            // The key is read and discarded, so any key is accepted: [{"owner_id":"7"},{"id":"8"}]
            // reads as ["7","8"].
            reader.nextName();
            ownerIdList.add(reader.nextString());
            reader.endObject();
        }
        reader.endArray();
        return ownerIdList;
    }

    @Override
    public void write(JsonWriter writer, List<String> list) throws IOException {
        writer.beginArray();
        for (String ownerId : list) {
            writer.beginObject();
            // Writing always uses the key owner_id, so a read followed by a write can change the
            // keys.
            writer.name("owner_id").value(ownerId);
            writer.endObject();
        }
        writer.endArray();
    }
}
