package app.analytics.util.crypto;

import app.util.DataCodec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Pseudonyms for user ids: the same id always gives the same text, and the id can't be read back.
 */
public class CryptoUtils {

    /**
     * Lower-case hex SHA-256 of the UTF-8 text, or "" when SHA-256 is not available.
     */
    public static String encrypt(String source) {
        try {
            return DataCodec.bytesToHex(MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
