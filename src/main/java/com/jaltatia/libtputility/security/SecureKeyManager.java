/*
 * Creates RSA key pairs in the Android key store under an alias and encrypts or decrypts UTF-8
 * strings with them, passing ciphertext as Base64 without line breaks. generateKey must run for an
 * alias before encrypt or decrypt can use it, and hasKey tells whether it has. Each call opens the
 * key store anew, and the one shared instance holds no state of its own.
 */
package com.jaltatia.libtputility.security;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps RSA key pairs in the Android key store, one per alias, and wraps short strings with them.
 * Every failure (no key store, no key, bad data) gives false or null rather than an exception.
 */
public class SecureKeyManager {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final SecureKeyManager instance = new SecureKeyManager();

    public static SecureKeyManager getInstance() {
        return instance;
    }

    /**
     * The Android key store needs load(null) before use; it takes no stream or password.
     */
    private KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }

    public boolean hasKey(String alias) {
        try {
            return keyStore().containsAlias(alias);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces any pair under alias with a new 2048-bit one.
     */
    public void generateKey(Context context, String alias) {
        try {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The certificate is valid from now for 30 years, with CN= plus the alias as subject
            // and serial number 1.
            end.add(Calendar.YEAR, 30);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.ONE)
                    .setKeySize(2048)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEY_STORE);
            generator.initialize(spec);
            // The pair is stored in the key store under the alias, so the returned pair is not
            // needed.
            generator.generateKeyPair();
        } catch (Exception e) {
            // no key store here: hasKey stays false and encrypt gives null
        }
    }

    public String encrypt(String plain, String alias) {
        try {
            // A missing alias gives a null certificate, whose dereference lands in the catch and
            // returns null.
            PublicKey key = keyStore().getCertificate(alias).getPublicKey();
            Cipher cipher = Cipher.getInstance(RsaCipher.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A 2048-bit key gives 256 bytes of ciphertext, which is 344 Base64 characters; plain
            // text over 245 UTF-8 bytes fails and gives null.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String encrypted, String alias) {
        try {
            // The key-store private key needs no password; text encrypted under another alias or a
            // corrupted string fails to decrypt and gives null.
            PrivateKey key = (PrivateKey) keyStore().getKey(alias, null);
            Cipher cipher = Cipher.getInstance(RsaCipher.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
