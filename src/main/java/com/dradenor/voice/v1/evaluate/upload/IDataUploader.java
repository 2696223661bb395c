/*
 * Contract for an uploader: configure it, connect, push raw byte chunks, then end, cancel or
 * destroy, with results reported to the set callback.
 */
package com.dradenor.voice.v1.evaluate.upload;

import voice.evaluate.zyb.config.RequestConfig;

public interface IDataUploader {
    public void setConfig(RequestConfig config);

    public void connect();

    public boolean isConnected();

    public void end();

    public void addDataWrapper(byte[] dataWrapper);

    public void destroy();

    public void setResultCallBack(IUploadResultCallBack resultCallBack);

    public void cancel();

    public boolean errorRetryUpload();

    public boolean connectCheck();

}
