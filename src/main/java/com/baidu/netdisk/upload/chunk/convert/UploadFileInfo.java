/*
 * Gson model of the info object, carrying only its md5.
 */
package com.baidu.netdisk.upload.chunk.convert;

import com.google.gson.annotations.SerializedName;

public final class UploadFileInfo {
    @SerializedName("md5")
    public String md5;
}
