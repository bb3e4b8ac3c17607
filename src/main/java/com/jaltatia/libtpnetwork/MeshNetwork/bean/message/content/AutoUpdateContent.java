/*
 * Holds an auto-update result that BaseMessageBean parses with Gson for AUTO_UPDATE messages. The
 * release note and version strings go through Base64TypeAdapter, while the date and the success
 * flag use Gson's default handling.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

/**
 * Gson bean for an auto-update result.
 */
public class AutoUpdateContent implements Serializable {
    /**
     * The release date is kept as the raw JSON string.
     */
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * The annotation governs both reading and writing, so a value set through the setter is also
     * written out through the adapter.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("release_note")
    private String releaseNote;
    /**
     * A missing success key leaves this false.
     */
    @SerializedName("success")
    private boolean success;
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("version")
    private String version;

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
