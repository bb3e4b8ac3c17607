/*
 * Opens a plain Netty TCP connection and exposes connect, send and disconnect as RxJava streams of
 * SshResult, where code 0 means success. connect builds the event loop and bootstrap, blocks until
 * the socket opens and sets the connected flag that send checks, so send must follow a successful
 * connect. SshInboundHandler calls back into this object as its SshListener, and each callback is
 * forwarded to the listener given at construction.
 */
package com.jaltatia.ssh2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;

import java.net.InetSocketAddress;

public class NioSshConnection implements SshListener {
    private EventLoopGroup eventLoopGroup;
    private Bootstrap bootstrap;
    private Channel channel;

    private String host;
    private int port;
    /**
     * Set only by connect from the result code and cleared by disconnect; while it is false, send
     * returns code 4.
     */
    private boolean connected;
    private SshListener listener;

    NioSshConnection(String host, int port, SshListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    /**
     * Needs createBootstrap to have run first. Blocks the caller until the attempt ends, which is
     * bounded by the 10000 ms connect timeout.
     */
    private SshResult openChannel() {
        InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);

        ChannelFuture channelFuture = bootstrap.connect(inetSocketAddress);
        channelFuture.awaitUninterruptibly();
        if (!channelFuture.isSuccess()) {
            return new SshResult(5, "nio socket address connect fail");
        }

        channel = channelFuture.channel();
        // Each read gets a fixed 10240-byte buffer, so one onData call carries at most 10240
        // bytes.
        channel.config().setRecvByteBufAllocator(new FixedRecvByteBufAllocator(10240));
        return new SshResult(0);
    }

    private Bootstrap createBootstrap() {
        eventLoopGroup = new NioEventLoopGroup();

        bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000);
        bootstrap.option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(10240));
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                // Order matters: inbound bytes pass ByteArrayDecoder before reaching the handler,
                // and outgoing byte arrays go through ByteArrayEncoder.
                ch.pipeline().addLast(new ByteArrayDecoder())
                        .addLast(new ByteArrayEncoder())
                        .addLast(new SshInboundHandler(NioSshConnection.this));
            }
        });
        return bootstrap;
    }

    Observable<SshResult> disconnect() {
        // Waits up to 1000 ms for the channel to finish closing, then shuts down the event loop.
        // Called before connect, both are null and the result is still code 0.
        return Observable.fromCallable(() -> {
            if (channel != null) {
                channel.closeFuture().awaitUninterruptibly(1000);
            }

            if (bootstrap != null && eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
            }

            return new SshResult(0);
        }).onErrorReturn(throwable -> new SshResult(8, throwable.toString())).doOnNext(r -> {
            connected = false;
            channel = null;
            bootstrap = null;
        });
    }

    /**
     * An exception while building the bootstrap or opening the channel becomes the same code 5
     * result as a refused connect.
     */
    ObservableSource<SshResult> connect() {
        return Observable
                .fromCallable(() -> createBootstrap())
                .map(bootstrap -> openChannel())
                .onErrorReturnItem(new SshResult(5, "nio socket address connect fail"))
                .map(r -> {
                    connected = (r.getCode() == 0);
                    return r;
                });
    }

    @Override
    public void onStatusChanged(SshResult result, SshStatus status) {
        if (null != listener) {
            listener.onStatusChanged(result, status);
        }
    }

    @Override
    public void onData(byte[] data) {
        if (null != listener) {
            listener.onData(data);
        }
    }

    ObservableSource<SshResult> send(byte[] data) {
        return Observable.just(data).
                map(param -> {
                    if (!connected) {
                        return new SshResult(4, "ssh2 nio socket is disconnected");
                    }
                    if (null == channel) {
                        return new SshResult(7,
                                "ssh2 nio socket session is null");
                    }
                    // The write is not awaited, so code 0 means the bytes were queued, not that
                    // they were delivered.
                    channel.writeAndFlush(param);
                    return new SshResult(0);
                });
    }
}
