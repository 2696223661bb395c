/*
 * Callback pair for an HTTP request. Each method receives a message string.
 */
package com.syronix.rlog.upload;

public interface HttpClientUtil$OnRequestCallBack {
    /**
     * 请求成功
     */
    void onSuccess(String message);

    /**
     * 请求失败
     */
    void onFail(String message);
}
