package core.common.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The working mode a device is set up in, written as its name ("router", "ap", ...) on the wire.
 * The constant order is parcelled as an ordinal (BackupBean), so new modes go at the end.
 */
public enum OnboardingMode {
    @SerializedName("router")
    MODE_ROUTER("router"),
    @SerializedName("ap")
    MODE_AP("ap"),
    @SerializedName("dsl_modem")
    MODE_DSL_MODEM("dsl_modem"),
    @SerializedName("lte")
    MODE_LTE("lte"),
    @SerializedName("mobile_5g")
    MODE_MOBILE_5G("mobile_5g");

    private final String name;

    OnboardingMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for null or a name that matches no mode.
     */
    public static OnboardingMode fromString(String name) {
        for (OnboardingMode mode : values()) {
            if (mode.name.equals(name)) {
                return mode;
            }
        }
        return null;
    }
}
