package app.core.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * A port-forwarding service, as written in "service_type". The constant order is parcelled as an
 * ordinal (PortService), so new services go at the end.
 */
public enum ServiceType {
    @SerializedName("custom")
    CUSTOM,
    @SerializedName("dns")
    DNS,
    @SerializedName("ftp")
    FTP,
    @SerializedName("gopher")
    GOPHER,
    @SerializedName("http")
    HTTP,
    @SerializedName("nntp")
    NNTP,
    @SerializedName("pop3")
    POP3,
    @SerializedName("pptp")
    PPTP,
    @SerializedName("smtp")
    SMTP,
    @SerializedName("sock")
    SOCK,
    @SerializedName("telnet")
    TELNET
}
