/*
 * Gson model of the precreate reply, mapping uploadid, return_type, block_list, uploadsign and
 * info by their JSON names. PreCreateFileParser sets rawContent to the full text afterwards.
 */
package com.baidu.netdisk.upload.chunk.convert;

import com.baidu.netdisk.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreCreateFileResponse extends BaseResponse {
    @SerializedName("uploadid")
    public String uploadId;
    @SerializedName("return_type")
    public int returnType;
    @SerializedName("block_list")
    public List<Integer> blockList;
    @SerializedName("uploadsign")
    public String uploadSign;
    @SerializedName("info")
    public UploadFileInfo info;
    public String rawContent;
}
