package com.syronix.export;

import android.content.Context;

import hybrid.core.WxAppletOpenParams;

public interface WxAppletInterface {
    void init(Context context);

    void openWxApplet(WxAppletOpenParams parameters, WxAppletOpenCallback callback);
}
