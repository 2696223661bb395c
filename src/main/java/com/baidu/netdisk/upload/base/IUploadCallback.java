/*
 * Receives the outcome of an upload as an UploadResult through onResult.
 */
package com.baidu.netdisk.upload.base;

import com.baidu.netdisk.upload.chunk.convert.UploadResult;

public interface IUploadCallback {

    void onResult(UploadResult result);

}
