package com.jaltatia.libtputility.security;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Hands out keys kept in plain form: the RSA public key last parsed from PEM text (for
 * KeyEncryptor), and a per-install string that the preferences derive their AES key from.
 */
public class PlainEncryptKeyDelegate implements KeyEncryptor.KeyDelegate {
    private static final PlainEncryptKeyDelegate instance = new PlainEncryptKeyDelegate();

    private volatile PublicKey publicKey;

    public static PlainEncryptKeyDelegate getInstance() {
        return instance;
    }

    /**
     * The package name joined with the device's ANDROID_ID, so it stays the same for one install on
     * one device.
     */
    public static String getKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return context.getPackageName() + (androidId == null ? "" : androidId);
    }

    /**
     * Reads an X.509 "PUBLIC KEY" PEM. Returns null for text that holds no such key; a parsed key
     * also becomes the one getPublicKey returns.
     */
    public static PublicKey parseKey(String pem) {
        if (pem == null) {
            return null;
        }
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        if (body.isEmpty()) {
            return null;
        }
        try {
            byte[] der = Base64.decode(body, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            instance.publicKey = key;
            return key;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public PublicKey getPublicKey() {
        return publicKey;
    }
}
