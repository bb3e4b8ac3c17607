package c.d.i.transport.config;

import app.util.StringUtils;
import app.transport.result.BusinessResult;
import c.d.i.types.TransportType;

import javax.net.SocketFactory;

/**
 * Settings for an SSH2 transport: remote host, port, credentials, idle timeout and a socket
 * factory. The constructor tags the config as TRANSPORT_TYPE_SSH2 and sets the timeout, and
 * validate checks host, username and password.
 */
public class SshTransportConfig extends TransportConfig {

    /**
     * localHost and proxyPort keep these defaults, because no constructor or setter here changes
     * them.
     */
    private static final int PROXY_PORT = 20002;
    private static final String LOCAL_HOST = "127.0.0.1";
    private static final int DEFAULT_PORT = 22;
    private static final int DEFAULT_IDLE_TIMEOUT = -1;

    private String remoteHost;
    private String localHost = LOCAL_HOST;
    private int proxyPort = PROXY_PORT;
    /**
     * port and idleTimeout start at these defaults, but the constructor always overwrites both
     * with its arguments.
     */
    private int port = DEFAULT_PORT;
    private int idleTimeout = DEFAULT_IDLE_TIMEOUT;
    private SocketFactory socketFactory;
    private String username;
    private String password;

    public SshTransportConfig(String remoteHost, int port,
                              String username, String password,
                              int idleTimeout, SocketFactory socketFactory, int timeoutMs) {
        this.remoteHost = remoteHost;
        this.port = port;
        this.idleTimeout = idleTimeout;
        this.socketFactory = socketFactory;
        this.username = username;
        this.password = password;
        this.setTransportType(TransportType.TRANSPORT_TYPE_SSH2);
        this.setTimeoutMs(timeoutMs);
    }

    @Override
    public BusinessResult validate() {
        // Checks run in the order host, username, password and stop at the first failure,
        // returning -1001, -1002 or -1003. Port, idle timeout and socket factory are not checked.
        if (StringUtils.isEmpty(remoteHost)) {
            return new BusinessResult(-1001);
        }
        if (StringUtils.isEmpty(username)) {
            return new BusinessResult(-1002);
        }
        if (StringUtils.isEmpty(password)) {
            return new BusinessResult(-1003);
        }
        return new BusinessResult();
    }

    public String getPassword() {
        return password;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public int getIdleTimeout() {
        return idleTimeout;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public int getPort() {
        return port;
    }

    public String getLocalHost() {
        return localHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The socket factory is the only SSH-specific field that can be replaced after construction.
     */
    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }
}
