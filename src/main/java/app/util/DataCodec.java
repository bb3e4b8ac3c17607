/*
 * Groups stateless conversions between strings and bytes: Base64 without line wrapping, zlib
 * deflate and inflate through java.util.zip, MD5 and SHA-1 digests, and hex encoding in both
 * directions. The digest methods pass their raw bytes to bytesToHex. When their step fails,
 * deflate, inflate, md5Hex and sha1HexBytes return a fallback value instead of throwing.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import app.log.AppLog;

public class DataCodec {

    public static String base64Decode(String data) {
        // Null and empty input both give an empty string; decoded bytes become text in the
        // platform default charset.
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        return new String(Base64.decode(data, Base64.NO_WRAP));
    }

    public static String base64Encode(String data) {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }

    public static String base64EncodeBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * If compression fails, the input comes back unchanged, so the caller cannot tell compressed
     * output from raw; data must be non-null, because setInput runs before the try.
     */
    public static byte[] deflate(byte[] data) {
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        compresser.finish();
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length)) {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            return data;
        } finally {
            compresser.end();
        }
    }

    public static byte[] inflate(byte[] data) {
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length)) {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // A zero-byte step while the inflater still wants input or a preset dictionary
                // means the stream is truncated or unusable; without this check the loop would
                // spin forever.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed stream");
                }
                bos.write(buf, 0, i);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            // Any decode failure, including the truncation above, yields the original bytes.
            return data;
        } finally {
            decompresser.end();
        }
    }

    public static byte[] md5Digest(byte[] sourceBytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("md5");
        digest.update(sourceBytes);
        return digest.digest();
    }
    
    public static String md5Hex(String str) {
        try {
            return bytesToHex(md5Digest(str.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            AppLog.debugDefault(e.toString());
        }
        // If MD5 is unavailable, the input string itself is returned instead of a hash.
        return str;
    }


    public static String sha1Hex(String str) {
        return sha1HexBytes(str.getBytes());
    }

    public static String sha1HexBytes(byte[] sourceBytes) {
        try {
            return bytesToHex(MessageDigest.getInstance("SHA1").digest(sourceBytes));
        } catch (NoSuchAlgorithmException e) {
            AppLog.debugDefault(e.toString());
        }
        // Unlike md5Hex, a missing SHA-1 provider yields an empty string.
        return "";
    }

    public static byte[] hexToBytes(String str) {
        // Reads two characters per byte, so with an odd length the last character is dropped, and
        // a non-hex pair throws NumberFormatException. For example, "0aff" gives {10, -1}, because
        // 0xff narrows to -1.
        byte[] src = new byte[str.length() / 2];
        for (int i = 0; i < src.length; i++) {
            Integer valueOf = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16);
            src[i] = valueOf.byteValue();
        }
        return src;
    }

    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            // Masking with 255 maps the signed byte to 0..255, so -1 becomes "ff"; one-digit
            // values get a leading zero, so 10 becomes "0a".
            String hv = Integer.toHexString((b & 255));
            if (hv.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String bytesToUpperHex(byte[] src) {
        if (src == null) {
            return "";
        } else {
            char[] hexChars = "0123456789ABCDEF".toCharArray();
            StringBuilder strBuilder = new StringBuilder(src.length * 2);
            byte[] bytes = src;
            int length = src.length;

            for(int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // The shift sign-extends negative bytes, but & 15 keeps only the high nibble, so
                // -1 still maps to "FF" and 10 maps to "0A".
                strBuilder.append(hexChars[b >> 4 & 15]);
                strBuilder.append(hexChars[b & 15]);
            }

            return strBuilder.toString();
        }
    }
    
}
