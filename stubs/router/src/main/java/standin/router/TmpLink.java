/*
 * Stands in for the router's TMP service on one connection (the app's SSH forward to the router's
 * 127.0.0.1:20002): the link frames and business messages as the app's LinkSession, BusinessLayer
 * and the c.d.i.packet headers write and read them, all numbers big-endian.
 *
 * Link frame: source id, target id, code, reserved (the Header4); code 1 opens the link and is
 * answered with code 2, code 2 is the app's ping; code 5 carries data and has the 16-byte header:
 * then payload length (2), kind, sub kind, sequence (4, echoed in the answer) and a CRC32 (4) of
 * the whole frame taken while that field holds 1516993677. Answers keep the request's source and
 * target ids.
 *
 * Business message (the data frame's payload): group 1, index 2, op code (2), type (2 push, 3 push
 * ack, 4 pull, 5 pull ack), sub type (0, else an error), session sequence (2), CRC32 of the whole
 * request or answer (4), its total length (4), this chunk's offset (4), then the chunk (8156 bytes
 * at most). The request comes in push chunks; the answer goes back as a pull ack to the last push
 * and the app pulls the further 8156-byte pieces. Session type 1 with no payload opens the
 * business layer.
 */
package standin.router;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

final class TmpLink {
    private static final int CRC_SEED = 1516993677;
    private static final int CHUNK = 8156;

    private final OpTable table;
    private final RouterState state;
    private final OutputStream out;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** Open business sessions by their sequence, the oldest dropped past 64. */
    private final Map<Short, Session> sessions = new LinkedHashMap<Short, Session>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Short, Session> eldest) {
            return size() > 64;
        }
    };

    private static final class Session {
        final short op;
        final byte[] request;
        int received;
        byte[] answer;

        Session(short op, int total) {
            this.op = op;
            this.request = new byte[Math.max(0, total)];
        }
    }

    TmpLink(OpTable table, RouterState state, OutputStream out) {
        this.table = table;
        this.state = state;
        this.out = out;
    }

    /** Takes the bytes the app sent and answers each whole frame among them. */
    synchronized void receive(byte[] data, int off, int len) throws IOException {
        pending.write(data, off, len);
        byte[] buffer = pending.toByteArray();
        int pos = 0;
        while (buffer.length - pos >= 4) {
            byte source = buffer[pos];
            byte target = buffer[pos + 1];
            byte code = buffer[pos + 2];
            if (code == 4 || code == 5) {
                if (buffer.length - pos < 16) {
                    break;
                }
                ByteBuffer header = ByteBuffer.wrap(buffer, pos, 16);
                int length = header.getShort(pos + 4) & 0xFFFF;
                if (buffer.length - pos < 16 + length) {
                    break;
                }
                int sequence = header.getInt(pos + 8);
                byte[] payload = new byte[length];
                System.arraycopy(buffer, pos + 16, payload, 0, length);
                pos += 16 + length;
                byte[] answer = business(payload);
                if (answer != null) {
                    out.write(dataFrame(source, target, sequence, answer));
                }
            } else {
                pos += 4;
                if (code == 1) {
                    out.write(new byte[]{source, target, 2, 0});
                }
            }
        }
        out.flush();
        pending.reset();
        pending.write(buffer, pos, buffer.length - pos);
    }

    private static byte[] dataFrame(byte source, byte target, int sequence, byte[] payload) {
        ByteBuffer frame = ByteBuffer.allocate(16 + payload.length);
        frame.put(source).put(target).put((byte) 5).put((byte) 0).putShort((short) payload.length)
                .put((byte) 0).put((byte) 0).putInt(sequence).putInt(CRC_SEED).put(payload);
        frame.putInt(12, crc(frame.array()));
        return frame.array();
    }

    /** The answer to one business message, or null for one this service does not read. */
    private byte[] business(byte[] message) {
        if (message.length < 20) {
            return null;
        }
        ByteBuffer header = ByteBuffer.wrap(message);
        byte group = header.get(0);
        byte index = header.get(1);
        short op = header.getShort(2);
        byte type = header.get(4);
        short sequence = header.getShort(6);
        int total = header.getInt(12);
        int offset = header.getInt(16);
        Session session = sessions.get(sequence);
        if (type == 2) {
            if (session == null || session.op != op) {
                session = new Session(op, total);
                sessions.put(sequence, session);
            }
            int length = Math.min(message.length - 20, session.request.length - offset);
            if (length > 0) {
                System.arraycopy(message, 20, session.request, offset, length);
                session.received += length;
            }
            if (session.received < session.request.length) {
                return message(group, index, op, (byte) 3, sequence, 0, 0, offset, new byte[0]);
            }
            session.answer = op == 1 && session.request.length == 0
                    ? "{\"error_code\":0}".getBytes(StandardCharsets.UTF_8)
                    : table.answer(op, session.request, state);
            offset = 0;
        } else if (type != 4 || session == null || session.answer == null) {
            return null;
        }
        byte[] answer = session.answer;
        int from = Math.min(Math.max(0, offset), answer.length);
        byte[] piece = new byte[Math.min(CHUNK, answer.length - from)];
        System.arraycopy(answer, from, piece, 0, piece.length);
        return message(group, index, op, (byte) 5, sequence, crc(answer), answer.length, offset, piece);
    }

    private static byte[] message(byte group, byte index, short op, byte type, short sequence, int checksum,
                                  int total, int offset, byte[] chunk) {
        return ByteBuffer.allocate(20 + chunk.length).put(group).put(index).putShort(op).put(type)
                .put((byte) 0).putShort(sequence).putInt(checksum).putInt(total).putInt(offset).put(chunk)
                .array();
    }

    private static int crc(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return (int) crc32.getValue();
    }
}
