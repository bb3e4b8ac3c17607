package com.jaltatia.libtputility.security;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Cipher.getInstance for the transformations the ciphers here use. "PKCS7Padding" is Android's
 * name for what other providers call PKCS5Padding on a 16-byte block cipher; the other name is
 * tried when a provider knows only one of them.
 */
final class CipherFactory {
    private CipherFactory() {
    }

    static Cipher get(String transformation) throws NoSuchAlgorithmException {
        try {
            return Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            String other = transformation.endsWith("PKCS7Padding")
                    ? transformation.replace("PKCS7Padding", "PKCS5Padding") : null;
            if (other != null) {
                try {
                    return Cipher.getInstance(other);
                } catch (NoSuchPaddingException ignored) {
                    // reported below with the name asked for
                }
            }
            throw new NoSuchAlgorithmException(transformation, e);
        }
    }
}
