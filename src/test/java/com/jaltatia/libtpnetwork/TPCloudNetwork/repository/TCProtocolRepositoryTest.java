/*
 * Checks that TCProtocolRepository reports the cloud as unreachable until a hello request gets a
 * successful answer, using a one-shot HTTP server on the loopback interface. The repository runs
 * its request on an IO thread while the test thread plays the server: it accepts the connection,
 * reads the request head, writes a fixed JSON reply and closes. The test then waits for the
 * observer to complete and checks that the reachable flag changed.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cloud.common.CloudConfig;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TCProtocolRepositoryTest {
    @Test
    public void theCloudCountsAsReachableOnceAHelloIsAnswered() throws Exception {
        // Port 0 lets the system pick a free port, and the backlog of 1 is enough for the single
        // connection expected.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The cloud URL is built from the port actually bound, so the repository's requests
            // land on this server.
            CloudContext context = new CloudContext(null, new CloudConfig("http://127.0.0.1:" + server.getLocalPort() + "/",
                    new AppInfo("RouterManager", "app", "uuid")));
            TCProtocolRepository repository = new TCProtocolRepository(context);
            // Before any hello has been answered the flag must be false; otherwise the last
            // assertion would prove nothing.
            assertFalse(repository.isCloudReachable());

            // subscribeOn moves the request off the test thread, which must be free to block in
            // accept below; on the same thread the two would wait on each other.
            TestObserver<Boolean> hello = repository.requestHelloCloud().subscribeOn(Schedulers.io()).test();
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                // Header lines end with an empty line, so the loop stops at the end of the head.
                while (!in.readLine().isEmpty()) {
                    // the request head; the body is not read
                }
                String answer = "{\"error_code\":0,\"result\":{\"tcspStatus\":2}}";
                // Content-Length uses the character count, which equals the byte count because the
                // body is ASCII; Connection: close tells the client the reply ends when the socket
                // closes.
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + answer.length() + "\r\nConnection: close\r\n\r\n" + answer).getBytes(UTF_8));
            }
            // The 5 second bound keeps a hung request from stalling the run; false means no
            // terminal event came.
            assertTrue(hello.awaitTerminalEvent(5, SECONDS));
            hello.assertValue(true);
            // The flag is kept by the repository after the hello, not only emitted on the stream.
            assertTrue(repository.isCloudReachable());
        }
    }
}
