/*
 * Checks that a line logged to file can be read back only with the RSA private key that matches
 * the public key the logger was given. The test registers a freshly made public key, logs one line
 * and flushes it, then reads the single block file back. It unwraps the block's AES key with the
 * private key, decrypts and inflates the payload, and looks for the logged text.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import app.util.DataCodec;

import com.jaltatia.libtputility.log.tiny.bean.LogBlock;
import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLogFileTest {

    @Test
    public void fileLogsAreWrittenAsBlocksOnlyTheKeyHolderCanRead() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // parseKey takes PEM text, so the DER key is Base64-armoured between header and footer;
        // DEFAULT encoding wraps lines and ends with a newline, which puts the footer on its own
        // line.
        PlainEncryptKeyDelegate.parseKey("-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----\n");

        Application app = RuntimeEnvironment.getApplication();
        AppLog.init(app, "test", false, true, false);
        AppLog.info("Login", "hello router");
        // The file is listed only after a flush, so the logged line must already be on disk when
        // the directory under log/test is read.
        AppLog.flush();

        File[] files = new File(app.getFilesDir(), "log/test").listFiles();
        assertEquals(1, files.length);
        LogBlock block = LogBlock.readFromFile(files[0]);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // The block's key is Base64 without line breaks; RSA decryption with the private key gives
        // back the raw AES key bytes.
        byte[] key = rsa.doFinal(Base64.decode(block.getEncryptedKey(), Base64.NO_WRAP));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        String text = new String(DataCodec.inflate(aes.doFinal(block.getPayload())), "UTF-8");
        // The decrypted text is the assertion's message, so a failure prints what was actually
        // written.
        assertTrue(text, text.contains("Login: hello router"));
    }
}
