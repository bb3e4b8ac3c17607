/*
 * Base for a protocol layer that rides on a LinkSession, tracks its own connection state and sends
 * framed messages through the session. The constructor registers the layer as a session listener,
 * so session events drive connectResult: it gets true when the session connects, or an error when
 * it drops. readySignal gets true when a subclass marks the layer connected, or an error when it
 * is marked disconnected. Each mark method acts only when the current level is below the target's
 * level, so status never moves back, and every change is told to the registered listeners.
 * sendMessage waits for the first connectResult value, sends the bytes and checks the reply header
 * against the layer's service and message types.
 */
package app.transport;

import c.d.i.error.ApiException;
import app.transport.api.ErrorMessages;
import app.transport.api.RequestParam;
import app.core.transport.api.ResponseResult;
import app.transport.result.BusinessResult;
import app.transport.result.DataResult;
import c.d.i.packet.Header;
import c.d.i.packet.Message;
import c.d.i.packet.Packet;
import c.d.i.types.LayerStatus;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBusinessLayer implements LinkSession.StateListener {

    /**
     * Written into outgoing messages that carry no header, and each reply's header group must
     * equal it.
     */
    private byte serviceType;
    /**
     * Likewise written into headerless messages, and each reply's header index must equal it.
     */
    private byte messageType;
    private LinkSession transport;

    /**
     * Serialized BehaviorSubjects: late subscribers get the latest value or the terminal error,
     * and session callbacks on different threads can push into them.
     */
    protected Subject<Boolean> connectResult;
    protected Subject<Boolean> readySignal;
    protected LayerStatus status = LayerStatus.TMP_BUSINESS_LAYER_STATUS_IDLE;
    /**
     * Handed to listeners and returned by sendMessage once the layer is disconnected; only
     * markDisconnected replaces it.
     */
    protected BusinessResult lastError = new BusinessResult(-1);
    private final List<BusinessLayerListener> listeners = new ArrayList<>();


    public AbstractBusinessLayer(byte serviceType, byte messageType, LinkSession transport) {
        connectResult = BehaviorSubject.<Boolean>create().toSerialized();
        readySignal = BehaviorSubject.<Boolean>create().toSerialized();
        this.serviceType = serviceType;
        this.messageType = messageType;
        this.transport = transport;
        transport.addListener(this);
    }

    abstract Observable<BusinessResult> connect();

    /**
     * Listener callbacks run while the list lock is held.
     */
    private void notifyAllListeners() {
        synchronized (listeners) {
            for (BusinessLayerListener l : listeners) {
                notifyListener(l);
            }
        }
    }

    /**
     * Idle maps to no callback, so a listener added before any mark call hears nothing until the
     * first state change.
     */
    private void notifyListener(BusinessLayerListener l) {
        switch (status) {
            case TMP_BUSINESS_LAYER_STATUS_CONNECTING:
                l.onConnecting(this);
                break;
            case TMP_BUSINESS_LAYER_STATUS_CONNECTED:
                l.onConnected(this);
                break;
            case TMP_BUSINESS_LAYER_STATUS_DISCONNECTED:
                l.onDisconnected(lastError, this);
                break;
            default:
                break;
        }
    }

    /**
     * Drops the session and both subjects. Afterwards sendMessage returns the -1011 result,
     * because its transport check comes before connectResult is used.
     */
    void dispose() {
        transport = null;
        connectResult = null;
        readySignal = null;
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void onConnecting(LinkSession transport) {
    }

    @Override
    public void onConnectedState(LinkSession transport) {
        // Only the session's connection is signalled here; readySignal still waits for a subclass
        // to call markConnected.
        connectResult.onNext(true);
    }

    @Override
    public void onDisconnected(BusinessResult info, LinkSession transport) {
        // A subject can be terminated only once, so the error is skipped if it already failed or
        // completed; the null check covers a disposed layer.
        if (connectResult != null && !connectResult.hasThrowable() && !connectResult.hasComplete()) {
            connectResult.onError(new ApiException(info.getErrCode(), info.getErrMsg()));
        }
        // This goes through markDisconnected, so listeners are notified and readySignal errors.
        markDisconnected(info);
    }

    /**
     * Duplicates are ignored, but the listener is told the current state at once, outside the
     * lock, so a late listener still learns of a connected or disconnected layer.
     */
    public void addListener(BusinessLayerListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l))
                listeners.add(l);
        }
        notifyListener(l);
    }

    protected void markConnecting() {
        if (status.getLevel() >= LayerStatus.TMP_BUSINESS_LAYER_STATUS_CONNECTING.getLevel())
            return;
        status = LayerStatus.TMP_BUSINESS_LAYER_STATUS_CONNECTING;
        notifyAllListeners();
    }

    protected void markConnected() {
        if (status.getLevel() >= LayerStatus.TMP_BUSINESS_LAYER_STATUS_CONNECTED.getLevel())
            return;
        status = LayerStatus.TMP_BUSINESS_LAYER_STATUS_CONNECTED;
        // Listeners hear onConnected before readySignal releases requests that are waiting on it.
        notifyAllListeners();
        readySignal.onNext(true);
    }

    protected void markDisconnected(BusinessResult err) {
        if (status.getLevel() >= LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED.getLevel())
            return;
        status = LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED;
        // The first error wins: once the layer is disconnected, later calls return above and keep
        // this lastError.
        lastError = err;
        notifyAllListeners();
        if (readySignal != null && !readySignal.hasThrowable() && !readySignal.hasComplete()) {
            readySignal.onError(new ApiException(err.getErrCode(), err.getErrMsg()));
        }
    }

    abstract Observable<ResponseResult> request(RequestParam request);

    public Observable<DataResult<Message>> sendMessage(final Message request) {
        // A disconnected layer answers with a normal result holding the stored error, not an error
        // signal, and never reaches the session.
        if (status == LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED) {
            DataResult<Message> errRes = new DataResult<>(lastError.getErrCode(), lastError.getErrMsg());
            return Observable.just(errRes);
        }

        if (transport == null) {
            DataResult<Message> errRes = new DataResult<>(-1011);
            return Observable.just(errRes);
        }

        // A caller-supplied header is kept; only a missing one gets the layer's default types.
        if (request.getHeader() == null) {
            Header header = new Header(serviceType, messageType);
            request.setHeader(header);
        }

        // take(1) waits until the session has connected, which the BehaviorSubject replays, and
        // then sends one packet. If the session has already dropped, connectResult's error
        // propagates instead.
        return connectResult.take(1).flatMap(flag->
            transport.sendData(new Packet(null, request.toBytes()))
        ).map(dataRsp -> {
            if (dataRsp.getErrCode() != 0) {
                return new DataResult<Message>(dataRsp.getErrCode());
            }

            Packet packet = dataRsp.getData();

            DataResult<Message> dataResult = new DataResult<>(dataRsp.getErrCode(), dataRsp.getErrMsg());
            // payload starts with a 2-byte header, the rest is the message body
            if (packet.getPayload() == null || packet.getPayload().length < 2) {
                dataResult.setErrCode(-1214);
                dataResult.setErrMsg(ErrorMessages.messages.get(-1214));
                return dataResult;
            }

            Header header = new Header(packet.getPayload());
            // A mismatched group or index is treated as a broken link: the layer is marked
            // disconnected, so later sends return this error at once.
            if (serviceType != header.getGroup()) {
                dataResult.setErrCode(-1212);
                dataResult.setErrMsg(ErrorMessages.messages.get(-1212));
                markDisconnected(dataResult);
                return dataResult;
            }
            if (messageType != header.getIndex()) {
                dataResult.setErrCode(-1213);
                dataResult.setErrMsg(ErrorMessages.messages.get(-1213));
                markDisconnected(dataResult);
                return dataResult;
            }
            Message msg = new Message(packet.getPayload());

            // Example: a 7-byte payload gives a 5-byte body copied from offset 2, while an exactly
            // 2-byte payload leaves the body unset.
            if (packet.getPayload().length > 2) {
                int msgBodyLen = packet.getPayload().length - 2;
                byte[] msgBody = new byte[msgBodyLen];
                System.arraycopy(packet.getPayload(), 2, msgBody, 0, msgBodyLen);
                msg.setBody(msgBody);
            }
            dataResult.setData(msg);
            return dataResult;
        });
    }

    public interface BusinessLayerListener {
        /**
         * 连接中状态
         */
        public void onConnecting(AbstractBusinessLayer stack);

        /**
         * 连接完成状态
         */
        public void onConnected(AbstractBusinessLayer stack);

        /**
         * 接口无法恢复
         */
        public void onDisconnected(BusinessResult err, AbstractBusinessLayer stack);
    }
}
