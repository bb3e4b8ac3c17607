package c.d.i.types;

/**
 * Business layer status. The level only rises: idle, connecting, connected, disconnected.
 */
public enum LayerStatus {
    TMP_BUSINESS_LAYER_STATUS_IDLE(0),
    TMP_BUSINESS_LAYER_STATUS_CONNECTING(1),
    TMP_BUSINESS_LAYER_STATUS_CONNECTED(2),
    TMP_BUSINESS_LAYER_STATUS_DISCONNECTED(3);

    private final int level;

    LayerStatus(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
