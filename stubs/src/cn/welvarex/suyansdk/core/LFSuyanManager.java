/* STAND-IN of the one-tap sign-in SDK (carrier number verification; not served): every call answers "not available". */
package cn.welvarex.suyansdk.core;

import android.content.Context;

public final class LFSuyanManager {
    public static final int NOT_AVAILABLE = -1;
    private static final LFSuyanManager INSTANCE = new LFSuyanManager();

    public static LFSuyanManager getInstance() { return INSTANCE; }

    public void setAccountUrl(String url) { }

    public void setGetPhoneNumberUrl(String url) { }

    public void setAsyncUrl(String url) { }

    public void initSDK(Context context, LFResultListener listener) { listener.onResult(NOT_AVAILABLE, "one-tap sign-in is not available"); }

    public void preLogin(LFResultListener listener) { listener.onResult(NOT_AVAILABLE, "one-tap sign-in is not available"); }

    public void login(LFResultListener listener) { listener.onResult(NOT_AVAILABLE, "one-tap sign-in is not available"); }
}
