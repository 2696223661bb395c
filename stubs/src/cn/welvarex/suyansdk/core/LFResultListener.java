/* STAND-IN of the one-tap sign-in SDK's result callback (the SDK is not served): errorCode 0 is success, message its JSON. */
package cn.welvarex.suyansdk.core;

public interface LFResultListener {
    void onResult(int errorCode, String message);
}
