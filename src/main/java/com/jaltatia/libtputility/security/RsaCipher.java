/*
 * Wraps RSA with PKCS#1 padding around one public key set through Builder. encrypt returns the raw
 * ciphertext bytes, while decrypt takes Base64 text without line breaks. Each call gets a fresh
 * Cipher, so calls share only the key.
 */
package com.jaltatia.libtputility.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding under a public key: encrypt gives raw bytes, decrypt reads Base64 text
 * that the private key's holder encrypted (signed) for us.
 */
public class RsaCipher {
    /**
     * Package-visible so SecureKeyManager uses the same transformation for its key-store pairs.
     */
    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final PublicKey publicKey;

    private RsaCipher(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * For a 2048-bit key the result is 256 bytes, and UTF-8 input longer than 245 bytes does not
     * fit one PKCS#1 block.
     */
    public byte[] encrypt(String src) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
    }

    public String decrypt(String src) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static class Builder {
        private PublicKey publicKey;

        public Builder setPublicKey(PublicKey publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public RsaCipher build() {
            return new RsaCipher(publicKey);
        }
    }
}
