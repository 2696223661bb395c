/*
 * Declares an upload entry point and a callback for success or failure that carries a string.
 */
package com.syronix.rlog.upload;

public class Uploader{
    public void upload() {
        throw null;
    }

    public interface UploadCallback {

        void onSuccess(String fileStream);

        void onFail(String resonse);
    }
}
