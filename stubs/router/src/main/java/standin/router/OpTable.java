/*
 * Stands in for the router's TMP request dispatch: the op codes it answers, each with the area
 * handler's answer. A request's body is {"params": ..., "config_version": ...} as
 * TmpConnectionManager.buildMessage writes it; the answer is {"error_code": ..., "result": ...}
 * as TMPResult reads it.
 */
package standin.router;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class OpTable {
    /**
     * The answer to an op code the router does not handle: the cloud stand-in's code for an
     * unknown method (the app's code names none for the router).
     */
    static final int UNSUPPORTED = -40210;
    /** The answer to a request the handler can't read (params missing or of the wrong shape). */
    static final int BAD_REQUEST = -1;

    public interface Op {
        JsonElement answer(JsonElement params, RouterState state) throws OpError;
    }

    private final Map<Short, Op> ops = new HashMap<>();

    /** opCode is the app's short op code, as an int literal or a negative short. */
    public void put(int opCode, Op op) {
        if (ops.put((short) opCode, op) != null) {
            throw new IllegalStateException("op code " + opCode + " answered twice");
        }
    }

    /** Every area's handler, one line each. */
    public static OpTable standard() {
        OpTable table = new OpTable();
        new AccountDeviceHandler().register(table);
        new NetworkSettingsHandler().register(table);
        new SystemSetupHandler().register(table);
        new ClientsFamilyHandler().register(table);
        new StatusHandler().register(table);
        return table;
    }

    /** The answer's bytes to one request; requests run one at a time against the state. */
    byte[] answer(short opCode, byte[] body, RouterState state) {
        JsonObject answer = new JsonObject();
        Op op = ops.get(opCode);
        if (op == null) {
            answer.addProperty("error_code", UNSUPPORTED);
            answer.addProperty("msg", "unsupported op code " + opCode);
        } else {
            try {
                JsonElement params = null;
                if (body != null && body.length > 0) {
                    JsonElement request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    params = request.isJsonObject() ? request.getAsJsonObject().get("params") : null;
                }
                JsonElement result;
                synchronized (state) {
                    result = op.answer(params == null || params.isJsonNull() ? null : params, state);
                }
                answer.addProperty("error_code", 0);
                if (result != null) {
                    answer.add("result", result);
                }
            } catch (OpError e) {
                answer.addProperty("error_code", e.errorCode);
            } catch (RuntimeException e) {
                answer.addProperty("error_code", BAD_REQUEST);
            }
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }
}
