/*
 * Stands in for the router's clients and family requests: the client list, client settings, the
 * clients' speeds, the block list, parental control owners, their insights and blocked sites, QoS and its bandwidth, the message list, the monthly
 * report and network optimization, answered from the state's "clients", "block",
 * "parental_control", "parental_control_filter_levels", "parental_control_default_websites", "qos", "bandwidth", "messages",
 * "monthly_report" and "optimization" keys as MeshClientRepository, MeshBlockRepository,
 * ParentalControlBaseRepository, MeshParentalControlRepository, MeshQoSRepository,
 * MeshBandWidthRepository, MeshMessageRepository, MeshMonthlyReportRepository and
 * MeshOptimizationRepository send them and their beans read them.
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClientsFamilyHandler implements OpHandler {
    /** The router's answer to a request naming an owner it does not have (a guess). */
    static final int NO_SUCH_OWNER = -3401;
    /** Default websites answered in one page. */
    private static final int WEBSITES_PAGE = 3;
    /** Days of insights answered, today and the six before it. */
    private static final int INSIGHT_DAYS = 7;

    @Override
    public void register(OpTable table) {
        // Clients: the list, their settings (name, priority) merged by MAC, forgetting clients.
        both(table, 16402, -8182, (params, state) -> state.section("clients").deepCopy());
        both(table, 16403, -8181, (params, state) -> {
            for (JsonElement change : list(params, "client_list")) {
                JsonObject client = byKey(list(state.section("clients"), "client_list"), "mac", text(change, "mac"));
                if (client != null) merge(client, change.getAsJsonObject());
            }
            return new JsonPrimitive(true);
        });
        // The clients' speed list, and a client's speed: its entry in that list, by MAC.
        both(table, 16404, -8180, (params, state) -> {
            JsonObject answer = new JsonObject();
            answer.add("client_list_speed", list(state.section("clients"), "client_list_speed").deepCopy());
            return answer;
        });
        both(table, 16405, -8179, (params, state) -> {
            JsonObject speed = byKey(list(state.section("clients"), "client_list_speed"), "mac", text(params, "mac"));
            if (speed == null) throw new OpError(-1);
            return speed.deepCopy();
        });
        both(table, 16528, -8178, (params, state) -> {
            for (JsonElement gone : list(params, "client_list")) {
                remove(list(state.section("clients"), "client_list"), "mac", text(gone, "mac"));
            }
            return new JsonPrimitive(true);
        });
        // Block list: read, block (add by MAC), unblock (a list of MACs).
        both(table, 16408, -8184, (params, state) -> state.section("block").deepCopy());
        both(table, 16407, -8185, (params, state) -> {
            JsonArray blocked = list(state.section("block"), "client_list");
            for (JsonElement device : list(params, "client_list")) {
                if (byKey(blocked, "mac", text(device, "mac")) == null) blocked.add(device.deepCopy());
            }
            return new JsonPrimitive(true);
        });
        both(table, 16409, -8183, (params, state) -> {
            for (JsonElement mac : list(params, "client_list")) {
                remove(list(state.section("block"), "client_list"), "mac", mac.getAsString());
            }
            return new JsonPrimitive(true);
        });
        // Parental control: owners keyed by owner_id; a change merges the request into the owner.
        both(table, 16425, -8167, (params, state) -> state.section("parental_control").deepCopy());
        table.put(16437, (params, state) -> state.section("parental_control_filter_levels").deepCopy());
        // Default websites: nothing to send while the app holds the router's version; else the
        // list page by page from start_index, then an empty page that ends it.
        table.put(16442, (params, state) -> {
            JsonObject websites = state.section("parental_control_default_websites");
            JsonObject answer = new JsonObject();
            answer.add("version", websites.get("version"));
            answer.add("has_app_filter", websites.get("has_app_filter"));
            boolean update = !websites.get("version").equals(params.getAsJsonObject().get("version"));
            answer.addProperty("need_up_to_date", update);
            if (!update) return answer;
            JsonArray all = list(websites, "website_app_list");
            int start = params.getAsJsonObject().get("start_index").getAsInt();
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + WEBSITES_PAGE); i++) page.add(all.get(i).deepCopy());
            answer.addProperty("all_return", page.size() == 0);
            answer.addProperty("amount", page.size());
            answer.add("website_app_list", page);
            return answer;
        });
        both(table, 16429, -8163, (params, state) -> owner(state, params).deepCopy());
        both(table, 16426, -8166, (params, state) -> {
            JsonArray ids = new JsonArray();
            for (JsonElement added : list(params, "owner_list")) {
                JsonObject owner = added.getAsJsonObject().deepCopy();
                String id = String.valueOf(nextOwnerId(state));
                owner.addProperty("owner_id", id);
                owners(state).add(owner);
                JsonObject idEntry = new JsonObject();
                idEntry.addProperty("owner_id", id);
                ids.add(idEntry);
            }
            JsonObject answer = new JsonObject();
            answer.add("owner_id_list", ids);
            return answer;
        });
        both(table, 16427, -8165, (params, state) -> {
            for (JsonElement id : list(params, "owner_id_list")) remove(owners(state), "owner_id", id.getAsString());
            return null;
        });
        OpTable.Op change = (params, state) -> {
            JsonObject request = params.getAsJsonObject().deepCopy();
            request.remove("owner_id");
            merge(owner(state, params), request);
            return null;
        };
        both(table, 16428, -8164, change);
        both(table, 16430, -8162, change);
        // Insights: an owner's visits (website, days_ago, time of day, spend_online minutes) summed
        // per day for the last week, today first, each day's sites largest first; the history is
        // every visit with its time in seconds, newest first.
        both(table, 16431, -8161, (params, state) -> {
            JsonObject owner = owner(state, params);
            JsonArray days = new JsonArray();
            for (int day = 0; day < INSIGHT_DAYS; day++) {
                Map<String, Integer> sites = new LinkedHashMap<>();
                for (JsonElement visit : list(owner, "visits")) {
                    if (visit.getAsJsonObject().get("days_ago").getAsInt() == day) {
                        sites.merge(text(visit, "website"), visit.getAsJsonObject().get("spend_online").getAsInt(), Integer::sum);
                    }
                }
                JsonArray websites = new JsonArray();
                sites.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10).forEach(site -> {
                    JsonObject website = new JsonObject();
                    website.addProperty("website", site.getKey());
                    website.addProperty("spend_online", site.getValue());
                    websites.add(website);
                });
                JsonObject insight = new JsonObject();
                insight.addProperty("spend_online", sites.values().stream().mapToInt(Integer::intValue).sum());
                insight.add("website_list", websites);
                days.add(insight);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("owner_id", text(owner, "owner_id"));
            answer.add("insights", days);
            return answer;
        });
        both(table, 16433, -8159, (params, state) -> {
            JsonObject owner = owner(state, params);
            ZoneOffset zone = ZoneOffset.ofTotalSeconds(state.section("system_time").get("timezone").getAsInt() * 60);
            List<JsonObject> history = new ArrayList<>();
            for (JsonElement visit : list(owner, "visits")) {
                JsonObject moment = new JsonObject();
                moment.addProperty("website", text(visit, "website"));
                moment.addProperty("access_timestamp", LocalDate.now(zone).minusDays(visit.getAsJsonObject().get("days_ago").getAsInt())
                        .atTime(LocalTime.parse(text(visit, "time"))).toEpochSecond(zone));
                history.add(moment);
            }
            history.sort(Comparator.comparingLong((JsonObject moment) -> moment.get("access_timestamp").getAsLong()).reversed());
            JsonArray moments = new JsonArray();
            history.forEach(moments::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("owner_id", text(owner, "owner_id"));
            answer.add("history", moments);
            return answer;
        });
        // Blocking a site adds it to its owner's blocked list, unblocking takes it off: the filter
        // level's website list in the mesh protocol (as the filter level page saves it), else
        // blocked_website_list.
        table.put(16432, website(true, true));
        table.put(-8160, website(false, true));
        table.put(16950, website(true, false));
        table.put(-8125, website(false, false));
        // An owner's clients: a client joins or leaves an owner through its owner_id, which the
        // client list answers (the app finds an owner's clients there).
        both(table, 16435, -8158, (params, state) -> {
            String ownerId = text(owner(state, params), "owner_id");
            for (JsonElement client : list(params, "client_list")) setOwner(state, text(client, "mac"), ownerId);
            return null;
        });
        both(table, 16436, -8157, (params, state) -> {
            owner(state, params);
            for (JsonElement client : list(params, "client_list")) {
                setOwner(state, client.isJsonObject() ? text(client, "mac") : client.getAsString(), "");
            }
            return null;
        });
        // QoS: read and replace.
        table.put(16438, (params, state) -> state.section("qos").deepCopy());
        table.put(16439, (params, state) -> {
            state.root.add("qos", params.deepCopy());
            return null;
        });
        // Bandwidth QoS shares out: read; a change is merged and marks the bandwidth as set.
        both(table, 0x4219, (short) 0xE005, (params, state) -> state.section("bandwidth").deepCopy());
        both(table, 0x421A, (short) 0xE006, (params, state) -> {
            merge(state.section("bandwidth"), params.getAsJsonObject());
            state.section("bandwidth").addProperty("has_set_bandwidth", true);
            return new JsonPrimitive(true);
        });
        // Messages: the router's message list.
        table.put(16424, (params, state) -> state.section("messages").deepCopy());
        // Monthly report: its switch, the reports (none while it is off), clearing them.
        table.put(16930, (params, state) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("enable", reportOn(state));
            return answer;
        });
        table.put(16931, (params, state) -> {
            state.section("monthly_report").addProperty("enable", params.getAsJsonObject().get("enable").getAsBoolean());
            return null;
        });
        table.put(16608, (params, state) -> reportOn(state) ? list(state.section("monthly_report"), "reports").deepCopy() : new JsonArray());
        table.put(16929, (params, state) -> {
            state.section("monthly_report").add("reports", new JsonArray());
            return null;
        });
        // Network optimization: the scan tells whether optimizing helps; optimizing counts and
        // leaves nothing to optimize; the status is idle between runs.
        table.put(16975, (params, state) -> {
            JsonObject optimization = state.section("optimization");
            optimization.addProperty("scan_count", optimization.has("scan_count") ? optimization.get("scan_count").getAsInt() + 1 : 1);
            return scan(optimization);
        });
        table.put(17045, (params, state) -> {
            JsonObject answer = scan(state.section("optimization"));
            answer.addProperty("status", "idle");
            return answer;
        });
        table.put(16976, (params, state) -> {
            JsonObject optimization = state.section("optimization");
            optimization.addProperty("optimize_count", optimization.has("optimize_count") ? optimization.get("optimize_count").getAsInt() + 1 : 1);
            optimization.addProperty("need_optimize", false);
            return null;
        });
    }

    /** The request's op code in the mesh protocol and in the single router's. */
    private static void both(OpTable table, int newCode, int oldCode, OpTable.Op op) {
        table.put(newCode, op);
        table.put(oldCode, op);
    }

    private static OpTable.Op website(boolean mesh, boolean block) {
        return (params, state) -> {
            JsonObject owner = owner(state, params);
            JsonArray blocked = mesh ? list(owner.get("filter_level_detail"), "website_list") : list(owner, "blocked_website_list");
            JsonPrimitive website = new JsonPrimitive(text(params, "website"));
            if (!block) {
                blocked.remove(website);
            } else if (!blocked.contains(website)) {
                blocked.add(website);
            }
            return null;
        };
    }

    private static JsonObject scan(JsonObject optimization) {
        JsonObject answer = new JsonObject();
        boolean need = optimization.has("need_optimize") && optimization.get("need_optimize").getAsBoolean();
        answer.addProperty("need_optimize", need);
        answer.addProperty("optimize_time", need ? optimization.get("optimize_time").getAsInt() : 0);
        answer.addProperty("scan_time", 0);
        return answer;
    }

    private static boolean reportOn(RouterState state) {
        JsonElement enable = state.section("monthly_report").get("enable");
        return enable != null && enable.getAsBoolean();
    }

    private static JsonArray owners(RouterState state) {
        return list(state.section("parental_control"), "owner_list");
    }

    /** The owner the request's owner_id names. */
    private static JsonObject owner(RouterState state, JsonElement params) throws OpError {
        JsonObject owner = params == null ? null : byKey(owners(state), "owner_id", text(params, "owner_id"));
        if (owner == null) throw new OpError(NO_SUCH_OWNER);
        return owner;
    }

    /** Sets the owner_id of the client with this MAC in the client list, if the router knows it. */
    private static void setOwner(RouterState state, String mac, String ownerId) {
        JsonObject client = byKey(list(state.section("clients"), "client_list"), "mac", mac);
        if (client != null) client.addProperty("owner_id", ownerId);
    }

    private static int nextOwnerId(RouterState state) {
        int next = 1;
        for (JsonElement owner : owners(state)) next = Math.max(next, Integer.parseInt(text(owner, "owner_id")) + 1);
        return next;
    }

    /** object's array under key, created empty if absent (an empty one for a null object). */
    private static JsonArray list(JsonElement object, String key) {
        if (object == null || !object.isJsonObject()) return new JsonArray();
        JsonArray array = object.getAsJsonObject().getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            object.getAsJsonObject().add(key, array);
        }
        return array;
    }

    private static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement item : array) {
            if (value != null && value.equalsIgnoreCase(text(item, key))) return item.getAsJsonObject();
        }
        return null;
    }

    private static void remove(JsonArray array, String key, String value) {
        JsonObject item = byKey(array, key, value);
        if (item != null) array.remove(item);
    }

    /** Copies change's members into target, objects member by member. */
    private static void merge(JsonObject target, JsonObject change) {
        for (Map.Entry<String, JsonElement> member : change.entrySet()) {
            JsonElement old = target.get(member.getKey());
            if (old != null && old.isJsonObject() && member.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), member.getValue().getAsJsonObject());
            } else {
                target.add(member.getKey(), member.getValue().deepCopy());
            }
        }
    }
}
