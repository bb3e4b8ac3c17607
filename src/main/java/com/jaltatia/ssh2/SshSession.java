package com.jaltatia.ssh2;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SocketFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

class SshSession {

    private String host;
    private int port;
    private String username;
    private String password;
    private Session session;

    private SocketFactory socketFactory;
    /**
     * Set by the retry check in connectSession and kept for later connects on this object, which
     * then skip socketFactory.
     */
    private boolean useDirectSocket = false;

    private int forwardedPort;
    private int aliveInterval = -1;

    // 初始化
    SshSession(String host, int port, String username, String password, int aliveInterval,
               SocketFactory socketFactory) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.socketFactory = socketFactory;
        this.aliveInterval = aliveInterval;
    }

    private ObservableSource<SshResult> connectSession(Session session) {
        return Observable.just(session).flatMap(s -> {
            // save session
            this.session = s;

            SshUserInfo sshUserInfo = new SshUserInfo();

            sshUserInfo.setPassword(password);
            this.session.setUserInfo(sshUserInfo);
            // A negative value, such as the field's initial -1, leaves the server alive interval
            // unset here.
            if (aliveInterval >= 0) {
                this.session.setServerAliveInterval(aliveInterval);
            }

            this.session.setConfig("MaxAuthTries", "2");

            if (socketFactory != null) {
                this.session.setSocketFactory(useDirectSocket ? null : socketFactory);
            }

            this.session.connect();

            return Observable.just(new SshResult(0));

        }).retry(1, throwable -> {
            // retry once without the socket factory when it fails to open the socket
            boolean retry = false;
            // Resubscribes at most once, reusing the same Session, and only for a JSchException
            // whose message contains "Session.connect: java.net.SocketException" while a factory
            // is set. The second attempt then sets a null factory.
            if (socketFactory != null && (throwable instanceof JSchException)) {
                retry = throwable.getMessage() != null && throwable.getMessage().contains("Session.connect: java.net.SocketException");
                useDirectSocket = retry;
            }
            return retry;
        }).onErrorReturn(throwable -> {
            SshResult errorResult = new SshResult(1, throwable.toString());
            String excMsg = throwable.getMessage();
            if (null == excMsg) {
                return errorResult;
            }
            // "Auth fail" gives code 11, and "Connection time out" or "timeout" gives 12; any
            // other message, or a null one, gives 1. For example, "timeout: socket is not
            // established" gives 12.
            if (excMsg.contains("Auth fail")) {
                errorResult = new SshResult(11, throwable.toString());
            } else if (excMsg.contains("Connection time out") || excMsg.contains("timeout")) {
                errorResult = new SshResult(12, throwable.toString());
            }
            return errorResult;
        });
    }

    // ssh链接
    private Observable<Session> getSession(JSch jSch) {
        // An error from getSession is not turned into a result, so the stream returned by connect
        // ends with that error.
        return Observable.just(jSch).
                map(param -> param.getSession(username, host, port));
    }

    private ObservableSource<SshResult> forwardLocalPort(int port, String hostTo, int portTo) {
        return Observable.fromCallable(() -> {
            // With local port 0, JSch binds a free local port and returns its number, which is
            // kept for getForwardedPort and disconnect.
            forwardedPort = session.setPortForwardingL(port, hostTo, portTo);
            return new SshResult(0);
        }).onErrorReturn(throwable -> new SshResult(2, throwable.toString()));
    }

    Observable<SshResult> disconnect() {
        return Observable.fromCallable(() -> {
            // When no session is connected the teardown is skipped and code 0 is still returned.
            // Errors give code 3, and session is cleared on both paths.
            if (session != null && session.isConnected()) {
                if (session.getPortForwardingL() != null) {
                    session.delPortForwardingL(forwardedPort);
                }
                session.disconnect();

            }
            return new SshResult(0);

        }).onErrorReturn(throwable -> new SshResult(3, throwable.toString()))
                .doOnNext(r -> session = null);
    }

    int getForwardedPort() {
        return forwardedPort;
    }

    ObservableSource<SshResult> connect(JSch jSch) {
        return getSession(jSch)
                .flatMap(this::connectSession)
                .flatMap(sshResult -> {
                    if (sshResult.getCode() == 0) {
                        return forwardLocalPort(0, "127.0.0.1", 20002);
                    } else {
                        // return current sshResult
                        return Observable.just(sshResult);
                    }
                });
    }

}
