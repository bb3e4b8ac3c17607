/*
 * Holds the reply to a log request: the file path from "log_file_path" plus port and protocol, all
 * kept as strings as Gson reads them, and null for any absent key.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results;

import com.google.gson.annotations.SerializedName;

public class FeedbackLogResult {
    @SerializedName("log_file_path")
    private String logPath;
    private String port;
    private String protocol;

    public String getLogPath() {
        return logPath;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
