package app.tdp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import app.device.codec.DeviceDecoder;
import app.device.codec.JsonDeviceDecoder;
import app.device.codec.TlvDeviceDecoder;
import app.setup.AppPreferences;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPJsonDevice;
import com.jaltatia.tdp.bean.BaseTDPDevice;
import com.jaltatia.tdp.common.TDPBroadcastConfig;
import com.mercusys.halo.R;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * Finds devices with TDP over UDP. A request is a 16-byte header and no payload; each answer is the
 * same header followed by the device, as JSON (TDPResult) for TDPJsonDevice types and as TLV for
 * the others. Header, big-endian: version 1, data type, command type (2), payload length (2),
 * flags (request 1, answer 0), reserved, serial (4), CRC32 (4) of the whole packet taken while the
 * CRC field holds 0x5A6B7C8D. The router_discovery_address setting (preference, else string; host:port)
 * sends every request there instead of to the config's address; empty keeps the config's.
 */
public class DiscoveryClient {

    public static final String DISCOVERY_ADDRESS_KEY = "router_discovery_address";

    static final int HEADER_LENGTH = 16;
    private static final byte VERSION = 1;
    private static final int CRC_SEED = 0x5A6B7C8D;
    private static final int MAX_PACKET = 64 * 1024;

    private final Context context;
    private final boolean bindToWifi;
    private Network network;

    public DiscoveryClient(Context context, boolean bindToWifi) {
        this.context = context;
        this.bindToWifi = bindToWifi;
    }

    /**
     * The Wi-Fi network the last discovery's socket was bound to, or null.
     */
    public Network getNetwork() {
        return network;
    }

    /**
     * Sends the request to the config's address every intervalMs and gathers answers until timeoutMs
     * has passed; one device per answering address.
     */
    public <T extends BaseTDPDevice> Observable<List<T>> discover(TDPBroadcastConfig<T> config) {
        return Observable.fromCallable(() -> {
            int rounds = Math.max(1, config.getTimeoutMs() / Math.max(1, config.getIntervalMs()));
            return collect(config, rounds, config.getIntervalMs(), false);
        });
    }

    /**
     * Asks the config's address up to retryCount times, waiting timeoutMs for answers each time, and
     * stops after the first round that gets one.
     */
    public <T extends BaseTDPDevice> Observable<List<T>> discoverTargeted(TDPBroadcastConfig<T> config) {
        return Observable.fromCallable(() -> collect(config, Math.max(1, config.getRetryCount()),
                config.getTimeoutMs(), true));
    }

    private <T extends BaseTDPDevice> List<T> collect(TDPBroadcastConfig<T> config, int rounds, int waitMs,
                                                      boolean stopOnAnswer) throws IOException {
        DeviceDecoder<T> decoder = decoderFor(config.getTypeClass());
        Map<String, T> devices = new LinkedHashMap<>();
        int serial = new Random().nextInt();
        byte[] request = encodeRequest(config.getDataType(), config.getCommandType(), serial);
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setBroadcast(true);
            bindSocket(socket);
            String setting = AppPreferences.getInstance().getString(DISCOVERY_ADDRESS_KEY,
                    AppPreferences.getAppContext().getString(R.string.router_discovery_address));
            int colon = setting.lastIndexOf(':');
            InetAddress target = InetAddress.getByName(TextUtils.isEmpty(setting) ? config.getAddress() : setting.substring(0, colon));
            int port = TextUtils.isEmpty(setting) ? config.getPort() : Integer.parseInt(setting.substring(colon + 1));
            byte[] buffer = new byte[MAX_PACKET];
            for (int round = 0; round < rounds; round++) {
                socket.send(new DatagramPacket(request, request.length, target, port));
                long end = System.currentTimeMillis() + Math.max(1, waitMs);
                long left;
                while ((left = end - System.currentTimeMillis()) > 0) {
                    socket.setSoTimeout((int) left);
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    byte[] payload = decodeAnswer(answer.getData(), answer.getLength());
                    T device = payload == null ? null : decoder.decode(payload);
                    if (device != null) {
                        devices.put(answer.getAddress().getHostAddress(), device);
                    }
                }
                if (stopOnAnswer && !devices.isEmpty()) {
                    break;
                }
            }
        } finally {
            socket.close();
        }
        return new ArrayList<>(devices.values());
    }

    private <T extends BaseTDPDevice> DeviceDecoder<T> decoderFor(Class<T> type) {
        if (TDPJsonDevice.class.isAssignableFrom(type)) {
            return new JsonDeviceDecoder<>(type);
        }
        return new TlvDeviceDecoder<>(type);
    }

    private void bindSocket(DatagramSocket socket) throws IOException {
        network = null;
        if (!bindToWifi || context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        for (Network candidate : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(candidate);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                candidate.bindSocket(socket);
                network = candidate;
                return;
            }
        }
    }

    static byte[] encodeRequest(byte dataType, short commandType, int serial) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH);
        buffer.put(VERSION).put(dataType).putShort(commandType).putShort((short) 0)
                .put((byte) 1).put((byte) 0).putInt(serial).putInt(CRC_SEED);
        byte[] packet = buffer.array();
        ByteBuffer.wrap(packet).putInt(12, crc(packet));
        return packet;
    }

    /**
     * The payload of an answer, or null when it is too short, not an answer, or fails its length or
     * CRC check.
     */
    static byte[] decodeAnswer(byte[] data, int length) {
        if (length < HEADER_LENGTH || data[0] != VERSION || data[6] != 0) {
            return null;
        }
        ByteBuffer header = ByteBuffer.wrap(data, 0, length);
        int payloadLength = header.getShort(4) & 0xFFFF;
        if (HEADER_LENGTH + payloadLength > length) {
            return null;
        }
        byte[] packet = new byte[HEADER_LENGTH + payloadLength];
        System.arraycopy(data, 0, packet, 0, packet.length);
        int received = header.getInt(12);
        ByteBuffer.wrap(packet).putInt(12, CRC_SEED);
        if (received != crc(packet)) {
            return null;
        }
        byte[] payload = new byte[payloadLength];
        System.arraycopy(packet, HEADER_LENGTH, payload, 0, payloadLength);
        return payload;
    }

    private static int crc(byte[] packet) {
        CRC32 crc32 = new CRC32();
        crc32.update(packet);
        return (int) crc32.getValue();
    }
}
