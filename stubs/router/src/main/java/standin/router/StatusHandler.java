/*
 * Stands in for the router's signal source requests of the units' status pages, as
 * MeshDeviceRepository sends them: the signal level at which a unit hears each other unit (16532,
 * from the state's "signal" key: levels by unit, then by the unit heard), and a unit's chosen
 * signal source (16529: the topology, automatic or a unit, kept on the unit's record that the
 * device list answers).
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class StatusHandler implements OpHandler {
    @Override
    public void register(OpTable table) {
        table.put(16532, (params, state) -> {
            String deviceId = AccountDeviceHandler.text(params, "device_id");
            AccountDeviceHandler.unit(state, deviceId);
            JsonObject heard = state.section("signal").getAsJsonObject("levels").getAsJsonObject(deviceId);
            JsonArray list = new JsonArray();
            if (heard != null) {
                for (Map.Entry<String, JsonElement> level : heard.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("device_id", level.getKey());
                    item.add("signal_level", level.getValue());
                    list.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("device_list", list);
            return answer;
        });
        table.put(16529, (params, state) -> {
            JsonObject unit = AccountDeviceHandler.unit(state, AccountDeviceHandler.text(params, "device_id"));
            JsonElement topology = params.getAsJsonObject().get("topology");
            if (topology == null || !topology.isJsonObject()) {
                throw new OpError(-1);
            }
            String source = AccountDeviceHandler.text(topology, "device_id");
            if (!topology.getAsJsonObject().get("auto").getAsBoolean()) {
                AccountDeviceHandler.unit(state, source);
            }
            unit.add("topology", topology.deepCopy());
            return null;
        });
    }
}
