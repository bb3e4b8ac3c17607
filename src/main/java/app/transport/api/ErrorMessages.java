/*
 * Holds one static table of device-link error messages, filled once when the class loads.
 * BusinessResult's code-only constructor reads it, so any code without an entry here leaves that
 * result's message null.
 */
package app.transport.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages for the error codes of the device link, looked up by code. A code with no entry gives
 * null.
 */
public class ErrorMessages {

    /**
     * Public and mutable, so an entry put in later changes the message of every BusinessResult
     * built after that.
     */
    public static final Map<Integer, String> messages = new HashMap<>();

    static {
        messages.put(0, "success");
        messages.put(-1, "unknown error");
        messages.put(-1001, "remote host is empty");
        messages.put(-1002, "username is empty");
        messages.put(-1003, "password is empty");
        messages.put(-1004, "address is empty");
        messages.put(-1005, "secret is empty");
        // TmpClient.send returns this when no business layer exists yet or the client was closed.
        messages.put(-1008, "not connected");
        messages.put(-1010, "request cancelled");
        messages.put(-1011, "business layer disposed");
        messages.put(-1012, "invalid BLE config");
        messages.put(-1013, "connection closed");
        messages.put(-1100, "response checksum mismatch");
        // TmpClient.connect returns this when the config is neither an SSH nor a BLE config.
        messages.put(-1201, "transport unavailable");
        messages.put(-1202, "source id mismatch");
        messages.put(-1203, "target id mismatch");
        messages.put(-1211, "packet checksum mismatch");
        messages.put(-1212, "service type mismatch");
        messages.put(-1213, "message type mismatch");
        messages.put(-1214, "message too short");
        messages.put(-1215, "response length mismatch");
        messages.put(-1216, "dispatcher released");
        messages.put(-1217, "response header too short");
        // ErrorFactory.fromSubKind computes -1220 minus the unsigned byte, so subKind 13 gives
        // -1233 and subKind 14 gives -1234.
        messages.put(-1233, "handshake refused");
        messages.put(-1234, "handshake failed");
        messages.put(-1300, "ATA error");
        messages.put(-1400, "SSH error");
        messages.put(-1500, "BLE error");
    }
}
