/*
 * Upload event listener: result data; error, ready and end signals tagged with an int type; and
 * closing and closed notices with code and reason.
 */
package com.dradenor.voice.v1.evaluate.upload;

import voice.evaluate.upload.UploadResultData;

public interface IUploadResultCallBack extends WsCallBack {
    public void onReceiveData(UploadResultData data);

    public void onError(int type, String errorMsg);

    public void onReady(int type, String errorMsg);

    public void onEnd(int type, String errorMsg);

    public void onClosed(int code, String reason);

    public void onClosing(int code, String reason);

}
