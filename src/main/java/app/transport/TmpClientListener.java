package app.transport;

import app.transport.result.BusinessResult;

/**
 * Told when a TmpClient's link comes up, drops (with the reason) or is closed.
 */
public interface TmpClientListener {
    void onClientConnected(TmpClient client);

    void onClientDisconnected(BusinessResult result, TmpClient client);

    void onClientClosed(TmpClient client);
}
