/*
 * Gson model of one upload server entry.
 */
package com.baidu.netdisk.upload.chunk.convert;

import com.google.gson.annotations.SerializedName;

public final class UploadUrlInfo {
    @SerializedName("server")
    public String server;
    @SerializedName("host")
    public String host;

    public UploadUrlInfo() {
    }

    /**
     * Builds an entry from a server alone; host stays null.
     */
    public UploadUrlInfo(String server) {
        this.server = server;
        this.host = null;
    }

    @Override
    public final String toString() {
        return "UploadUrlInfo{" +
                "server='" + this.server + '\'' +
                ", host='" + this.host + '\'' +
                '}';
    }
}
