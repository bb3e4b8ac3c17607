package app.transport;

import app.core.transport.api.ResponseResult;
import app.transport.api.RequestParam;
import app.transport.result.BusinessResult;
import c.d.i.transport.config.BleTransportConfig;
import c.d.i.transport.config.SshTransportConfig;
import c.d.i.transport.config.TransportConfig;
import c.d.i.types.TmpClientStatus;
import c.d.i.types.TransportType;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * One TMP link to a device: the transport the config names (SSH2 or BLE), a LinkSession on
 * it from the config's device type to target 0 (handshake and CRC-checked frames), and a
 * BusinessLayer for the config's group and device id that carries the requests. A drop of the
 * transport or of the business layer is told to the listener.
 */
public class TmpClient implements AbstractBusinessLayer.BusinessLayerListener, TransportLayer.TransportListener {

    private final TransportConfig config;
    private TransportLayer transport;
    private LinkSession session;
    private AbstractBusinessLayer business;
    private volatile TmpClientStatus status = TmpClientStatus.TMPCLIENT_STATUS_IDLE;
    private TmpClientListener listener;

    public TmpClient(TransportConfig config) {
        this.config = config;
    }

    /**
     * Brings up the transport, the link session and the business layer in that order. The first
     * non-zero result stops it and is returned; an invalid config returns its validate() result.
     */
    public Observable<BusinessResult> connect() {
        BusinessResult invalid = config.validate();
        if (invalid.getErrCode() != 0) {
            status = TmpClientStatus.TMPCLIENT_STATUS_DISCONNECTED;
            return Observable.just(invalid);
        }
        transport = createTransport();
        if (transport == null) {
            status = TmpClientStatus.TMPCLIENT_STATUS_DISCONNECTED;
            return Observable.just(new BusinessResult(-1201));
        }
        transport.addListener(this);
        session = new LinkSession(config.getDeviceType(), (byte) 0, transport);
        business = new BusinessLayer(session);
        business.addListener(this);
        status = TmpClientStatus.TMPCLIENT_STATUS_CONNECTING;
        return transport.connect()
                .flatMap(result -> result.getErrCode() != 0 ? Observable.just(result) : session.connect())
                // The business layer's connect waits for its answer; off the link's thread that
                // delivered the handshake answer, which has to deliver that one too.
                .observeOn(Schedulers.io())
                .flatMap(result -> result.getErrCode() != 0 ? Observable.just(result) : business.connect())
                .doOnNext(result -> {
                    if (result.getErrCode() != 0) {
                        status = TmpClientStatus.TMPCLIENT_STATUS_DISCONNECTED;
                    }
                });
    }

    private TransportLayer createTransport() {
        if (config instanceof SshTransportConfig) {
            return new Ssh2Transport(config.getTransportType(), (SshTransportConfig) config);
        } else if (config instanceof BleTransportConfig) {
            return new BleTransport(config.getTransportType(), (BleTransportConfig) config);
        }
        return null;
    }

    /**
     * True while the business layer is connected.
     */
    public Observable<Boolean> checkConnection() {
        return Observable.just(status == TmpClientStatus.TMPCLIENT_STATUS_CONNECTED);
    }

    public Observable<ResponseResult> send(RequestParam param) {
        if (business == null || status == TmpClientStatus.TMPCLIENT_STATUS_CLOSED) {
            return Observable.just(new ResponseResult(-1008));
        }
        return business.request(param);
    }

    public boolean isAvailable() {
        return status == TmpClientStatus.TMPCLIENT_STATUS_CONNECTED;
    }

    public TmpClientStatus getStatus() {
        return status;
    }

    public TransportType getTransportType() {
        return config.getTransportType();
    }

    public void setListener(TmpClientListener listener) {
        this.listener = listener;
    }

    public void close() {
        status = TmpClientStatus.TMPCLIENT_STATUS_CLOSED;
        if (business != null) {
            business.dispose();
        }
        if (session != null) {
            session.release();
        }
        if (transport != null) {
            transport.close();
        }
        if (listener != null) {
            listener.onClientClosed(this);
        }
    }

    @Override
    public void onConnecting(AbstractBusinessLayer stack) {
    }

    @Override
    public void onConnected(AbstractBusinessLayer stack) {
        status = TmpClientStatus.TMPCLIENT_STATUS_CONNECTED;
        if (listener != null) {
            listener.onClientConnected(this);
        }
    }

    @Override
    public void onConnecting(TransportLayer stack) {
    }

    @Override
    public void onConnected(TransportLayer stack) {
    }

    @Override
    public void onDisconnected(BusinessResult err, TransportLayer stack) {
        onDisconnected(err, business);
    }

    @Override
    public void onDisconnected(BusinessResult err, AbstractBusinessLayer stack) {
        if (status == TmpClientStatus.TMPCLIENT_STATUS_CLOSED || status == TmpClientStatus.TMPCLIENT_STATUS_DISCONNECTED) {
            return;
        }
        status = TmpClientStatus.TMPCLIENT_STATUS_DISCONNECTED;
        if (listener != null) {
            listener.onClientDisconnected(err, this);
        }
    }
}
