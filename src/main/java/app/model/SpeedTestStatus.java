package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The phase of a router speed test, as written in "status".
 */
public enum SpeedTestStatus {
    @SerializedName("idle")
    IDLE("idle"),
    @SerializedName("download")
    DOWNLOAD("download"),
    @SerializedName("upload")
    UPLOAD("upload");

    private final String name;

    SpeedTestStatus(String name) {
        this.name = name;
    }

    /**
     * Null for null or a status that matches no phase.
     */
    public static SpeedTestStatus fromString(String status) {
        for (SpeedTestStatus value : values()) {
            if (value.name.equals(status)) {
                return value;
            }
        }
        return null;
    }
}
