/*
 * Exercises the cursor-style TlvReader on hand-built entries: typed reads, peeking at the next
 * tag, the last tag read, stepping past padding and a value cut short. It also checks that app
 * resources resolve under Robolectric with a plain Application.
 */
package app.tlv.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TlvReaderTest {

    @Test
    public void readsTaggedValuesPastTheirPadding() {
        // There are three entries, each a two-byte tag, a two-byte length and a value padded to a
        // four-byte boundary. The two-byte "ok" and the one-byte true therefore carry zero fill
        // that the reader has to skip.
        byte[] data = {
                0x00, 0x01, 0x00, 0x04, 0x00, 0x00, 0x01, 0x02, 0, 0, 0, 0,
                0x00, 0x02, 0x00, 0x02, 'o', 'k', 0, 0,
                0x00, 0x03, 0x00, 0x01, 0x01, 0, 0, 0};
        TlvReader reader = new TlvReader(data);

        assertEquals(1, reader.readTag());
        assertEquals(Integer.valueOf(0x0102), reader.readInt());
        // peekShort reports the next tag without using it up: readString still returns that
        // entry's value, and getLastTag then gives its tag.
        assertEquals(2, reader.peekShort());
        assertEquals("ok", reader.readString());
        assertEquals(2, reader.getLastTag());
        assertTrue(reader.readBoolean());
        assertFalse(reader.hasNext());
    }

    @Test
    public void truncatedValueReadsAsZero() {
        // The header claims four value bytes but only one follows, and the read still ends at the
        // array's end.
        TlvReader reader = new TlvReader(new byte[] {0x00, 0x05, 0x00, 0x04, 0x7f});

        assertEquals(Integer.valueOf(0), reader.readInt());
        assertFalse(reader.hasNext());
    }

    @Test
    public void resourcesComeFromTheAppPackage() {
        assertEquals("Router Manager", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
