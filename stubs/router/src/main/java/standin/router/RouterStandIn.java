/*
 * Stands in for the router the app manages (a device that can't be had here): one router's state
 * in memory, served on this machine as the app reaches a router on its network: TDP discovery on a
 * UDP port (TdpResponder), SSH with password login (RouterSsh) and, through the app's SSH forward,
 * the TMP service whose requests the area handlers answer (TmpLink, OpTable); over Bluetooth, the
 * same TMP service on the bytes the app writes to the unit's GATT characteristic (bleLink). Its log
 * for the app's feedback is served over HTTP on the same host (16942 answers where).
 *
 * Run: java standin.router.RouterStandIn [ssh=PORT] [tdp=PORT] [state=FILE] [factory]
 *      [cloud=URL] [host=ADDRESS]
 * Ports 0 or none: any free port. state: the JSON state file (default: router-state.json of this
 * package). factory: factory-new (no admin password yet, not bound). cloud: the cloud stand-in's
 * address, which binding to a cloud account calls. host: the address to listen on (127.0.0.1).
 */
package standin.router;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

public final class RouterStandIn {
    /** The states of the units running in this process: the mesh a joining unit reaches. */
    static final java.util.List<RouterState> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Where the router serves its log for the app's feedback. */
    static final String LOG_PATH = "/log_export/feedback.log";
    private final RouterState state;
    private final OpTable table = OpTable.standard();
    private final RouterSsh ssh;
    private final TdpResponder tdp;
    private final int sshPort;
    private final int tdpPort;
    private final HttpServer logServer;

    private RouterStandIn(RouterState state, String host, int sshPort, int tdpPort) throws IOException {
        this.state = state;
        this.ssh = new RouterSsh(state, table);
        this.sshPort = ssh.start(host, sshPort);
        this.tdp = new TdpResponder(state, host, this.sshPort);
        this.tdpPort = tdp.start(tdpPort);
        // The router's log for the app's feedback (16942 names where it is served).
        this.logServer = HttpServer.create(new InetSocketAddress(host, 0), 0);
        logServer.createContext(LOG_PATH, exchange -> {
            byte[] log = log().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            exchange.sendResponseHeaders(200, log.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(log);
            }
        });
        logServer.start();
        table.put(16942, (params, st) -> {
            JsonObject where = new JsonObject();
            where.addProperty("protocol", "http");
            where.addProperty("port", String.valueOf(logServer.getAddress().getPort()));
            where.addProperty("log_file_path", LOG_PATH);
            return where;
        });
        RUNNING.add(state);
    }

    /** The router's log as served: its units and their state, then its clients. */
    private String log() {
        StringBuilder log = new StringBuilder();
        synchronized (state) {
            for (JsonElement unit : state.section("devices").getAsJsonArray("device_list")) {
                JsonObject u = unit.getAsJsonObject();
                log.append("unit ").append(u.get("device_id").getAsString()).append(' ').append(u.get("device_model").getAsString())
                        .append(' ').append(u.get("software_ver").getAsString()).append(" inet ").append(u.get("inet_status").getAsString())
                        .append('\n');
            }
            for (JsonElement client : state.section("clients").getAsJsonArray("client_list")) {
                JsonObject c = client.getAsJsonObject();
                log.append("client ").append(c.get("mac").getAsString()).append(c.get("online").getAsBoolean() ? " online" : " offline")
                        .append('\n');
            }
        }
        return log.toString();
    }

    /** Starts serving state on host; ports 0 take any free port. */
    public static RouterStandIn start(RouterState state, String host, int sshPort, int tdpPort) throws IOException {
        return new RouterStandIn(state, host, sshPort, tdpPort);
    }

    public RouterState state() {
        return state;
    }

    public int sshPort() {
        return sshPort;
    }

    /** The UDP port discovery asks. */
    public int tdpPort() {
        return tdpPort;
    }

    /**
     * A Bluetooth link to this unit: the bytes the app writes to its GATT characteristic go to the
     * sink returned, in any pieces; the answers go to notify as the characteristic's changes.
     */
    public Consumer<byte[]> bleLink(Consumer<byte[]> notify) {
        TmpLink link = new TmpLink(table, state, new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() {
                if (size() > 0) {
                    notify.accept(toByteArray());
                    reset();
                }
            }
        });
        return written -> {
            try {
                link.receive(written, 0, written.length);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    public void stop() throws IOException {
        RUNNING.remove(state);
        tdp.stop();
        ssh.stop();
        logServer.stop(0);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int sshPort = 0;
        int tdpPort = 0;
        Path file = null;
        boolean factory = false;
        String cloud = null;
        String host = "127.0.0.1";
        for (String arg : args) {
            String value = arg.substring(arg.indexOf('=') + 1);
            if (arg.startsWith("ssh=")) {
                sshPort = Integer.parseInt(value);
            } else if (arg.startsWith("tdp=")) {
                tdpPort = Integer.parseInt(value);
            } else if (arg.startsWith("state=")) {
                file = Paths.get(value);
            } else if (arg.equals("factory")) {
                factory = true;
            } else if (arg.startsWith("cloud=")) {
                cloud = value;
            } else if (arg.startsWith("host=")) {
                host = value;
            } else {
                throw new IllegalArgumentException("unknown argument " + arg);
            }
        }
        RouterState state = RouterState.load(file, factory);
        state.cloudAddress = cloud;
        RouterStandIn router = start(state, host, sshPort, tdpPort);
        System.out.println("Router stand-in: discovery (TDP) on udp " + host + ":" + router.tdpPort()
                + ", SSH on " + host + ":" + router.sshPort() + (state.factoryMode() ? ", factory-new" : "")
                + (cloud == null ? "" : ", cloud " + cloud));
        System.out.println("Point the app at it: router_discovery_address = " + host + ":" + router.tdpPort());
        // Serves until stopped: the servers' threads alone don't keep the program running.
        Thread.currentThread().join();
    }
}
