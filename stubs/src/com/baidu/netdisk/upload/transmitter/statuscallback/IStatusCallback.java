// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.transmitter.statuscallback;

public interface IStatusCallback {
    int onUpdate(long totalBytes, long progress);
    void onSuccess(String message);
    void onFailed(int errorCode, String description);
    void onPause();
    void onStart();
}
