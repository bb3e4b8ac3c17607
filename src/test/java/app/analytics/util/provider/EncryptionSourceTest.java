/*
 * Checks EncryptionSource on Robolectric. Text it hashes with a given EventSummary option must
 * decrypt with the key and cipher that the option carries. With no option, hash returns null.
 */
package app.analytics.util.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import com.jaltatia.libtpanalytics.database.entity.EventSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptionSourceTest {

    @Test
    public void theServerReadsUploadTextWithTheOptionItWasSent() throws Exception {
        byte[] key = new byte[16];
        key[3] = 7;
        EventSummary option = new EventSummary();
        option.setKey("opt-1");
        // The option carries the AES key as Base64 in its group and the cipher transform in its
        // label; the decryption below reads both from there.
        option.setGroup(Base64.encodeToString(key, Base64.NO_WRAP));
        option.setCount(128);
        option.setLabel("AES/ECB/PKCS7Padding");

        String hashed = new EncryptionSource(option).hash("{\"region\":\"EU\"}");

        // Java names the PKCS#7 padding of 16-byte AES blocks PKCS5Padding, so this cipher reads
        // what was produced as AES/ECB/PKCS7Padding. The hash result is Base64 without line
        // breaks.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertEquals("{\"region\":\"EU\"}", new String(cipher.doFinal(Base64.decode(hashed, Base64.NO_WRAP)), "UTF-8"));
    }

    @Test
    public void withoutAnOptionNothingIsEncrypted() {
        assertNull(new EncryptionSource(null).hash("text"));
    }
}
