package com.syronix.export;

public interface WxAppletOpenCallback {
    void onSuccess();

    void onError(int errNo, String errMsg);
}
