package com.jaltatia.ssh2;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.SocketFactory;

import io.reactivex.Observable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One SSH2 link to the router: the SSH session forwards a local port to the TMP service, and a
 * socket on that port carries the bytes. Status changes and received bytes go to the listener.
 */
public class SshLink implements SshListener {

    private final JSch jSch = new JSch();
    private final SshSession session;
    private final SshListener listener;
    private NioSshConnection connection;

    public SshLink(String host, int port, String username, String password, int aliveInterval,
                       SshListener listener, javax.net.SocketFactory socketFactory) {
        this.listener = listener;
        this.session = new SshSession(host, port, username, password, aliveInterval,
                socketFactory == null ? null : new JschSocketFactory(socketFactory));
    }

    /**
     * Code 0 once the session, the port forward and the socket are all up; otherwise the first
     * failing step's result.
     */
    public Observable<SshResult> connect() {
        return Observable.wrap(session.connect(jSch))
                .flatMap(result -> {
                    if (result.getCode() != 0) {
                        return Observable.just(result);
                    }
                    connection = new NioSshConnection("127.0.0.1", session.getForwardedPort(), this);
                    return connection.connect();
                })
                .doOnNext(result -> onStatusChanged(result, result.getCode() == 0
                        ? SshStatus.SSH2_STATUS_CONNECTED : SshStatus.SSH2_STATUS_DISCONNECTED));
    }

    public Observable<SshResult> write(byte[] data) {
        if (connection == null) {
            return Observable.just(new SshResult(7, "ssh2 nio socket session is null"));
        }
        return Observable.wrap(connection.send(data));
    }

    public void disconnect() {
        Observable<SshResult> closeSocket = connection == null
                ? Observable.just(new SshResult(0)) : connection.disconnect();
        connection = null;
        closeSocket.flatMap(result -> session.disconnect())
                .subscribe(result -> { }, throwable -> { });
    }

    @Override
    public void onStatusChanged(SshResult sshResult, SshStatus status) {
        if (listener != null) {
            listener.onStatusChanged(sshResult, status);
        }
    }

    @Override
    public void onData(byte[] data) {
        if (listener != null) {
            listener.onData(data);
        }
    }

    /**
     * Opens JSch's socket through the given factory, so the link uses the network it was bound to.
     */
    private static class JschSocketFactory implements SocketFactory {

        private final javax.net.SocketFactory factory;

        JschSocketFactory(javax.net.SocketFactory factory) {
            this.factory = factory;
        }

        @Override
        public Socket createSocket(String host, int port) throws java.io.IOException {
            return factory.createSocket(host, port);
        }

        @Override
        public InputStream getInputStream(Socket socket) throws java.io.IOException {
            return socket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream(Socket socket) throws java.io.IOException {
            return socket.getOutputStream();
        }
    }
}
