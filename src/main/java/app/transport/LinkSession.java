/*
 * Runs a framed request/response protocol between sourceId and targetId over a TransportLayer.
 * When the transport reports connected, connectResult emits true and a single-thread loop starts
 * reading frames. Frames are read with a CRC check when targetId is 0, and are passed through a
 * four-thread pool into responseSubject. Requests wait first on connectResult and then on
 * disconnectResult, write their bytes, and pick their reply out of responseSubject by sequence
 * number or command code. The link state and lastError drive the StateListener callbacks. connect
 * sets the link connected directly, or through a handshake when targetId is 0; frame errors set it
 * disconnected. release shuts the executors and drops the shared references.
 */
package app.transport;

import c.d.i.error.ApiException;
import c.d.i.packet.Header16;
import c.d.i.packet.Header4;
import c.d.i.packet.Packet;
import app.transport.result.BusinessResult;
import app.transport.result.DataResult;
import c.d.i.types.LinkLayerStatus;
import app.sdk.link.util.ByteUtil;
import app.transport.api.ErrorFactory;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public class LinkSession implements TransportLayer.TransportListener {

    /**
     * The first byte every incoming frame must carry; it is also written into each outgoing
     * header.
     */
    private byte sourceId;
    /**
     * A value of 0 selects the handshake in connect and CRC-checked reading in the read loop.
     */
    private byte targetId;
    /**
     * Starts at 1 and is advanced once per sendRequest through nextSeq. Being an int, it wraps to
     * negative values after Integer.MAX_VALUE.
     */
    private int requestSeq = 1;
    private TransportLayer transport;

    /**
     * It changes only through markConnected, markDisconnected and onDisconnected.
     */
    private LinkLayerStatus state = LinkLayerStatus.TMP_LAYER_STATUS_IDLE;

    /**
     * As a BehaviorSubject it replays the latest packet to each new subscriber, which
     * sendRequest's seq filter and sendCommand's stale check must screen out. It is serialized
     * because the response pool's four threads call onNext concurrently.
     */
    private Subject<Packet> responseSubject = BehaviorSubject.<Packet>create().toSerialized();

    /**
     * Its single thread runs the blocking read loop.
     */
    private ExecutorService readExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService responseExecutor = Executors.newFixedThreadPool(4);
    /**
     * Emits true when the transport connects and is errored if the transport disconnects first.
     * Once errored, every later take(1) on it fails.
     */
    private Subject<Boolean> connectResult = BehaviorSubject.<Boolean>create().toSerialized();
    /**
     * Emits true from markConnected and is errored by markDisconnected. Requests wait on it, so
     * they proceed only after the link is marked connected.
     */
    private Subject<Boolean> disconnectResult = BehaviorSubject.<Boolean>create().toSerialized();

    private final List<StateListener> listeners = new ArrayList<>();

    /**
     * Holds -1 until a disconnect records a real error. It is reported to listeners and to
     * requests made while the link is disconnected.
     */
    private BusinessResult lastError = new BusinessResult(-1);

    LinkSession(byte sourceId, byte targetId, TransportLayer layer) {
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.transport = layer;
        // The session registers with the transport here, so transport events reach it from
        // construction on.
        transport.addListener(this);
    }

    /**
     * 获取连接的请求端ID
     */
    public byte getSourceId() {
        return this.sourceId;
    }

    /**
     * 获取连接的目标端ID
     */
    public byte getTargetId() {
        return this.targetId;
    }

    /**
     * 添加连接状态监听器
     */
    public void addListener(StateListener listener) {
        // A duplicate listener is not added twice. The listener is still told the current state at
        // once, outside the lock.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        dispatchState(listener);
    }

    //通知状态监听器连接器的状态变化了
    private void notifyListeners() {
        synchronized (listeners) {
            for (StateListener l : listeners) {
                // Listener callbacks run while the lock is held.
                dispatchState(l);
            }
        }
    }

    // 触发状态监听器的回调
    private void dispatchState(StateListener l) {
        // IDLE produces no callback.
        switch (state) {
            case TMP_LAYER_STATUS_CONNECTING:
                l.onConnecting(this);
                break;
            case TMP_LAYER_STATUS_CONNECTED:
                l.onConnectedState(this);
                break;
            case TMP_LAYER_STATUS_DISCONNECTED:
                l.onDisconnected(lastError, this);
                break;
            default:
                break;
        }
    }

    // 从通道层收一帧数据，并校验
    private Observable<Packet> readFrameWithCrc() throws Exception {
        Packet packet;
        if (transport == null) {
            throw new ApiException(-1201);
        }
        // Each readBytes call blocks the read thread until the bytes arrive. The first two bytes
        // must echo sourceId and then targetId. A mismatch records -1202 or -1203 as lastError,
        // while the thrown error is -1201.
        byte[] types = transport.readBytes(2).blockingGet();
        if (sourceId != types[0]) {
            markDisconnected(new BusinessResult(-1202));
            throw new ApiException(-1201);
        }
        if (targetId != types[1]) {
            markDisconnected(new BusinessResult(-1203));
            throw new ApiException(-1201);
        }

        // The second pair is the kind byte and a sub byte. Kind 6 is an error frame: here its full
        // 16-byte header is read and the header's subKind picks the error.
        byte[] headerbuf = transport.readBytes(2).blockingGet();
        if (6 == headerbuf[0]) {
            byte[] fixed = transport.readBytes(12).blockingGet();
            Header16 header = new Header16(sourceId, targetId, headerbuf[0], headerbuf[1], fixed);
            ApiException e = ErrorFactory.fromSubKind(header.getSubKind());
            markDisconnected(new BusinessResult(e.getErrCode(), e.getErrMsg()));
            throw e;
        }

        byte[] fixed;
        // Kinds 4 and 5 have a 16-byte header, which is the 4 bytes already read plus 12 more, and
        // may carry a payload. Every other kind ends after 4 bytes.
        if (5 == headerbuf[0] || 4 == headerbuf[0]) {
            fixed = transport.readBytes(12).blockingGet();
            Header16 header = new Header16(sourceId, targetId, headerbuf[0], headerbuf[1], fixed);
            // Example: payloadLength 0x00020040 gives extraLen 0x40, so 64 payload bytes are read. The
            // range is 0 to 65535, and 0 reads no payload.
            int extraLen = header.getPayloadLength() & 0x0000FFFF; // 取低16位作为后续扩展内容长度
            byte[] payload = null;
            if (extraLen > 0) {
                payload = transport.readBytes(extraLen).blockingGet();
            }
            packet = new Packet(header, payload);

            // The received CRC is swapped for the same constant that sendRequest writes before
            // computing. The CRC32 of the serialized packet is then compared as an int, and on a
            // match the received value is put back.
            int crc = header.getCrc();
            header.setCrc(1516993677);
            byte[] cotent = packet.toBytes();
            CRC32 crc32 = new CRC32();
            crc32.update(cotent);
            if (crc != (int) crc32.getValue()) {
                ApiException e = new ApiException(-1211);
                markDisconnected(new BusinessResult(e.getErrCode(), e.getErrMsg()));
                throw e;
            }
            header.setCrc(crc);
        } else {
            Header4 header = new Header4(sourceId, targetId, headerbuf[0], headerbuf[1]);
            packet = new Packet(header);
        }
        // All reads have already run synchronously by this point; the Observable only wraps the
        // finished packet.
        return Observable.just(packet);
    }

    // 从通道层收一帧数据
    private Observable<Packet> readFrame() throws Exception {
        // Same framing as readFrameWithCrc with two differences: a kind 6 error is picked straight
        // from the sub byte without reading 12 more bytes, and only kind 5 gets the 16-byte
        // header.
        Packet packet;
        if (transport == null) {
            throw new ApiException(-1201);
        }
        byte[] types = transport.readBytes(2).blockingGet();
        if (sourceId != types[0]) {
            markDisconnected(new BusinessResult(-1202));
            throw new ApiException(-1201);
        }
        if (targetId != types[1]) {
            markDisconnected(new BusinessResult(-1203));
            throw new ApiException(-1201);
        }
        byte[] headerbuf = transport.readBytes(2).blockingGet();
        if (6 == headerbuf[0]) {
            byte subKind = headerbuf[1];
            ApiException e = ErrorFactory.fromSubKind(subKind);
            markDisconnected(new BusinessResult(e.getErrCode(), e.getErrMsg()));
            throw e;
        }
        Header4 header4 = new Header4(sourceId, targetId, headerbuf[0], headerbuf[1]);
        if (5 != headerbuf[0]) {
            packet = new Packet(header4);
        } else {
            byte[] buffer16 = transport.readBytes(12).blockingGet();
            Header16 header = new Header16(sourceId, targetId, headerbuf[0], headerbuf[1], buffer16);
            int extraLen = header.getPayloadLength() & 0x0000FFFF;
            byte[] extra = null;
            if (extraLen > 0) {
                extra = transport.readBytes(extraLen).blockingGet();
            }
            packet = new Packet(header, extra);
            int crc = header.getCrc();
            header.setCrc(1516993677);
            byte[] cotent = packet.toBytes();
            CRC32 crc32 = new CRC32();
            crc32.update(cotent);
            if (crc != (int) crc32.getValue()) {
                ApiException e = new ApiException(-1211);
                markDisconnected(new BusinessResult(e.getErrCode(), e.getErrMsg()));
                throw e;
            }
            header.setCrc(crc);
        }
        return Observable.just(packet);
    }

    @Override
    public void onConnecting(TransportLayer transport) {
    }

    @Override
    public void onConnected(TransportLayer transport) {
        // The true value releases requests waiting on connectResult. Each call queues another read
        // loop on the single read thread.
        connectResult.onNext(true);
        startReadLoop();
    }

    @Override
    public void onDisconnected(BusinessResult result, TransportLayer transport) {
        ApiException e = new ApiException(result.getErrCode(), result.getErrMsg());
        // A completed or errored subject must not receive another terminal event, and release sets
        // this field to null.
        if (connectResult != null && !connectResult.hasComplete() && !connectResult.hasThrowable()) {
            connectResult.onError(e);
        }
        // Erroring responseSubject makes every request still waiting for a reply end with this
        // error as its result.
        onError(e);
        lastError = result;
        // Unlike markDisconnected, this sets state and lastError without notifying listeners or
        // touching disconnectResult.
        state = LinkLayerStatus.TMP_LAYER_STATUS_DISCONNECTED;
    }

    // 响应数据传递
    private void onResponse(Packet packet) {
        // Once responseSubject has errored or been dropped, later frames are discarded.
        if (responseSubject != null && !responseSubject.hasComplete() && !responseSubject.hasThrowable()) {
            responseSubject.onNext(packet);
        }
    }

    // 响应异常传递
    private void onError(Throwable e) {
        if (responseSubject != null && !responseSubject.hasComplete() && !responseSubject.hasThrowable()) {
            responseSubject.onError(e);
        }
    }

    // 状态连接成功
    protected void markConnected() {
        // The guard leaves the state unchanged when its code is above CONNECTED's code; which
        // states that covers depends on LinkLayerStatus codes.
        if (state.getCode() > LinkLayerStatus.TMP_LAYER_STATUS_CONNECTED.getCode()) {
            return;
        }
        state = LinkLayerStatus.TMP_LAYER_STATUS_CONNECTED;
        notifyListeners();
        // This emission is what lets queued sendRequest and sendCommand calls go on to write.
        disconnectResult.onNext(true);
    }

    // 状态断开连接
    protected void markDisconnected(BusinessResult result) {
        // The same code-order guard as markConnected, measured against DISCONNECTED.
        if (state.getCode() > LinkLayerStatus.TMP_LAYER_STATUS_DISCONNECTED.getCode()) {
            return;
        }
        state = LinkLayerStatus.TMP_LAYER_STATUS_DISCONNECTED;
        lastError = result;
        notifyListeners();
        // Erroring disconnectResult makes both waiting and later requests fail, because take(1) on
        // an errored subject errors.
        if (disconnectResult != null && !disconnectResult.hasThrowable() && !disconnectResult.hasComplete()) {
            disconnectResult.onError(new ApiException(result.getErrCode(), result.getErrMsg()));
        }
    }

    // 信道释放，取消各种订阅引用
    void release() {
        // shutdown lets the running read task finish. Nulling connectResult ends the read loop's
        // condition and makes later requests fail with -1201.
        shutdownReadExecutor();
        shutdownResponseExecutor();
        synchronized (listeners) {
            listeners.clear();
        }
        transport = null;
        disconnectResult = null;
        connectResult = null;
    }

    // 发送连接请求
    Observable<BusinessResult> connect() {
        // Only targetId 0 performs the handshake. Any other target is marked connected at once and
        // returns a default result without sending anything.
        if (targetId == 0) {
            return handshake();
        }
        markConnected();
        return Observable.just(new BusinessResult());
    }

    // 发送请求
    Observable<DataResult<Packet>> sendRequest(Packet packet, byte cmd) {
        // The request fails fast with the stored error and never touches the transport.
        if (state == LinkLayerStatus.TMP_LAYER_STATUS_DISCONNECTED) {
            return Observable.just(new DataResult<Packet>(lastError.getErrCode(), lastError.getErrMsg()));
        }

        // A response is accepted only if it has a 16-byte header whose seq equals this seq.
        final int seq = nextSeq();
        // Taken now: the read loop drops the subject once a frame fails, and the errored subject
        // still hands that error to this request.
        final Subject<Packet> responses = responseSubject;
        // The header carries cmd as its kind, sub 0, the payload length, seq and the CRC constant.
        // The CRC computed over these bytes is then written in place of the constant.
        Header16 header = new Header16(sourceId, targetId, cmd//
                , (byte) 0, packet.getPayloadLength()//
                , (byte) 0//
                , (byte) 0//
                , seq//
                , 1516993677);
        packet.setHeader(header);
        final Subject<Boolean> connected = connectResult;
        // The request first waits for the transport to connect, then for the link to be marked
        // connected. After release, connected is null and the request fails with -1201.
        return (connected == null ? Observable.<Boolean>error(new ApiException(-1201)) : connected.take(1))
                .flatMap(aBoolean -> disconnectResult.take(1))
                .flatMap(aBoolean -> {
                    if (transport == null) {
                        throw new ApiException(-1201);
                    }
                    byte[] cotent = packet.toBytes();
                    CRC32 crc32 = new CRC32();
                    crc32.update(cotent);
                    byte[] buffer = ByteUtil.intToBytes((int) crc32.getValue());
                    // The four CRC bytes overwrite offsets 12 to 15 of the serialized frame, where
                    // the constant was placed.
                    System.arraycopy(buffer, 0, cotent, 12, 4);
                    return transport.send(cotent);
                })
                .flatMap(bizChainsResult -> responses)
                .filter(response -> response.getHeader() instanceof Header16 && seq == ((Header16) response.getHeader()).getSeq())
                .take(1)
                .map(buffer -> {
                    // The response's subKind is the result code: 0 yields the packet, and any
                    // other value yields an error result without it.
                    BusinessResult r = new BusinessResult(((Header16) buffer.getHeader()).getSubKind());
                    if (r.getErrCode() != 0) {
                        return new DataResult<Packet>(r.getErrCode(), r.getErrMsg());
                    }
                    return new DataResult<Packet>(buffer);
                })
                .onErrorReturn(throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        return new DataResult<Packet>(e.getErrCode(), e.getErrMsg());
                    } else {
                        return new DataResult<Packet>(-1);
                    }
                });
    }

    // 发送请求，等待同类型命令的响应
    Observable<BusinessResult> sendCommand(Packet packet) {
        // Replies are matched by command code here, not seq. The packet the BehaviorSubject would
        // replay at once is captured first, so it cannot be taken as the reply.
        final Subject<Packet> responses = responseSubject;
        final Packet[] stale = new Packet[1];
        if (responses != null) {
            // Subscribing to a BehaviorSubject delivers its current value synchronously, so stale
            // is set before dispose runs. An empty subject leaves it null, and an errored one is
            // ignored.
            responses.take(1).subscribe(p -> stale[0] = p, e -> { }).dispose();
        }
        final Subject<Boolean> connected = connectResult;
        return (connected == null ? Observable.<Boolean>error(new ApiException(-1201)) : connected.take(1))
                .flatMap(aBoolean -> disconnectResult.take(1))
                .flatMap(aBoolean -> {
                    if (transport == null) {
                        throw new ApiException(-1201);
                    }
                    // The packet is sent as it is, with no CRC patched in, unlike sendRequest.
                    return transport.send(packet.toBytes());
                })
                .flatMap(bizChainsResult -> {
                    // A nonzero transport result ends the command before it waits for any reply.
                    if (bizChainsResult.getErrCode() != 0) {
                        throw new ApiException(bizChainsResult.getErrCode(), bizChainsResult.getErrMsg());
                    }
                    return responses;
                })
                .filter(buffer -> buffer != stale[0] && packet.getHeader().getCode() == buffer.getHeader().getCode())
                .take(1)
                .map(buffer -> new BusinessResult())
                .onErrorReturn(throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        return new DataResult<Packet>(e.getErrCode(), e.getErrMsg());
                    } else {
                        return new DataResult<Packet>(-1);
                    }
                });
    }

    // 数据包使用的请求Cmd默认为0x05
    Observable<DataResult<Packet>> sendData(Packet packet) {
        return sendRequest(packet, (byte) 5);
    }

    //----------------------------------------------------------------------------------------------------------------
    private Observable<BusinessResult> handshake() {
        // The handshake sends kind 1 and waits for a kind 2 or kind 3 reply. Kind 2 is answered
        // with a ping, whose send result becomes the handshake result, and kind 3 yields -1233.
        Header4 header4 = new Header4(sourceId, targetId, (byte) 1, (byte) 0);
        Packet packet = new Packet(header4);
        final Subject<Packet> responses = responseSubject;

        return sendPacket(packet)
                .flatMap(businessResult -> {
                    if (businessResult.getErrCode() != 0) {
                        throw new ApiException(businessResult.getErrCode(), businessResult.getErrMsg());
                    }
                    return responses;
                })
                .filter(response -> {
                    byte code = response.getHeader().getCode();
                    return code == 2 || code == 3;
                })
                .take(1)
                .flatMap(response -> {
                    if (response.getHeader().getCode() == 2) {
                        return sendPing();
                    } else {
                        BusinessResult result;
                        if (response.getHeader().getCode() == 3) {
                            result  = new BusinessResult(-1233);
                        }else{
                            result = new BusinessResult(-1234);
                        }
                        return Observable.just(result);
                    }
                })
                .doOnNext(businessResult -> {
                    // Only a successful result marks the link connected, which releases requests
                    // waiting on disconnectResult.
                    if (businessResult.getErrCode() == 0) {
                        markConnected();
                    }
                })
                .onErrorReturn(throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        return new DataResult<BusinessResult>(e.getErrCode(), e.getErrMsg());
                    } else {
                        return new DataResult<BusinessResult>(-1234);
                    }
                });
    }

    private Observable<BusinessResult> sendPing() {
        byte extra = 0x0;
        Header4 header4 = new Header4(sourceId, targetId, (byte) 2, extra);
        Packet packet = new Packet(header4);
        return sendPacket(packet);
    }

    // 发送一个数据包
    private Observable<BusinessResult> sendPacket(final Packet packet) {
        // Only connectResult is awaited, not disconnectResult, because the handshake must send
        // before markConnected has emitted.
        return connectResult.take(1)
                .flatMap(aBoolean -> {
                    if (transport == null) {
                        throw new ApiException(-1201);
                    }
                    return transport.send(packet.toBytes());
                });
    }

    //----------------------------------------------------------------------------------------------------------------

    private int nextSeq() {
        // The lock makes each caller get a distinct seq when requests are sent from several
        // threads.
        synchronized (this) {
            return requestSeq++;
        }
    }

    private void shutdownReadExecutor() {
        // Setting the field to null makes a second call a no-op.
        if (readExecutor != null) {
            readExecutor.shutdown();
            readExecutor = null;
        }
    }

    private void shutdownResponseExecutor() {
        if (responseExecutor != null) {
            responseExecutor.shutdown();
            responseExecutor = null;
        }
    }

    private void startReadLoop() {
        //开始接收数据数据包
        readExecutor.execute(new Runnable() {
            // It is cleared on the first read error. The loop also ends when release sets
            // connectResult to null.
            boolean running = true;

            @Override
            public void run() {
                while (running && connectResult != null) {
                    // Each pass subscribes synchronously: connectResult replays true and the
                    // flatMap reads one whole frame on this thread. If connectResult has errored,
                    // take(1) errors instead and the loop stops.
                    connectResult.take(1)
                            .flatMap(aBoolean -> {
                                if (targetId == 0) {
                                    return readFrameWithCrc();
                                } else {
                                    return readFrame();
                                }
                            })
                            .subscribe(buffer -> {
                                if (responseExecutor != null) {
                                    // Skipped once the response pool is shut down. With four threads,
                                    // frames read in order may reach onResponse in a different
                                    // order.
                                    responseExecutor.execute(() -> onResponse(buffer));
                                }
                            }, throwable -> {
                                // The read error is forwarded to responseSubject, which ends every
                                // waiting request with it.
                                onError(throwable);
                                running = false;
                            });
                }
                // After the loop ends, no more frames are delivered, and onResponse and onError do
                // nothing.
                shutdownResponseExecutor();
                responseSubject = null;
            }
        });
    }

    /**
     * 连接状态监听器
     */
    public interface StateListener {
        /**
         * dispatchState calls onDisconnected for DISCONNECTED, onConnecting for CONNECTING and
         * onConnectedState for CONNECTED.
         */
        void onDisconnected(BusinessResult result, LinkSession session);

        void onConnecting(LinkSession session);

        void onConnectedState(LinkSession session);
    }

}
