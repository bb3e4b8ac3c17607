/*
 * Packs log text into a block: the text is deflated, encrypted under a fresh AES key from the
 * shared cipher, and the key bytes are encrypted by keyEncryptor and Base64-encoded.
 * saveToDirectory writes a 4-byte big-endian key length, the key string's UTF-8 bytes and then the
 * payload; readFromFile splits that layout back apart. intToBytes and bytesToInt are the matching
 * codecs for the length prefix. A new block gets a time-based file name, while a block read from
 * disk keeps its file's name.
 */
package com.jaltatia.libtputility.log.tiny.bean;

import android.util.Base64;

import app.util.DataCodec;
import app.file.FileUtil;

import com.jaltatia.libtputility.security.KeyEncryptor;
import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate;
import com.jaltatia.libtputility.security.SymmetricCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public class LogBlock {
    private static final KeyEncryptor keyEncryptor;
    private static volatile SymmetricCipher aesCipher = new SymmetricCipher("AES/ECB/PKCS7Padding");

    static {
        // Built once when the class loads, with PlainEncryptKeyDelegate as the key source.
        KeyEncryptor.Builder builder = new KeyEncryptor.Builder();

        builder.setKeyDelegate(
                PlainEncryptKeyDelegate.getInstance()
        );
        keyEncryptor = builder.build();
    }

    private String encryptedKey; // encrypted AES key, base64 encoded
    private String fileName; // block file name
    private int payloadLength; // payload size
    private byte[] payload; // AES encrypted data

    public LogBlock(String content) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        byte[] gzippedBytes = DataCodec.deflate(content.getBytes("UTF-8"));

        // The cipher is shared and each block installs a new key in it, so generating the key,
        // encrypting and reading the key bytes back must happen under one class lock, or another
        // thread's key could be stored with this payload.
        synchronized (LogBlock.class) {
            this.payload = encryptBytes(gzippedBytes);
            this.encryptedKey = encryptToBase64(aesCipher.getKeyBytes());
        }
        // A missing shared cipher leaves payload null, and payloadLength then stays 0.
        if (payload != null) {
            this.payloadLength = payload.length;
        }
        // Names are unique only to the millisecond: two blocks built in the same millisecond share
        // a name, and saving the second replaces the first file.
        this.fileName = "block_" + System.currentTimeMillis() + ".dat";
    }

    public LogBlock(String fileName, String encryptedKey, int payloadLength, byte[] payload) {
        this.fileName = fileName;
        this.encryptedKey = encryptedKey;
        this.payloadLength = payloadLength;
        this.payload = payload;
    }

    /**
     * Reads the first four bytes as a big-endian int, with masks that stop sign extension, so {0,
     * 0, 1, 0x2C} gives 300. Null or shorter input gives 0.
     */
    private static int bytesToInt(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }

        return (bytes[0] << 24 & 0xFF000000) |
                (bytes[1] << 16 & 0x00FF0000) |
                (bytes[2] << 8 & 0x0000FF00) |
                (bytes[3] & 0xFF);
    }

    /**
     * Installs a new key in the shared cipher on every call, so the caller must read the key bytes
     * before another block is built.
     */
    private byte[] encryptBytes(byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        if (aesCipher == null) {
            return null;
        }
        SecretKey secretKey = aesCipher.generateKey();
        aesCipher.setSecretKey(secretKey);
        return aesCipher.encrypt(bytes);
    }

    /**
     * Returns an empty string when there is no key encryptor; otherwise the key bytes are
     * encrypted, then Base64-encoded without line breaks.
     */
    private String encryptToBase64(byte[] source) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        if (keyEncryptor == null) {
            return "";
        }
        byte[] bytes = keyEncryptor.encrypt(source);
        byte[] encodedBytes = Base64.encode(bytes, Base64.NO_WRAP);

        return new String(encodedBytes, "UTF-8");
    }

    /**
     * Loads the whole file, then splits it by the length prefix: a 100-byte file with prefix 44
     * yields a 44-byte key string and a 52-byte payload. Any failure, such as a file shorter than
     * its prefix claims, returns null.
     */
    public static LogBlock readFromFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            byte[] temp = new byte[1024];
            int offset = 0;
            int size;
            while ((size = fis.read(temp)) != -1) {
                System.arraycopy(temp, 0, data, offset, size);
                offset += size;
            }

            // Read content length as bytes
            byte[] lengthBytes = new byte[4];
            System.arraycopy(data, 0, lengthBytes, 0, 4);

            // Read content when length is known
            int length = bytesToInt(lengthBytes);
            byte[] jsonBytes = new byte[length];
            System.arraycopy(data, 4, jsonBytes, 0, length);
            String encryptedKey = new String(jsonBytes, "UTF-8");

            // Read payload bytes
            int payloadSize = (int) (file.length() - length - 4);
            byte[] payloadBytes = new byte[payloadSize];
            System.arraycopy(data, 4 + length, payloadBytes, 0, payloadSize);

            return new LogBlock(file.getName(), encryptedKey, payloadSize, payloadBytes);
        } catch (Exception e) {
            // Do nothing, return null
        }

        return null;
    }

    /**
     * Big-endian inverse of bytesToInt: 300 becomes {0, 0, 1, 0x2C}.
     */
    private static byte[] intToBytes(int n) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((n >> 24) & 0xFF );
        bytes[1] = (byte) ((n >> 16) & 0xFF);
        bytes[2] = (byte) ((n >> 8) & 0xFF);
        bytes[3] = (byte) (n & 0xFF);
        return bytes;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * Creates the directory, then writes the layout readFromFile parses in a single write. Errors
     * are swallowed, so the caller cannot tell whether the file was written.
     */
    public void saveToDirectory(String dirPath) {
        FileUtil.createDirectory(dirPath);
        try (FileOutputStream fos = new FileOutputStream(new File(dirPath, this.fileName))) {
            byte[] jsonBytes = this.encryptedKey.getBytes("UTF-8");
            int jsonLength = jsonBytes.length;
            int payloadLength = payload.length;
            byte[] jsonLengthBytes = intToBytes(jsonLength);
            byte[] totalBytes = new byte[4 + jsonLength + payloadLength];
            System.arraycopy(jsonLengthBytes, 0, totalBytes, 0, 4);
            System.arraycopy(jsonBytes, 0, totalBytes, 4, jsonLength);
            System.arraycopy(payload, 0, totalBytes, 4 + jsonLength, payloadLength);
            fos.write(totalBytes);
            fos.flush();
        } catch (Exception e) {
            // Do nothing, quiet
        }
    }
}
