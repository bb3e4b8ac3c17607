/*
 * Checks SymmetricCipher round trips: text encrypted by one instance decrypts with another rebuilt
 * from its key and vector, and an instance with its own fresh key cannot recover the text.
 */
package com.jaltatia.libtputility.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SymmetricCipherTest {

    @Test
    public void aCipherRebuiltFromItsStoredKeyReadsWhatItWrote() throws Exception {
        SymmetricCipher cipher = new SymmetricCipher();
        String encrypted = cipher.encrypt("user@example.com");

        // Only the key and vector are carried over, so decryption must depend on nothing else the
        // first instance held.
        SymmetricCipher restored = new SymmetricCipher(cipher.getKey(), cipher.getVector());
        assertNotEquals("user@example.com", encrypted);
        assertEquals("user@example.com", restored.decrypt(encrypted));
    }

    @Test
    public void anotherKeyCannotRead() throws Exception {
        // Each no-argument SymmetricCipher is created separately, so the decrypting instance has
        // its own key.
        String encrypted = new SymmetricCipher().encrypt("secret token value");
        try {
            // Either outcome passes: a thrown GeneralSecurityException is caught below, and a
            // decryption that completes must give different text.
            assertNotEquals("secret token value", new SymmetricCipher().decrypt(encrypted));
        } catch (GeneralSecurityException expected) {
            // a wrong key mostly fails the padding; where it passes by chance, the text differs
        }
    }
}
