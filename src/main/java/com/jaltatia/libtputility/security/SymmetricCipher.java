/*
 * Encrypts and decrypts with AES under one key and an optional initialization vector, as Base64
 * strings or raw bytes. Every encrypt and decrypt method goes through run, which gets a Cipher for
 * the transformation from CipherFactory and initializes it with the key, and with the vector when
 * there is one. A cipher built from a transformation alone has no key until setSecretKey gives it
 * one, for example the key that generateKey returns.
 */
package com.jaltatia.libtputility.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher. Without arguments it makes a fresh 128-bit key and vector for AES/CBC; key and
 * vector travel as Base64 text (getKey, getVector) and strings as Base64 ciphertext.
 */
public class SymmetricCipher {
    private static final String ALGORITHM = "AES";
    private static final String DEFAULT_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final String transformation;
    private SecretKey secretKey;
    private byte[] vector;

    public SymmetricCipher() {
        // 16 random bytes make an AES-128 key, and 16 more make the vector, one AES block as CBC
        // needs.
        this(randomBytes(16), randomBytes(16), DEFAULT_TRANSFORMATION);
    }

    public SymmetricCipher(String key, String vector) {
        // Both arguments are Base64 without line breaks, as getKey and getVector produce, so a
        // cipher rebuilt from them decrypts what the first one encrypted.
        this(Base64.decode(key, Base64.NO_WRAP), Base64.decode(vector, Base64.NO_WRAP), DEFAULT_TRANSFORMATION);
    }

    /**
     * A null vector means a mode without one (ECB, the default of plain "AES").
     */
    public SymmetricCipher(byte[] key, byte[] vector, String transformation) {
        this.secretKey = new SecretKeySpec(key, ALGORITHM);
        this.vector = vector;
        this.transformation = transformation;
    }

    /**
     * No key yet: generateKey and setSecretKey give it one.
     */
    public SymmetricCipher(String transformation) {
        this.transformation = transformation;
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public String getKey() {
        return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
    }

    public String getVector() {
        return Base64.encodeToString(vector, Base64.NO_WRAP);
    }

    public byte[] getKeyBytes() {
        return secretKey == null ? null : secretKey.getEncoded();
    }

    /**
     * Returns a fresh 128-bit key without keeping it; pass it to setSecretKey to use it.
     */
    public SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
        generator.init(128);
        return generator.generateKey();
    }

    public void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public String encrypt(String plain) throws GeneralSecurityException {
        // With PKCS5 padding the ciphertext is the text rounded up to the next whole 16-byte
        // block: 5 bytes give 16 and 16 bytes give 32, which are 24 and 44 Base64 characters.
        byte[] bytes = run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] bytes = run(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public byte[] encrypt(byte[] plain) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        return run(Cipher.ENCRYPT_MODE, plain);
    }

    public byte[] encryptBytes(byte[] plain) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, plain);
    }

    public byte[] decryptBytes(byte[] encrypted) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, encrypted);
    }

    private byte[] run(int mode, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = CipherFactory.get(transformation);
        // No vector means a mode such as ECB that takes no parameters.
        if (vector == null) {
            cipher.init(mode, secretKey);
        } else {
            try {
                cipher.init(mode, secretKey, new IvParameterSpec(vector));
            } catch (java.security.InvalidAlgorithmParameterException e) {
                // A vector the mode rejects is rethrown as InvalidKeyException, so run keeps the
                // narrower throws list that encrypt(byte[]) declares.
                throw new InvalidKeyException(e);
            }
        }
        return cipher.doFinal(input);
    }
}
