package c.d.i.types;

/**
 * Transport layer status. The level only rises: idle, connecting, connected, disconnected.
 */
public enum TransportStatus {
    TMP_TRANSPORT_STATUS_IDLE(0),
    TMP_TRANSPORT_STATUS_CONNECTING(1),
    TMP_TRANSPORT_STATUS_CONNECTED(2),
    TMP_TRANSPORT_STATUS_DISCONNECTED(3);

    private final int level;

    TransportStatus(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
