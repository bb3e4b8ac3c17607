/*
 * Stands in for the router's network settings (the app's wireless, bandwidth switch, WAN, DSL WAN,
 * advanced, port forwarding, DDNS, IPv6 firewall, client lease and address reservation requests),
 * each kept under its own key of the router state: a read answers the key's object, a write merges
 * the request into it, and the list requests add, change and remove entries of the key's list.
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class NetworkSettingsHandler implements OpHandler {

    @Override
    public void register(OpTable table) {
        // Wireless: host and guest networks of each band (names and passwords in Base64, as the
        // app sends them); a write carries only the bands and fields it changes.
        setting(table, "wireless", 16393, 16392);
        setting(table, "wireless", -8146, -8145);
        // Bandwidth switch: a new bandwidth takes the state's switch time, after which the status
        // reads done.
        table.put(0x42F0, (params, state) -> state.section("bandwidth_switch").deepCopy());
        table.put(0x42F1, (params, state) -> {
            JsonObject bandwidth = state.section("bandwidth_switch");
            merge(bandwidth, params);
            bandwidth.addProperty("status", "switching");
            bandwidth.addProperty("switch_done_at", System.currentTimeMillis() + bandwidth.get("switch_seconds").getAsLong() * 1000);
            JsonObject answer = new JsonObject();
            answer.add("countdown", bandwidth.get("switch_seconds"));
            return answer;
        });
        table.put(0x42F2, (params, state) -> {
            JsonObject bandwidth = state.section("bandwidth_switch");
            if (bandwidth.has("switch_done_at") && System.currentTimeMillis() >= bandwidth.get("switch_done_at").getAsLong()) {
                bandwidth.addProperty("status", "success");
                bandwidth.remove("switch_done_at");
            }
            JsonObject answer = new JsonObject();
            answer.add("status", bandwidth.get("status"));
            return answer;
        });
        // Internet: IPv4 and IPv6 WAN (connection type and its fields), their link state, DSL WAN.
        setting(table, "wan_ipv4", 0x4004, 0x4005);
        setting(table, "wan_ipv4", 0xE02C, 0xE02D);
        setting(table, "wan_ipv6", 0x4006, 0x4007);
        table.put(0x400C, NetworkSettingsHandler::internetStatus);
        table.put(0xE028, NetworkSettingsHandler::internetStatus);
        setting(table, "dsl_wan", 0x42A2, 0x42A3);
        // Advanced settings, each a read and a write of its own object.
        setting(table, "lan_ip", 16913, 16914);
        setting(table, "dhcp_server", 16915, 16916);
        setting(table, "smart_dhcp", 16530, 16531);
        setting(table, "vlan", 16909, 16910);
        setting(table, "iptv", 16932, 16933);
        setting(table, "mac_clone", 16934, 16935);
        setting(table, "upnp", 16970, 16971);
        setting(table, "sip_alg", 16925, 16926);
        setting(table, "fast_roaming", 16904, 16905);
        setting(table, "beamforming", 16923, 16924);
        setting(table, "bandwidth_enhance", 16977, 16978);
        setting(table, "dsl_setting", 17056, 17057);
        table.put(16957, (params, state) -> state.section("client_lease").deepCopy());
        // DHCP address reservations (the LAN IP page keeps its new subnet around them).
        table.put(0x4218, (params, state) -> state.section("address_reservation").deepCopy());
        table.put(17096, (params, state) -> state.section("antenna_switch").deepCopy());
        table.put(17097, (params, state) -> {
            merge(state.section("antenna_switch"), params);
            return null;
        });
        // DDNS: the setting and its connection info; a write is the connection info, which turns
        // DDNS on.
        table.put(16592, (params, state) -> state.section("ddns").deepCopy());
        table.put(16593, (params, state) -> {
            JsonObject ddns = state.section("ddns");
            merge(ddns.getAsJsonObject("ddns_info"), params);
            ddns.addProperty("ddns_enable", true);
            ddns.addProperty("ap_changed", false);
            return null;
        });
        // Port forwarding: a list of rules, each with the id the router gives it.
        table.put(16560, (params, state) -> state.section("port_forwarding").deepCopy());
        table.put(16561, NetworkSettingsHandler::addPortForwarding);
        table.put(16562, (params, state) -> {
            JsonObject rule = params.getAsJsonObject();
            merge(portForwardingRule(state, rule.get("port_forwarding_id").getAsString()), rule);
            return null;
        });
        table.put(16563, (params, state) -> {
            JsonArray rules = state.section("port_forwarding").getAsJsonArray("port_forwarding_list");
            rules.remove(portForwardingRule(state, params.getAsJsonObject().get("port_forwarding_id").getAsString()));
            return null;
        });
        // IPv6 firewall: the whole rule list is written at once, up to the list's limit.
        table.put(0x4240, (params, state) -> state.section("ipv6_firewall").deepCopy());
        table.put(0x4241, (params, state) -> {
            JsonObject firewall = state.section("ipv6_firewall");
            JsonArray rules = params.getAsJsonObject().getAsJsonArray("firewall_list");
            if (rules.size() > firewall.get("firewall_list_limit").getAsInt()) {
                throw new OpError(OpTable.BAD_REQUEST);
            }
            firewall.add("firewall_list", rules.deepCopy());
            return null;
        });
        table.put(0x4242, (params, state) -> {
            JsonObject answer = new JsonObject();
            answer.add("client_list", state.section("ipv6_firewall").get("client_list").deepCopy());
            return answer;
        });
    }

    /** A setting under key: read answers it, write merges the request into it. */
    private static void setting(OpTable table, String key, int read, int write) {
        table.put(read, (params, state) -> state.section(key).deepCopy());
        table.put(write, (params, state) -> {
            merge(state.section(key), params);
            return null;
        });
    }

    /** Copies the request's fields into the setting; objects are merged field by field. */
    private static void merge(JsonObject into, JsonElement params) {
        if (params == null || !params.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> field : params.getAsJsonObject().entrySet()) {
            JsonElement old = into.get(field.getKey());
            if (old != null && old.isJsonObject() && field.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), field.getValue());
            } else {
                into.add(field.getKey(), field.getValue().deepCopy());
            }
        }
    }

    /**
     * The link state: IPv4 is up (and dialled) while its WAN has a connection type, IPv6 while it
     * is enabled (and dialled while its WAN has a connection type too).
     */
    private static JsonElement internetStatus(JsonElement params, RouterState state) {
        JsonObject answer = new JsonObject();
        JsonObject ipv4 = new JsonObject();
        JsonObject wan4 = state.section("wan_ipv4").getAsJsonObject("wan");
        ipv4.addProperty("inet_status", wan4 != null && wan4.has("dial_type") ? "online" : "offline");
        ipv4.addProperty("dial_status", wan4 != null && wan4.has("dial_type") ? "connected" : "disconnected");
        answer.add("ipv4", ipv4);
        JsonObject ipv6 = new JsonObject();
        JsonElement enabled = state.section("wan_ipv6").get("enable_ipv6");
        boolean up6 = enabled != null && enabled.getAsBoolean();
        JsonObject wan6 = state.section("wan_ipv6").getAsJsonObject("wan");
        ipv6.addProperty("inet_status", up6 ? "online" : "offline");
        ipv6.addProperty("dial_status", up6 && wan6 != null && wan6.has("dial_type") ? "connected" : "disconnected");
        answer.add("ipv6", ipv6);
        answer.addProperty("link_status", "plugged");
        // Quick setup's internet test reads it as a flag that is always there.
        answer.addProperty("speed_diagnose", false);
        return answer;
    }

    private static JsonElement addPortForwarding(JsonElement params, RouterState state) throws OpError {
        JsonObject forwarding = state.section("port_forwarding");
        JsonArray rules = forwarding.getAsJsonArray("port_forwarding_list");
        if (rules.size() >= forwarding.get("port_forwarding_list_max_count").getAsInt()) {
            throw new OpError(OpTable.BAD_REQUEST);
        }
        int id = 0;
        for (JsonElement rule : rules) {
            id = Math.max(id, Integer.parseInt(rule.getAsJsonObject().get("port_forwarding_id").getAsString()));
        }
        JsonObject rule = params.getAsJsonObject().deepCopy();
        rule.addProperty("port_forwarding_id", String.valueOf(id + 1));
        rules.add(rule);
        JsonObject answer = new JsonObject();
        answer.addProperty("port_forwarding_id", String.valueOf(id + 1));
        return answer;
    }

    private static JsonObject portForwardingRule(RouterState state, String id) throws OpError {
        for (JsonElement rule : state.section("port_forwarding").getAsJsonArray("port_forwarding_list")) {
            if (id.equals(rule.getAsJsonObject().get("port_forwarding_id").getAsString())) {
                return rule.getAsJsonObject();
            }
        }
        throw new OpError(OpTable.BAD_REQUEST);
    }
}
