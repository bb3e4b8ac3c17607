/*
 * RSA encryption helpers built on one shared RsaCipher. init reads a PEM public key from the app
 * assets, parses it and builds the cipher, and encrypt and decrypt then delegate to that cipher.
 * init must run before either call. Any exception in encrypt or decrypt, including the
 * NullPointerException when init was never called, is printed and becomes a null result.
 */
package app.setup;

import android.content.Context;
import android.content.res.AssetManager;

import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate;
import com.jaltatia.libtputility.security.RsaCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * RSA加解密工具类
 */

public class RsaCrypto {

    /**
     * Set only by init; shared by every caller in the process and replaced if init runs again.
     */
    private static RsaCipher cipher;

    public static byte[] encrypt(String src) {
        byte[] result = null;
        try {
            result = cipher.encrypt(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decrypt(String src) {
        String result = null;
        try {
            result = cipher.decrypt(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void init(Context context) {
        RsaCipher.Builder builder = new RsaCipher.Builder();
        builder.setPublicKey(PlainEncryptKeyDelegate.parseKey(readPublicKey(context)));
        cipher = builder.build();
    }

    private static String readPublicKey(Context context) {
        AssetManager assetManager = context.getAssets();
        StringBuilder keyBuilder = new StringBuilder();

        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("rsa/tmp_public_key.pem");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // A newline is appended to each line so the PEM header, body and footer stay on
                // separate lines as in the asset.
                keyBuilder.append(line).append('\n');
            }
            return keyBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On a read failure the stack trace is printed and an empty string goes on to key
            // parsing.
            return "";
        } finally {
            // The reader is closed before the underlying stream; closing the stream again after
            // the reader has closed it has no further effect.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
