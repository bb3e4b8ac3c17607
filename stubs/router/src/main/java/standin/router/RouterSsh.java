/*
 * Stands in for the router's SSH server, through which the app reaches the router's TMP service
 * (SshSession: password login, then a local port forwarded to 127.0.0.1:20002 on the router).
 * Logins are "admin" (or the owner's cloud user name), plain or base64 as MeshNetworkRepository
 * sends them, with the admin password (the factory password while factory-new, the owner's cloud
 * password for the owner). The forward to 127.0.0.1:20002 is the router's own loopback: it is
 * handed to a TmpLink in this process, and nothing listens on that port here.
 *
 * A wrong password ends the session with SSH_MSG_DISCONNECT "Auth fail" (JSch turns it into an
 * exception whose text holds it; the app reads it as -1410), its language tag carrying the
 * lock-out fields MeshNetworkRepository.parseLoginError reads after the third comma: locked
 * minutes, remaining attempts, failed attempts. After account.login_attempts failures in a row the
 * router refuses every login for account.lock_minutes.
 */
package standin.router;

import com.google.gson.JsonObject;

import org.apache.sshd.client.future.DefaultOpenFuture;
import org.apache.sshd.client.future.OpenFuture;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.channel.Channel;
import org.apache.sshd.common.channel.ChannelFactory;
import org.apache.sshd.common.channel.ChannelOutputStream;
import org.apache.sshd.common.channel.exception.SshChannelOpenException;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.core.CoreModuleProperties;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.AbstractServerChannel;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

final class RouterSsh {
    /** The router's own TMP port, which the app forwards to. */
    static final int TMP_PORT = 20002;

    private final RouterState state;
    private final OpTable table;
    private final SshServer server = SshServer.setUpDefaultServer();
    private int failures;
    private long lockedUntil;

    RouterSsh(RouterState state, OpTable table) {
        this.state = state;
        this.table = table;
    }

    int start(String host, int port) throws IOException {
        server.setHost(host);
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // The app keeps its session open while it manages the router, idle or not.
        CoreModuleProperties.IDLE_TIMEOUT.set(server, Duration.ZERO);
        server.setKeyboardInteractiveAuthenticator(null);
        server.setPasswordAuthenticator(this::authenticate);
        server.setChannelFactories(Collections.singletonList(new ChannelFactory() {
            @Override
            public String getName() {
                return "direct-tcpip";
            }

            @Override
            public Channel createChannel(Session session) {
                return new TmpChannel();
            }
        }));
        server.start();
        return server.getPort();
    }

    void stop() throws IOException {
        server.stop(true);
    }

    private boolean authenticate(String username, String password, ServerSession session) {
        synchronized (state) {
            JsonObject account = state.section("account");
            long now = System.currentTimeMillis();
            int attempts = account.get("login_attempts").getAsInt();
            int lockMinutes = account.get("lock_minutes").getAsInt();
            if (now >= lockedUntil && rightLogin(username, password)) {
                failures = 0;
                return true;
            }
            if (now >= lockedUntil) {
                failures++;
                if (failures >= attempts) {
                    lockedUntil = now + lockMinutes * 60_000L;
                    failures = 0;
                }
            }
            boolean locked = now < lockedUntil;
            int minutes = locked ? (int) Math.max(1, (lockedUntil - now + 59_999) / 60_000) : 0;
            int failed = locked ? attempts : failures;
            refuse(session, "error_code:-1410,locked:" + (locked ? 1 : 0) + ",lock_minutes:" + minutes
                    + ",remain_attempts:" + (attempts - failed) + ",failed_attempts:" + failed);
            return false;
        }
    }

    private boolean rightLogin(String username, String password) {
        String owner = state.text("account", "owner");
        String secret;
        if (named(username, "admin")) {
            // Until an admin password is set (a unit set up as a new network sets none, though
            // bound), the admin logs in with the factory password.
            secret = state.text("account", "admin_password").isEmpty() ? state.text("account", "factory_password")
                    : state.text("account", "admin_password");
        } else if (!owner.isEmpty() && named(username, owner)) {
            secret = state.text("account", "cloud_password");
        } else {
            return false;
        }
        return !secret.isEmpty() && secret.equals(password);
    }

    private static boolean named(String username, String name) {
        return name.equals(username)
                || Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)).equals(username);
    }

    /** Ends the session with "Auth fail" and the lock-out fields in the language tag. */
    private static void refuse(ServerSession session, String fields) {
        try {
            Buffer buffer = session.createBuffer(SshConstants.SSH_MSG_DISCONNECT);
            buffer.putInt(SshConstants.SSH2_DISCONNECT_NO_MORE_AUTH_METHODS_AVAILABLE);
            buffer.putString("Auth fail");
            buffer.putString(fields);
            session.writePacket(buffer).addListener(future -> session.close(true));
        } catch (IOException e) {
            session.close(true);
        }
    }

    /** A direct-tcpip channel to 127.0.0.1:20002, carried by a TmpLink. */
    private final class TmpChannel extends AbstractServerChannel {
        private TmpLink link;

        TmpChannel() {
            super("", Collections.emptyList(), null);
        }

        @Override
        protected OpenFuture doInit(Buffer buffer) {
            String host = buffer.getString();
            int port = buffer.getInt();
            if (port != TMP_PORT || !("127.0.0.1".equals(host) || "localhost".equals(host))) {
                SshChannelOpenException refused = new SshChannelOpenException(getChannelId(),
                        SshConstants.SSH_OPEN_CONNECT_FAILED, "nothing listens on " + host + ":" + port);
                signalChannelOpenFailure(refused);
                DefaultOpenFuture future = new DefaultOpenFuture(this, this);
                future.setException(refused);
                return future;
            }
            ChannelOutputStream out = new ChannelOutputStream(this, getRemoteWindow(), log,
                    SshConstants.SSH_MSG_CHANNEL_DATA, true);
            link = new TmpLink(table, RouterSsh.this.state, out);
            return super.doInit(buffer);
        }

        @Override
        protected void doWriteData(byte[] data, int off, long len) throws IOException {
            link.receive(data, off, (int) len);
            getLocalWindow().release(len);
        }

        @Override
        protected void doWriteExtendedData(byte[] data, int off, long len) throws IOException {
            getLocalWindow().release(len);
        }
    }
}
