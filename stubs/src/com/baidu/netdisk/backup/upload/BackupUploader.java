// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.upload;

import com.baidu.netdisk.upload.UploadConfig2;
import com.baidu.netdisk.upload.UploadTask2;

/** The vendor's backup transfer to the net-disk servers (not served): it transfers nothing. */
public class BackupUploader extends UploadTask2 {
    public BackupUploader(int taskId, String localPath, String remotePath, String fileName, UploadConfig2 config,
                          String bduss, String uid, int category) {
        super(category, config);
    }

    public void start() {}
    @Override public void prepare() {}
    @Override public void initState() {}
    @Override public void upload() {}
    @Override public void run() {}
}
