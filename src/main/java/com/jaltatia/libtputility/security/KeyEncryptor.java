package com.jaltatia.libtputility.security;

import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Wraps key bytes with the RSA public key its delegate gives, so only the holder of the private
 * key can read them.
 */
public class KeyEncryptor {

    public interface KeyDelegate {
        PublicKey getPublicKey();
    }

    private final KeyDelegate keyDelegate;

    private KeyEncryptor(KeyDelegate keyDelegate) {
        this.keyDelegate = keyDelegate;
    }

    /**
     * Throws IllegalStateException while the delegate has no key.
     */
    public byte[] encrypt(byte[] source) throws BadPaddingException, IllegalBlockSizeException {
        PublicKey key = keyDelegate.getPublicKey();
        if (key == null) {
            throw new IllegalStateException("no public key");
        }
        try {
            Cipher cipher = Cipher.getInstance(RsaCipher.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(source);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw e;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private KeyDelegate keyDelegate;

        public Builder setKeyDelegate(KeyDelegate keyDelegate) {
            this.keyDelegate = keyDelegate;
            return this;
        }

        public KeyEncryptor build() {
            return new KeyEncryptor(keyDelegate);
        }
    }
}
