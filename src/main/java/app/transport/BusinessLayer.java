/*
 * Sends typed requests as sessions of Header20 messages and returns the reassembled reply bytes. A
 * request payload is CRC32-summed and split into 8156-byte push chunks; once every push has a
 * reply the session pulls the response at offset 0 and then at each further 8156-byte offset the
 * reply's total length calls for, joining the pulled bodies after length and offset checks, while
 * single-piece replies are CRC32-checked. SessionDispatcher runs each session on the subscribing
 * thread with at most 20 messages unanswered, and sendMessage strips the 18-byte Header20 prefix
 * from reply bodies. request sends only after connectResult and readySignal from the base class
 * each emit once.
 */
package app.transport;

import app.transport.api.ErrorFactory;
import app.transport.api.ErrorMessages;
import app.transport.api.RequestParam;
import app.core.transport.api.ResponseResult;
import c.d.i.error.ApiException;
import c.d.i.packet.Header20;
import c.d.i.packet.Message;
import app.transport.result.BusinessResult;
import app.transport.result.DataResult;
import c.d.i.types.DataType;
import c.d.i.types.LayerStatus;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

public class BusinessLayer extends AbstractBusinessLayer{

    private Dispatcher dispatcher;

    /**
     * Starts at 3; values are handed out as shorts, so those past 32767 come out negative, e.g.
     * 40000 becomes -25536.
     */
    private int sequence = 3;

    public BusinessLayer (LinkSession transport) {
        super((byte) 1, (byte) 2, transport);

        dispatcher = new SessionDispatcher(this);
    }

    /**
     * After 65534 is handed out the counter is 65535, so the next call resets it and returns -1,
     * the same value (short) 65535 would give, and the call after that returns 0.
     */
    private short nextSequence () {
        synchronized (this) {
            if (65535 == sequence) {
                sequence = 0;
                return -1;

            } else {
                return (short) sequence ++;
            }
        }
    }

    @Override
    public void dispose () {
        // The dispatcher is cleared and dropped after the base class is disposed; a later request
        // that passes the status check answers -1216 instead of sending.
        super.dispose();

        if (dispatcher != null) {
            dispatcher.clear();
            dispatcher = null;
        }
    }

    @Override
    public Observable<BusinessResult> connect () {
        // A layer already in the disconnected state is not reused; connect throws rather than
        // sending another type-1 session.
        if (status == LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED) {
            throw new RuntimeException("BusinessLayer can't be recycled!");
        }

        // Type 1 with no payload, so the session starts with one header-only message.
        Session session = new Session((short) 1, nextSequence(), null);

        // A nonzero code in the reply moves the layer to disconnected with that result; a thrown
        // error does the same, using the ApiException code or -1 with the error text.
        return dispatcher
                .send(session)
                .doOnSubscribe(res -> markConnecting())
                .map(res -> new BusinessResult(res.getErrCode(), res.getErrMsg()))
                .doOnNext(res -> {
                    if (res.getErrCode() == 0) {
                        markConnected();
                    } else {
                        markDisconnected(res);
                    }
                })
                .doOnError(error -> {
                    if (error instanceof ApiException) {
                        ApiException exception = (ApiException) error;
                        markDisconnected(new BusinessResult(exception.getErrCode(), exception.getErrMsg()));
                    } else {
                        markDisconnected(new BusinessResult(-1, error.toString()));
                    }
                });
    }

    @Override
    public Observable<ResponseResult> request (RequestParam param) {
        // Once disconnected, every request replays the last recorded error instead of sending.
        if (status == LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED) {
            return Observable.just(new ResponseResult(lastError.getErrCode(), lastError.getErrMsg()));
        }

        if (dispatcher == null) {
            return Observable.just(new ResponseResult(-1216));
        }

        // Built when request is called, so a sequence number is taken even if the Observable is
        // never subscribed.
        Session session = new Session(param.getType(), nextSequence(), param.getData());

        // Waits for the first connect result and the first ready signal, then runs the blocking
        // dispatcher loop; subscription starts on an io scheduler thread.
        return connectResult.take(1L)
                .flatMap(res -> readySignal.take(1L))
                .flatMap(res -> dispatcher.send(session))
                .map(res -> new ResponseResult(res.getErrCode(), res.getErrMsg(), res.getBytes()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<Message>> sendMessage (Message request) {
        // A reply passes through only when the base send succeeded and its body holds at least the
        // 18 bytes Header20 is parsed from; a nonzero sub-type error replaces the result, and a
        // shorter or null body gives -1217.
        return super.sendMessage(request).map(dataResult -> {

            if (dataResult.getErrCode() != 0) {
                return new DataResult<Message>(dataResult.getErrCode());

            } else {
                Message packet = dataResult.getData();

                DataResult<Message> responsePair = new DataResult<>(dataResult.getErrCode(), dataResult.getErrMsg());

                if ((packet.getBody() != null) && (packet.getBody().length >= 18)) {
                    Header20 header = new Header20(packet.getHeader(), packet.getBody());

                    BusinessResult pair = ErrorFactory.fromSubType(header.getSubType());

                    if (pair.getErrCode() != 0) {
                        return new DataResult<>(pair.getErrCode());

                    } else {
                        // The new message keeps the parsed Header20 and only the bytes after the
                        // first 18: a 30-byte body becomes a 12-byte body, and exactly 18 bytes
                        // leaves the body null.
                        Message tmpPacket = new Message(header, null);

                        if (packet.getBody().length > 18) {
                            byte[] aData = new byte[packet.getBody().length - 18];

                            System.arraycopy(packet.getBody(), 18, aData, 0, aData.length);

                            tmpPacket.setBody(aData);
                        }

                        responsePair.setData(tmpPacket);

                        return responsePair;
                    }

                } else {
                    responsePair.setErrCode(-1217);
                    responsePair.setErrMsg(ErrorMessages.messages.get(-1217));

                    return responsePair;
                }
            }
        });
    }

    /***** private static classes *****/
    private static class BytesResponse extends BusinessResult {

        /**
         * Set only by the bytes constructor; the error constructors leave it null.
         */
        private byte[] bytes;

        private BytesResponse (short seq, int error) {
            super(error);
        }

        private BytesResponse (short seq, int error, String errMsg) {
            super(error, errMsg);
        }

        private BytesResponse (short seq, byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes () {
            return bytes;
        }
    }

    /**
     * second starts null and is filled by onReply when the reply to first arrives.
     */
    private static class Pair<F, S> {

        private F first;

        private S second;

        Pair (F first, S second) {
            this.first = first;

            this.second = second;
        }
    }

    /**
     * Per-request state shared by the dispatcher loop and reply callbacks; nextPacket and onReply
     * both synchronize on the session, so the queues and sentPairs change under its monitor.
     */
    private static class Session {

        private short type;

        private short seq;

        /**
         * Outgoing push chunks, filled completely by the constructor.
         */
        private LinkedBlockingQueue<Message> pendingQueue;

        /**
         * Pull requests; stays null until every push has a reply or a pull ack arrives first,
         * which is how onReply tells the first pull ack apart.
         */
        private LinkedBlockingQueue<Message> pullQueue = null;

        /**
         * Every sent message with its reply, in send order; reply assembly concatenates in this
         * order.
         */
        private final List<Pair<Message, Message>> sentPairs = new ArrayList<>();

        /**
         * Holds only messages taken from pendingQueue, so its size tells onReply how many push
         * chunks were sent.
         */
        private List<Message> sentPackets = new ArrayList<>();

        private boolean finished = false;

        /**
         * Set before finished becomes true on every path, and returned by the dispatcher once it
         * sees finished.
         */
        private BytesResponse result = null;

        /**
         * True once this session has queued its own offset-0 pull after the pushes.
         */
        private boolean pushMode = false;

        private Session (short type, short seq, byte[] data) {
            this.type = type;

            this.seq = seq;

            pendingQueue = new LinkedBlockingQueue<>();

            // The CRC32 of the whole payload, cast to int, goes into every chunk header together
            // with the total length and the chunk's offset.
            if ((data != null) && (data.length > 0)) {
                CRC32 crc32 = new CRC32();
                crc32.update(data);
                int checksum = (int) crc32.getValue();

                int totLen = data.length;

                // 分包
                int packettotal = (data.length / 8156) + 1;

                // Chunk count is length / 8156 + 1: 20000 bytes gives 3 chunks of 8156, 8156 and
                // 3688 bytes at offsets 0, 8156 and 16312.
                for (int pseq = 0; pseq < packettotal; pseq ++) {
                    int pos = pseq * 8156;

                    byte[] buffer = (pseq == (packettotal - 1)) ? new byte[data.length - pos] : new byte[8156];

                    System.arraycopy(data, pos, buffer, 0, buffer.length);

                    Header20 h20 = new Header20((byte) 1, (byte) 2,
                            type, (byte) 2, (byte) 0, seq, checksum, totLen, pos);

                    pendingQueue.offer(new Message(h20, buffer));
                }

            } else {
                // Null or empty payload: one header-only message with zero checksum, total length
                // and offset.
                Header20 h20 = new Header20((byte) 1, (byte) 2,
                        type, (byte) 2, (byte) 0, seq, 0, 0, 0);

                pendingQueue.offer(new Message(h20, null));
            }
        }

        /**
         * Push chunks go first and are recorded in sentPackets; pulls are taken only once
         * pendingQueue is empty. Each returned message gets a Pair with a null reply, and a null
         * return means nothing is ready now.
         */
        private synchronized Message nextPacket () {
            Message task;

            if (!pendingQueue.isEmpty()) {
                task = pendingQueue.poll();

                if (task == null) {
                    return null;
                }

                sentPackets.add(task);

            } else {
                if (pullQueue == null || pullQueue.isEmpty()) {
                    return null;
                }

                task = pullQueue.poll();

                if (task == null) {
                    return null;
                }
            }

            sentPairs.add(new Pair<>(task, null));

            return task;
        }

        /**
         * A null body is checked as empty, whose CRC32 is 0; a mismatch gives error -1100.
         */
        private BytesResponse verifyChunk (byte[] data, int checksum) {
            if (data == null) {
                data = new byte[0];
            }

            CRC32 crc32 = new CRC32();

            crc32.update(data);

            if (checksum != (int) crc32.getValue()) {
                return new BytesResponse(seq, -1100);
            }

            return new BytesResponse(seq, data);
        }

        /**
         * The reply's totalLength is read as the total response length, with its checksum.
         * Below 8156 the body is the whole response. Otherwise one pull is queued for each further
         * 8156-byte piece: for 20000 bytes, offsets 8156 and 16312. Returns true only when the
         * session finished.
         */
        private boolean receiveChunk (Message packet) {
            Header20 h20 = (Header20) packet.getHeader();

            // single packet
            if ((h20.getTotalLength() / 8156) == 0) {
                byte[] bytes = packet.getBody();

                // A single-piece reply must carry exactly totalLength bytes, or the session ends with
                // -1215.
                if (((bytes != null) ? bytes.length : 0) != h20.getTotalLength()) {
                    result = new BytesResponse(seq, -1215);

                } else {
                    result = verifyChunk(bytes, h20.getChecksum());
                }

                finished = true;

                return true;

            } else { // make PULL message
                int totPackets = h20.getTotalLength() / 8156;

                for (int pseq = 0; pseq < totPackets; pseq ++) {
                    Header20 h20nr = new Header20((byte) 1, (byte) 2,
                            type, (byte) 4, (byte) 0, seq, 0, 0, ((pseq + 1) * 8156));

                    Message packetnr = new Message(h20nr, null);

                    // pullQueue already exists here, since onReply calls this only after creating
                    // it or finding it non-null.
                    pullQueue.offer(packetnr);
                }
            }

            return false;
        }

        /**
         * Handles one reply for the request it answers and decides, under the session monitor,
         * whether the session is finished, needs more pulls or waits for more replies; every
         * branch that ends the session sets result first.
         */
        private void onReply (BusinessResult result, Message request, Message packet) {
            synchronized (this) {

                // Any transport or sub-type error ends the whole session with that code.
                if (result.getErrCode() != 0) {
                    this.result = new BytesResponse(seq, result.getErrCode(), result.getErrMsg());

                    finished = true;

                    return;
                }

                Header20 h20New = (Header20) packet.getHeader();

                // With only one push chunk sent, a pull ack whose body length equals totalLength, or
                // whose totalLength is 0, is the complete response.
                if ((DataType.TYPE_DATA_PULL_ACK == h20New.getDataType()) && (sentPackets.size() == 1)) {
                    if ((h20New.getTotalLength() != 0) && (packet.getBody() == null || packet.getBody().length != h20New.getTotalLength())) {
                        // size mismatch: fall through to the regular handling

                    } else { // DONE
                        this.result = verifyChunk(packet.getBody(), h20New.getChecksum());

                        finished = true;

                        return;
                    }
                }

                // Matched by identity, so the same Message object that was sent must be passed
                // back.
                for (Pair<Message, Message> shouldReplyPacket : sentPairs) {
                    if (request == shouldReplyPacket.first) {
                        shouldReplyPacket.second = packet;
                        break;
                    }
                }

                // A pull ack either opens the pull phase when no pull queue exists yet, or goes
                // through the pushMode offset-0 check and then assembly once nothing is pending;
                // other reply types may start the pull phase below.
                if (DataType.TYPE_DATA_PULL_ACK == h20New.getDataType()) {
                    if (pullQueue == null) { // receive before pull
                        pullQueue = new LinkedBlockingQueue<>();

                        // The return value is ignored: a single-piece reply sets finished inside
                        // receiveChunk, and otherwise the queued pulls keep the dispatcher
                        // sending.
                        receiveChunk(packet);

                    } else {
                        // In pushMode the ack to the offset-0 pull goes through receiveChunk
                        // first. A single-piece response ends the session here.
                        if (pushMode && (((Header20) request.getHeader()).getOffset() == 0) && receiveChunk(packet))
                            return;

                        // Assembly waits until every queued message has been handed out.
                        if (hasPending()) {
                            return;
                        }

                        // It also waits until every sent pull has a reply; pushes are not checked
                        // here.
                        boolean finishPuller = true;
                        for (Pair<Message, Message> shouldReplyPacket : sentPairs) {
                            Header20 h20 = (Header20) shouldReplyPacket.first.getHeader();

                            if (DataType.TYPE_DATA_PULL == h20.getDataType()) {
                                if (shouldReplyPacket.second == null) {
                                    finishPuller = false;

                                    break;
                                }
                            }
                        }

                        if (finishPuller) {
                            // Only pull-ack bodies count, so push replies add nothing to received.
                            long received = 0;

                            for (Pair<Message, Message> shouldReplyPacket : sentPairs) {
                                Message responseX = shouldReplyPacket.second;

                                if (responseX == null || shouldReplyPacket.first == null) {
                                    continue;
                                }

                                if (DataType.TYPE_DATA_PULL_ACK == ((Header20) responseX.getHeader()).getDataType()) {
                                    byte[] bytes = responseX.getBody();
                                    received += (bytes == null ? 0 : bytes.length);
                                }
                            }

                            // The latest reply's totalLength must be non-negative and covered by
                            // the bytes received: a 20000 total with 8156 + 8156 + 3688 received
                            // passes.
                            if ((h20New.getTotalLength() < 0) || (h20New.getTotalLength() > received)) {
                                this.result = new BytesResponse(seq, -1215);

                                finished = true;

                                return;
                            }

                            // Bodies are concatenated in send order. Each pull reply must echo its
                            // request's offset, and a copy that would pass totalLength fails
                            // with -1215.
                            byte[] assembled = new byte[h20New.getTotalLength()];
                            int pos = 0;

                            for (Pair<Message, Message> shouldReplyPacket : sentPairs) {
                                Message requestX = shouldReplyPacket.first;
                                Message responseX = shouldReplyPacket.second;

                                if (responseX == null || requestX == null) {
                                    continue;
                                }

                                Header20 h20X = (Header20) responseX.getHeader();

                                if (DataType.TYPE_DATA_PULL_ACK == h20X.getDataType()) {
                                    byte[] bytes = responseX.getBody();
                                    int len = (bytes == null ? 0 : bytes.length);

                                    int curPos = pos + len;

                                    Header20 h20R = (Header20) requestX.getHeader();

                                    if ((curPos > assembled.length) || ((DataType.TYPE_DATA_PULL == h20R.getDataType()) && (h20R.getOffset() != h20X.getOffset()))) {
                                        this.result = new BytesResponse(seq, -1215);

                                        finished = true;

                                        return;

                                    } else {
                                        if (bytes != null) {
                                            System.arraycopy(bytes, 0, assembled, pos, bytes.length);
                                        }

                                        pos = curPos;
                                    }
                                }
                            }

                            // Reaching here means the copied bytes equal totalLength exactly,
                            // since more fails the copy check and fewer fails the received check.
                            this.result = new BytesResponse(seq, assembled);

                            finished = true;

                            return;
                        }
                    }

                } else if (!hasPending()) {
                    // Reached for other reply types once nothing is queued; the pull phase starts
                    // only when every push has its reply and no pull queue exists.
                    boolean pushPending = false;
                    for (Pair<Message, Message> shouldReplyPacket : sentPairs) {
                        Header20 h20Old = (Header20) shouldReplyPacket.first.getHeader();

                        if ((DataType.TYPE_DATA_PUSH == h20Old.getDataType()) && (shouldReplyPacket.second == null)) {
                            pushPending = true;

                            break;
                        }
                    }

                    // every push is acknowledged: start pulling the response
                    if (!pushPending && (pullQueue == null)) {
                        // The offset-0 pull; its ack goes through receiveChunk because pushMode is
                        // set below.
                        Header20 h20PR = new Header20((byte) 1, (byte) 2,
                                type, (byte) 4, (byte) 0, seq, 0, 0, 0);

                        Message packetPR = new Message(h20PR, null);

                        pullQueue = new LinkedBlockingQueue<>();

                        pullQueue.offer(packetPR);

                        pushMode = true;
                    }

                } else {
                    // Messages are still queued, so the dispatcher keeps sending before anything
                    // is decided.
                    return;
                }
            }
        }

        /**
         * Not synchronized; the dispatcher checks it again under the session lock before waiting.
         */
        private boolean hasPending () {
            return !pendingQueue.isEmpty() || ((pullQueue != null) && !pullQueue.isEmpty());
        }

        public BytesResponse getResult() {
            return result;
        }
    }

    /***** private interfaces *****/
    private interface Dispatcher {

        Observable<BytesResponse> send (Session session);

        void clear ();
    }

    /***** private implementations of Dispatcher *****/
    private static class SessionDispatcher implements Dispatcher {

        private Subject<BytesResponse> responseSubject;

        private ExecutorService executor;

        BusinessLayer owner;

        /**
         * Messages sent but not yet answered, across every session this dispatcher drives; guarded
         * by the dispatcher's monitor and capped at 20.
         */
        private int inFlight;

        SessionDispatcher (BusinessLayer owner) {
            this.owner = owner;

            responseSubject = BehaviorSubject.<BytesResponse>create().toSerialized();

            executor = Executors.newSingleThreadExecutor();

            inFlight = 0;
        }

        /**
         * Runs the whole session inside map, so the subscribing thread blocks until finished is
         * true. Each pass of the loop sends one queued message, waits for an in-flight slot, or
         * waits on the session for a reply.
         */
        @Override
        public Observable<BytesResponse> send (Session session) {
            return Observable.just(session).map(sessionObj -> {

                while (!sessionObj.finished) {
                    if (sessionObj.hasPending()) {

                        synchronized (SessionDispatcher.this) {
                            // With 30 pending chunks and no replies yet, 20 go out back to back
                            // and the 21st waits until a reply lowers inFlight to 19.
                            if (inFlight < 20) {
                                Message packet = sessionObj.nextPacket();

                                if (packet != null) {
                                    inFlight ++;

                                    // The slot is released and waiting senders woken before
                                    // onReply runs; session waiters are woken after it, so they
                                    // see the updated state.
                                    owner.sendMessage(packet).subscribe(resultObj -> {
                                        synchronized (SessionDispatcher.this) {
                                            inFlight --;

                                            SessionDispatcher.this.notifyAll();
                                        }

                                        sessionObj.onReply(resultObj, packet, resultObj.getData());

                                        synchronized (sessionObj) {
                                            sessionObj.notifyAll();
                                        }
                                    });
                                }

                            } else {
                                // Other loops waiting on the dispatcher are woken too, then this
                                // one sleeps until a reply callback notifies.
                                SessionDispatcher.this.notifyAll();
                                SessionDispatcher.this.wait();
                            }
                        }

                    } else {
                        synchronized (sessionObj) {
                            // Checked again under the lock onReply holds: a reply that came
                            // before this wait has already notified.
                            if (!sessionObj.finished && !sessionObj.hasPending()) {
                                sessionObj.wait();
                            }
                        }
                    }
                }

                // Non-null here, since result is set before finished on every path.
                return sessionObj.getResult();
            });
        }

        /**
         * Fails the response subject with code -1 and shuts the executor down; dispose calls this
         * before dropping the dispatcher.
         */
        @Override
        public void clear() {
            responseSubject.onError(new ApiException(-1));

            executor.shutdown();
        }
    }
}
