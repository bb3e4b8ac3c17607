/*
 * Connection states of a link layer, each with an integer code from 0 for idle to 3 for
 * disconnected, returned by getCode.
 */
package c.d.i.types;

/**
 * Layer connection status
 */
public enum LinkLayerStatus {
    TMP_LAYER_STATUS_IDLE(0, "TMP_LAYER_STATUS_IDLE"),
    TMP_LAYER_STATUS_CONNECTING(1, "TMP_LAYER_STATUS_CONNECTING"),
    TMP_LAYER_STATUS_CONNECTED(2, "TMP_LAYER_STATUS_CONNECTED"),
    TMP_LAYER_STATUS_DISCONNECTED(3, "TMP_LAYER_STATUS_DISCONNECTED")
    ;
    LinkLayerStatus(int code, String label) {
        this.code = code;
    }

    private int code;

    public int getCode() {
        return code;
    }
}
