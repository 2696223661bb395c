// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk;

import com.baidu.netdisk.upload.chunk.convert.UploadResult;

public interface IUploadListener {
    void onStateChange(int state, int taskId, UploadResult model);
}
