/*
 * Stands in for the router's TDP discovery service: a UDP port that answers the app's
 * DiscoveryClient request with this router, as the app's TDP beans read it (TDPResult of a
 * TDPMeshDevice: device id, model, type, MAC, address, the SSH port as its TMP port, role, owner,
 * factory state, nickname and group name in base64). Packet: a 16-byte header, big-endian: version
 * 1, data type, command type (2), payload length (2), flags (request 1, answer 0), reserved, serial
 * (4), CRC32 of the whole packet taken while the CRC field holds 0x5A6B7C8D; then the JSON payload.
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

final class TdpResponder {
    private static final int CRC_SEED = 0x5A6B7C8D;

    private final RouterState state;
    private final String host;
    private final int sshPort;
    private DatagramSocket socket;

    TdpResponder(RouterState state, String host, int sshPort) {
        this.state = state;
        this.host = host;
        this.sshPort = sshPort;
    }

    int start(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), port));
        Thread thread = new Thread(this::serve, "router-tdp");
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                if (request.getLength() < 16 || buffer[0] != 1 || buffer[6] != 1) {
                    continue;
                }
                byte[] answer = answer(buffer[1], ByteBuffer.wrap(buffer).getShort(2), ByteBuffer.wrap(buffer).getInt(8));
                socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private byte[] answer(byte dataType, short commandType, int serial) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", 0);
        result.add("result", device());
        byte[] payload = result.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer packet = ByteBuffer.allocate(16 + payload.length);
        packet.put((byte) 1).put(dataType).putShort(commandType).putShort((short) payload.length)
                .put((byte) 0).put((byte) 0).putInt(serial).putInt(CRC_SEED).put(payload);
        CRC32 crc32 = new CRC32();
        crc32.update(packet.array());
        packet.putInt(12, (int) crc32.getValue());
        return packet.array();
    }

    /** This router (the master unit of the state's device list) as discovery shows it. */
    private JsonObject device() {
        synchronized (state) {
            JsonObject system = state.section("system");
            JsonObject device = new JsonObject();
            // Discovery gives ids as the MD5 hex of the device id, as the app matches them with the
            // units' device ids (MeshTopologyUtils, MultiDeviceNetwork.findDevice).
            device.addProperty("device_id", md5Hex(system.get("device_id").getAsString()));
            device.addProperty("device_model", system.get("device_model").getAsString());
            device.addProperty("device_type", system.get("device_type").getAsString());
            device.addProperty("mac", system.get("mac").getAsString());
            device.addProperty("hardware_version", system.get("hardware_version").getAsString());
            device.addProperty("firmware_ver", system.get("firmware_version").getAsString());
            // Its name: its own when its place is custom, else its place.
            device.addProperty("nickname", AccountDeviceHandler.name(system));
            device.addProperty("ip", host);
            JsonArray ports = new JsonArray();
            ports.add(sshPort);
            device.add("tmp_port", ports);
            device.addProperty("role", "master");
            device.addProperty("group_id", system.get("group_id").getAsString());
            // The group's name as the negotiation holds it (base64, as the app's TDP beans read it).
            device.addProperty("group_name",
                    AccountDeviceHandler.text(state.section("negotiation").get("group_data"), "group_name"));
            device.addProperty("master_device_id", md5Hex(system.get("device_id").getAsString()));
            String owner = state.text("account", "owner");
            if (!owner.isEmpty()) {
                // As MeshNetworkManager compares it: the MD5 hex of the owner's cloud user name.
                device.addProperty("owner", md5Hex(owner));
            }
            device.addProperty("factory_default", state.factoryMode());
            return device;
        }
    }

    static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
