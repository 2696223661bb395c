package app.upload.impl;

import com.syronix.iot.union.logupload.inter.OnUploadListener;

import java.io.File;

import logupload.base.BaseLogUploader;
import logupload.request.RequestManager;

/**
 * Hands the file and listener to RequestManager's startUpload. If getInstance returns null,
 * nothing happens and the listener is never called.
 */
public class DefaultLogUploader extends BaseLogUploader {
    @Override
    public void doUpload(File file, OnUploadListener onUploadListener) {
        RequestManager client = RequestManager.Companion.getInstance();
        if (client != null) {
            client.startUpload(file, onUploadListener);
        }
    }
}
