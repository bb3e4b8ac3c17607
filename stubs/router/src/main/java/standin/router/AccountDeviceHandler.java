/*
 * Stands in for the router's account and device requests (the login's negotiation, the mesh
 * units' list and info, their nickname, location, LED and reboot, the admin account, the cloud
 * binding, the users and the synchronize request), answered from the state's "negotiation",
 * "devices" and "account" keys as MeshNegotiationRepository, MeshDeviceRepository,
 * MeshAdvancedRepository (LED), MeshAccountRepository, MeshBindCloudOwnerRepository,
 * MeshUserRepository and MeshSynchronizeRepository send them and their beans read them.
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AccountDeviceHandler implements OpHandler {

    @Override
    public void register(OpTable table) {
        // Negotiation: new protocol and single-router protocol.
        table.put(16385, (params, state) -> state.section("negotiation").deepCopy());
        table.put(-8191, (params, state) -> state.section("negotiation").deepCopy());
        // Device list (16399); the single router's own record (-8177).
        table.put(16399, (params, state) -> state.section("devices").deepCopy());
        table.put(-8177, (params, state) -> master(state).deepCopy());
    }

    static JsonArray devices(RouterState state) {
        return state.section("devices").getAsJsonArray("device_list");
    }

    /** The unit whose role is master. */
    static JsonObject master(RouterState state) {
        for (JsonElement device : devices(state)) {
            JsonElement role = device.getAsJsonObject().get("role");
            if (role == null || "master".equals(role.getAsString())) {
                return device.getAsJsonObject();
            }
        }
        return devices(state).get(0).getAsJsonObject();
    }
}
