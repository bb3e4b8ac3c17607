/*
 * Checks DiscoveryClient.decodeAnswer on packets built here: a well-formed answer gives its JSON
 * payload, which JsonDeviceDecoder turns into a TDPMeshDevice, while a damaged packet, a request
 * packet or a payload with error_code -1 gives null.
 */
package app.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.device.codec.JsonDeviceDecoder;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class DiscoveryClientTest {

    private static byte[] answer(String json) {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer packet = ByteBuffer.allocate(DiscoveryClient.HEADER_LENGTH + payload.length);
        // Sixteen header bytes: two single bytes, a short 7, the payload length as a short, two
        // zero bytes, the int 42, then 0x5A6B7C8D in the four bytes at offset 12 where the
        // checksum goes.
        packet.put((byte) 1).put((byte) 2).putShort((short) 7).putShort((short) payload.length)
                .put((byte) 0).put((byte) 0).putInt(42).putInt(0x5A6B7C8D).put(payload);
        CRC32 crc = new CRC32();
        crc.update(packet.array());
        // The CRC32 is taken over the whole packet with 0x5A6B7C8D still at offset 12, then
        // written over it; the cast keeps the low 32 bits, all a CRC32 value uses.
        packet.putInt(12, (int) crc.getValue());
        return packet.array();
    }

    @Test
    public void answerDecodesToTheMeshDeviceItCarries() {
        byte[] data = answer("{\"error_code\":0,\"result\":{\"device_id\":\"80AB\",\"mac\":\"AA-BB-CC-DD-EE-FF\","
                + "\"factory_default\":true}}");

        byte[] payload = DiscoveryClient.decodeAnswer(data, data.length);
        TDPMeshDevice device = new JsonDeviceDecoder<>(TDPMeshDevice.class).decode(payload);

        assertEquals("80AB", device.getDeviceId());
        assertEquals("AA-BB-CC-DD-EE-FF", device.getMac());
        assertEquals(true, device.isFactoryDefault());
    }

    @Test
    public void damagedAnswersAndErrorResultsGiveNoDevice() {
        byte[] data = answer("{\"error_code\":0,\"result\":{\"device_id\":\"80AB\"}}");
        // Flips one payload bit after the checksum was written, so the packet no longer agrees
        // with its stored checksum.
        data[data.length - 2] ^= 1;
        assertNull(DiscoveryClient.decodeAnswer(data, data.length));

        byte[] request = DiscoveryClient.encodeRequest((byte) 2, (short) 7, 42);
        assertNull(DiscoveryClient.decodeAnswer(request, request.length));

        byte[] failed = "{\"error_code\":-1,\"result\":{\"device_id\":\"80AB\"}}".getBytes(StandardCharsets.UTF_8);
        assertNull(new JsonDeviceDecoder<>(TDPMeshDevice.class).decode(failed));
    }
}
