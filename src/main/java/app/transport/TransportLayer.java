/*
 * Base for a transport that turns pushed bytes into fixed-length reads and reports its connection
 * state to listeners. feedBuffer, for subclasses, adds received bytes, and readBytes takes them
 * back out. Both work on a 1 MiB ByteBuffer used as a bounded queue: the writer runs on one
 * single-thread executor, the reader on another, and wait/notifyAll on the buffer hands control
 * between them. Status changes only through advanceStatus and setStatusWithError, never drops to a
 * lower level, and each change is announced to listeners. close clears the listeners and config
 * and stops both executors.
 */
package app.transport;

import app.transport.result.BusinessResult;
import c.d.i.transport.config.TransportConfig;
import c.d.i.types.TransportStatus;
import c.d.i.types.TransportType;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TransportLayer {

    private TransportType transportType;
    private TransportConfig config;
    private final List<TransportListener> listeners = new ArrayList<>();
    private TransportStatus status = TransportStatus.TMP_TRANSPORT_STATUS_IDLE;
    private BusinessResult lastError = new BusinessResult(-1);

    /**
     * Single threads keep all feeds in order with each other and all reads in order with each
     * other, so chunks enter and leave the buffer in sequence.
     */
    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();
    /**
     * Kept in write mode between calls, with position at the end of the buffered data. A single
     * chunk or read larger than the 1 MiB capacity can never be satisfied, so its thread keeps
     * waiting.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1024*1024);

    protected TransportLayer(TransportType transportType, TransportConfig config) {
        this.transportType = transportType;
        this.config = config;
    }

    abstract public Observable<BusinessResult> send(final byte[] sendBuf);
    abstract public Observable<BusinessResult> connect();

    private void notifyAllListeners() {
        synchronized (listeners) {
            for (TransportListener l : listeners) {
                notifyListener(l);
            }
        }
    }

    private void notifyListener(TransportListener l) {
        switch (status) {
            case TMP_TRANSPORT_STATUS_CONNECTING:
                l.onConnecting(this);
                break;
            case TMP_TRANSPORT_STATUS_CONNECTED:
                l.onConnected(this);
                break;
            case TMP_TRANSPORT_STATUS_DISCONNECTED:
                l.onDisconnected(lastError, this);
                break;
            default:
                break;
        }
    }

    /**
     * After close, setStatusWithError does nothing and getDeviceId returns -1.
     */
    public void close() {
        synchronized (listeners) {
            listeners.clear();
        }
        transportType = null;
        config = null;
        // With status null, advanceStatus and setStatusWithError treat the transport as closed.
        status = null;
        // shutdownNow interrupts a reader or writer blocked in wait, which ends its loop with an
        // InterruptedException.
        sendExecutor.shutdownNow();
        receiveExecutor.shutdownNow();
    }

    protected int getDeviceId() {
        return config == null ? -1 : config.getDeviceId();
    }

    public TransportType getTransportType() {
        return transportType;
    }

    protected TransportStatus getStatus() {
        return status;
    }

    public void addListener(TransportListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l))
                listeners.add(l);
        }
        // The new listener is told the current state at once, outside the lock.
        notifyListener(l);
    }

    // blocks until len bytes are buffered, then emits them
    public Single<byte[]> readBytes(int len) {
        // Example: with 10 bytes buffered and len 4, flip sets the limit to 10, four bytes are
        // read and emitted, and compact moves the other 6 to the front with position 6, ready for
        // more writes.
        return Single.<byte[]>create(emitter -> {
            while (true) {
                synchronized (buffer) {
                    ((Buffer) buffer).flip();
                    if (buffer.limit() >= len) {
                        byte[] pkt = new byte[len];
                        buffer.get(pkt);
                        emitter.onSuccess(pkt);
                        buffer.compact();
                        buffer.notifyAll();
                        break;
                    }
                    // Not enough data yet: compact undoes the flip without losing bytes, then the
                    // thread waits for feedBuffer to add more.
                    buffer.compact();
                    buffer.notifyAll();
                    buffer.wait();
                }
            }
        }).subscribeOn(Schedulers.from(receiveExecutor));
    }

    protected void feedBuffer(byte[] data) {
        // observeOn hands the chunk to the send thread, so the caller returns without waiting for
        // space.
        Observable.just(data).observeOn(Schedulers.from(sendExecutor)).subscribe(bytes -> {
            while (true) {
                synchronized (buffer) {
                    // A chunk is put only whole; if it does not fit, the writer waits for
                    // readBytes to free space.
                    if (buffer.remaining() >= bytes.length) {
                        buffer.put(bytes);
                        buffer.notifyAll();
                        break;
                    }
                    buffer.notifyAll();
                    buffer.wait();
                }
            }
        });
    }

    protected void advanceStatus(TransportStatus status) {
        // Only a strictly higher level is taken. Equal or lower requests, and any request after
        // close, are ignored without notifying.
        if (this.status == null || status.getLevel() <= this.status.getLevel())
            return;
        this.status = status;
        notifyAllListeners();
    }

    protected void setStatusWithError(BusinessResult err, TransportStatus status) {
        // Like advanceStatus, this tolerates the null status left by close. The error is stored
        // only when the status actually advances.
        if (this.status != null && status.getLevel() > this.status.getLevel()) {
            this.status = status;
            this.lastError = err;
            notifyAllListeners();
        }
    }

    public interface TransportListener {
        /**
         * 连接中状态
         */
        public void onConnecting(TransportLayer stack);

        /**
         * 连接完成状态
         */
        public void onConnected(TransportLayer stack);

        /**
         * 接口无法恢复
         */
        public void onDisconnected(BusinessResult err, TransportLayer stack);
    }
}
