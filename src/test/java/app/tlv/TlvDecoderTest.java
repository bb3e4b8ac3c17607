/*
 * Decodes a byte array of tagged entries into an annotated class. Each @TlvField number picks the
 * entry with that tag, a repeated tag fills a List in order, and an entry whose value is itself
 * entries fills a nested structure.
 */
package app.tlv;

import static org.junit.Assert.assertEquals;

import app.tlv.annotation.TlvField;
import app.tlv.annotation.TlvStructure;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class TlvDecoderTest {

    @TlvStructure
    static class Radio {
        @TlvField(1)
        int channel;
    }

    @TlvStructure
    static class Node {
        @TlvField(1)
        String name;
        @TlvField(2)
        List<String> aliases;
        @TlvField(3)
        Radio radio;
    }

    @Test
    public void structureFieldsAreFilledByTagIncludingRepeatedAndNestedOnes() {
        // Each entry is a two-byte tag, a two-byte length and the value padded to four bytes. Tag
        // 9 matches no field of Node, so decoding must step over it. Tag 3 holds an eight-byte
        // inner entry, tag 1 with value 0x24, which is 36.
        byte[] data = {
                0x00, 0x09, 0x00, 0x01, 0x7f, 0, 0, 0,
                0x00, 0x01, 0x00, 0x02, 'r', '1', 0, 0,
                0x00, 0x02, 0x00, 0x01, 'a', 0, 0, 0,
                0x00, 0x02, 0x00, 0x01, 'b', 0, 0, 0,
                0x00, 0x03, 0x00, 0x08, 0x00, 0x01, 0x00, 0x04, 0x00, 0x00, 0x00, 0x24, 0, 0, 0, 0};

        Node node = new TlvDecoder().decode(data, Node.class);

        assertEquals("r1", node.name);
        assertEquals(Arrays.asList("a", "b"), node.aliases);
        assertEquals(36, node.radio.channel);
    }
}
