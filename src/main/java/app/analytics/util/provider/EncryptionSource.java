package app.analytics.util.provider;

import android.util.Base64;

import app.analytics.api.Transformer;

import com.jaltatia.libtpanalytics.database.entity.EventSummary;
import com.jaltatia.libtputility.security.SymmetricCipher;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts upload text under one encryption option, an EventSummary read as: key the option id,
 * group the Base64 AES key, count the key size, label the transformation (the same reading
 * EventUploader sends to the server).
 */
public class EncryptionSource implements Transformer {
    private final EventSummary option;

    public EncryptionSource(EventSummary option) {
        this.option = option;
    }

    public String getEncryptVersionOptionId() {
        return option == null ? null : option.getKey();
    }

    public EventSummary getEncryptionOption() {
        return option;
    }

    /**
     * Base64 ciphertext, or null without an option or when encryption fails.
     */
    @Override
    public String hash(String source) {
        if (option == null) {
            return null;
        }
        try {
            byte[] key = Base64.decode(option.getGroup(), Base64.NO_WRAP);
            SymmetricCipher cipher = new SymmetricCipher(key, null, option.getLabel());
            return Base64.encodeToString(cipher.encryptBytes(source.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
