package c.d.i.types;

/**
 * Status of one TmpClient, from creation to close.
 */
public enum TmpClientStatus {
    TMPCLIENT_STATUS_IDLE,
    TMPCLIENT_STATUS_CONNECTING,
    TMPCLIENT_STATUS_CONNECTED,
    TMPCLIENT_STATUS_DISCONNECTED,
    TMPCLIENT_STATUS_CLOSED
}
