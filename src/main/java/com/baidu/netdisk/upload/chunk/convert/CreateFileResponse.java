/*
 * Create reply decoded by Gson; CreateFileParser fills rawContent after decoding.
 */
package com.baidu.netdisk.upload.chunk.convert;

import com.baidu.netdisk.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CreateFileResponse extends BaseResponse {
    @SerializedName("md5")
    public String md5;
    public String rawContent;
}
