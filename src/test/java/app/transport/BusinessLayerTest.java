/*
 * Runs BusinessLayer over a LinkSession on top of FakeDevice, a TransportLayer that answers each
 * frame inside the same send call by feeding a reply back into the link. A request is pushed to
 * the device, and its answer is then pulled in pieces. Each pull reply carries the CRC32 and total
 * length of the whole answer plus the piece's offset. The tests cover a short answer, one that
 * spans two pulls, and a frame whose link CRC is wrong.
 */
package app.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.core.transport.api.ResponseResult;
import app.transport.api.RequestParam;
import app.transport.result.BusinessResult;
import c.d.i.packet.Header16;
import c.d.i.packet.Header20;
import c.d.i.packet.Packet;
import c.d.i.types.TransportStatus;
import c.d.i.types.TransportType;

import io.reactivex.Observable;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

public class BusinessLayerTest {

    /**
     * A device on the other end of the link: it acknowledges each pushed chunk and answers the
     * pull with the pushed request upper-cased ("{}" when nothing was pushed, as for the connect), in
     * CRC-checked TMP frames.
     */
    private static class FakeDevice extends TransportLayer {
        /**
         * Collects every pushed body in order, and the pull answer is built from all of it.
         */
        private final ByteArrayOutputStream pushed = new ByteArrayOutputStream();
        /**
         * When set, each reply's link CRC has its low bit flipped.
         */
        boolean corruptFrames;

        FakeDevice() {
            super(TransportType.TRANSPORT_TYPE_SSH2, null);
        }

        @Override
        public Observable<BusinessResult> connect() {
            advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTED);
            return Observable.just(new BusinessResult());
        }

        @Override
        public Observable<BusinessResult> send(byte[] frame) {
            ByteBuffer in = ByteBuffer.wrap(frame);
            // The frame starts with a 16-byte link header: its int at byte 8 is the sequence
            // number and its short at byte 4 the message length. Masking with 0xFFFF reads that
            // length unsigned.
            int seq = in.getInt(8);
            byte[] message = Arrays.copyOfRange(frame, 16, 16 + (in.getShort(4) & 0xFFFF));
            // The message starts with a 20-byte header whose byte 4 tells a push (2) from a pull,
            // and the body follows that header.
            byte typeCode = message[4];
            byte[] body = Arrays.copyOfRange(message, 20, message.length);
            byte[] reply;
            if (typeCode == 2) {
                pushed.write(body, 0, body.length);
                // A push is answered with a bare header carrying code 3 and no body.
                reply = new Header20((byte) 1, (byte) 2, (short) 0, (byte) 3, (byte) 0, (short) 0, 0, 0, 0).toBytes();
            } else {
                String request = pushed.size() == 0 ? "{}" : new String(pushed.toByteArray(), StandardCharsets.UTF_8);
                byte[] answer = request.toUpperCase().getBytes(StandardCharsets.UTF_8);
                CRC32 crc = new CRC32();
                crc.update(answer);
                // Each pull is answered with the 8156-byte piece at its offset.
                int offset = ByteBuffer.wrap(message).getInt(16);
                byte[] piece = Arrays.copyOfRange(answer, offset, Math.min(answer.length, offset + 8156));
                byte[] header = new Header20((byte) 1, (byte) 2, (short) 0, (byte) 5, (byte) 0, (short) 0,
                        (int) crc.getValue(), answer.length, offset).toBytes();
                reply = Arrays.copyOf(header, header.length + piece.length);
                System.arraycopy(piece, 0, reply, header.length, piece.length);
            }
            // The link header copies the request's first two bytes and its sequence number, so the
            // reply matches the frame it answers.
            Header16 linkHeader = new Header16(frame[0], frame[1], (byte) 5, (byte) 0, (short) reply.length,
                    (byte) 0, (byte) 0, seq, 0x5A6B7C8D);
            byte[] out = new Packet(linkHeader, reply).toBytes();
            // The CRC32 is taken over the whole packet while bytes 12 to 15 still hold the
            // header's last int, and is then written over that int.
            CRC32 crc = new CRC32();
            crc.update(out);
            ByteBuffer.wrap(out).putInt(12, (int) crc.getValue() ^ (corruptFrames ? 1 : 0));
            // feedBuffer hands the bytes to the link as received data, so the reply is already
            // queued before send returns its result.
            feedBuffer(out);
            if (corruptFrames) {
                // The link reads (and rejects) the frame before this send returns, as under load.
                try { Thread.sleep(300); } catch (InterruptedException ignored) { }
            }
            return Observable.just(new BusinessResult());
        }
    }

    private static BusinessLayer connect(FakeDevice device) {
        // Connects the fake transport first, then the session on it, then the business layer,
        // whose own connect must succeed with code 0.
        LinkSession session = new LinkSession((byte) 1, (byte) 1, device);
        device.connect().blockingFirst();
        session.connect().blockingFirst();
        BusinessLayer layer = new BusinessLayer(session);
        assertEquals(0, layer.connect().blockingFirst().getErrCode());
        return layer;
    }

    private static RequestParam request(String json) {
        RequestParam param = new RequestParam((short) 0x4036);
        param.setData(json.getBytes(StandardCharsets.UTF_8));
        return param;
    }

    @Test(timeout = 20000)
    public void requestIsPushedThenItsAnswerPulledThroughCheckedFrames() {
        FakeDevice device = new FakeDevice();
        BusinessLayer layer = connect(device);
        // Drops anything the business-layer connect pushed, so the answer is built from this
        // request alone.
        device.pushed.reset();

        ResponseResult result = layer.request(request("{\"get\":\"qos\"}")).blockingFirst();

        assertEquals(0, result.getErrCode());
        assertArrayEquals("{\"GET\":\"QOS\"}".getBytes(StandardCharsets.UTF_8), result.getBytes());
    }

    @Test(timeout = 20000)
    public void anAnswerLongerThanOnePieceIsPulledPieceByPiece() {
        FakeDevice device = new FakeDevice();
        BusinessLayer layer = connect(device);
        device.pushed.reset();
        // The JSON is 8 + 9000 + 2 = 9010 bytes. The pull at offset 0 returns 8156 of them, and a
        // second pull at offset 8156 returns the last 854.
        char[] name = new char[9000];
        Arrays.fill(name, 'a');
        String json = "{\"get\":\"" + new String(name) + "\"}";

        ResponseResult result = layer.request(request(json)).blockingFirst();

        assertEquals(0, result.getErrCode());
        assertArrayEquals(json.toUpperCase().getBytes(StandardCharsets.UTF_8), result.getBytes());
    }

    @Test(timeout = 20000)
    public void aFrameFailingItsCrcFailsTheRequest() {
        FakeDevice device = new FakeDevice();
        BusinessLayer layer = connect(device);
        device.corruptFrames = true;

        ResponseResult result = layer.request(request("{}")).blockingFirst();

        // A reply failing its link CRC ends the request with -1211 instead of an answer.
        assertEquals(-1211, result.getErrCode());
    }
}
