package app.database.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The Wi-Fi password strength a device asks for, as written in "password_strength".
 */
public enum PasswordStrength {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("strong")
    STRONG
}
