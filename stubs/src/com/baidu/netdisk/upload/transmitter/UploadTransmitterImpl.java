// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.transmitter;

import android.content.ContentResolver;
import android.net.Uri;
import com.baidu.netdisk.upload.UploadConfig2;
import com.baidu.netdisk.upload.UploadTransmitter;

/** The vendor's block transfer to the net-disk servers (not served): it transfers nothing. */
public class UploadTransmitterImpl extends UploadTransmitter {
    public UploadTransmitterImpl(int taskId, String localUrl, String remoteUrl, long size, UploadConfig2 config,
                                 ContentResolver resolver, Uri uri, String localPath, String remotePath, String uploadId) {
        super(0, config);
    }

    @Override public void prepare() {}
    @Override public void initState() {}
    @Override public void upload() {}
    @Override public void run() {}
}
