/*
 * Tests CloudClient directly, without Android, by playing the server over a raw ServerSocket on
 * the loopback address. In the first test, a client made with an empty server URL fails and is
 * marked offline. Once a URL is set, it sends helloCloud as a JSON method envelope and is back
 * online after a good answer. The second test shows two connection failures in a row marking the
 * client offline, and an HTTP 500 answer clearing that mark. Calls the test must accept itself use
 * subscribeOn(Schedulers.io()), since a call blocking the test thread would never let it reach
 * accept.
 */
package app.cloud;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cloud.common.CloudConfig;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;
import com.jaltatia.cloud.context.AppInfo;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CloudClientTest {
    @Test
    public void helloGoesToTheServerUrlSetLaterAsAMethodEnvelope() throws Exception {
        // The client is built with an empty URL and a null second argument; the URL is set later
        // with setServerUrl.
        CloudClient client = new CloudClient(new CloudConfig("", new AppInfo("RouterManager", "app", "uuid")), null);
        HelloCloudParams params = new HelloCloudParams();
        params.setTcspVer("1.1");
        CloudParams<HelloCloudParams> hello = new CloudParams<>("helloCloud", params);

        client.hello(hello).test().assertError(java.io.IOException.class);
        assertTrue(client.isOffline());

        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            client.setServerUrl("http://127.0.0.1:" + server.getLocalPort() + "/");
            TestObserver<CloudResult<HelloCloudResult>> observer = client.hello(hello).subscribeOn(Schedulers.io()).test();
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                assertEquals("POST / HTTP/1.1", in.readLine());
                int length = 0;
                // Headers are read up to the blank line that ends them. "content-length:" is 15
                // characters long, so the number starts at index 15.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                // read may return fewer characters than asked for, so the loop runs until the
                // whole body is in. Characters equal bytes here because the body is ASCII.
                for (int n = 0; n < length; ) {
                    n += in.read(body, n, length - n);
                }
                assertEquals("{\"method\":\"helloCloud\",\"params\":{\"tcspVer\":\"1.1\"}}", new String(body));
                String answer = "{\"error_code\":0,\"result\":{\"tcspStatus\":2}}";
                // An exact Content-Length and Connection: close let the client read the whole
                // answer and end the exchange when the socket closes.
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + answer.length() + "\r\nConnection: close\r\n\r\n" + answer).getBytes(UTF_8));
            }
            assertTrue(observer.awaitTerminalEvent(5, SECONDS));
            // The answer's tcspStatus of 2 must be parsed into the HelloCloudResult.
            observer.assertValue(result -> result.getResult().getTcspStatus() == 2);
        }
        assertFalse(client.isOffline());
    }

    @Test
    public void repeatedNetworkErrorsMarkOfflineAndAServerErrorClearsIt() throws Exception {
        CloudClient client = new CloudClient(new CloudConfig("", new AppInfo("RouterManager", "app", "uuid")), null);
        CloudParams<HelloCloudParams> hello = new CloudParams<>("helloCloud", new HelloCloudParams());
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            client.setServerUrl("http://127.0.0.1:" + server.getLocalPort() + "/");
            // Closing the server keeps the port number but refuses connections, so both calls fail
            // with IOException.
            server.close();
            client.hello(hello).test().assertError(java.io.IOException.class);
            client.hello(hello).test().assertError(java.io.IOException.class);
        }
        assertTrue(client.isOffline());

        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            client.setServerUrl("http://127.0.0.1:" + server.getLocalPort() + "/");
            TestObserver<CloudResult<HelloCloudResult>> observer = client.hello(hello).subscribeOn(Schedulers.io()).test();
            try (Socket socket = server.accept()) {
                // This is an empty 500 answer, and the observer only has to end, whether with a
                // value or an error.
                socket.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(UTF_8));
                assertTrue(observer.awaitTerminalEvent(5, SECONDS));
            }
        }
        // An answer from the server, even with an error status, clears the offline mark.
        assertFalse(client.isOffline());
    }
}
