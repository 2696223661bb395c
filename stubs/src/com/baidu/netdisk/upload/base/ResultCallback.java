// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.base;

import com.baidu.netdisk.upload.chunk.convert.UploadResult;

/** Hands a result on to the wrapped callback (none when it is null). */
public class ResultCallback implements IUploadCallback {
    private final IUploadCallback callback;

    public ResultCallback(IUploadCallback callback) { this.callback = callback; }

    @Override
    public void onResult(UploadResult result) {
        if (callback != null) callback.onResult(result);
    }
}
