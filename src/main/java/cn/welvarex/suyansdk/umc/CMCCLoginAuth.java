/*
 * Runs phone-number login through the AuthnHelper SDK, then trades the SDK token for a phone
 * number on the backend through LFSuyanRequestManager. init() must run first, because login() and
 * preLogin() return silently while mAuthnHelper is null. login() asks the SDK for a token and
 * stores it in mAuthInfo. requestLogin() then posts that token with the CMCC credentials from
 * UMCAccountInfo and reports the number or an error to mLoginListener. preLogin() clears the SDK
 * cache and, after a delay read from LFSuyanManager, fetches only the reported number and service
 * type into mAuthInfo.
 */
package cn.welvarex.suyansdk.umc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanManager;
import cn.welvarex.suyansdk.core.LFSuyanRequestManager;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国移动的认证
 */
public class CMCCLoginAuth extends LoginAuth{

    /**
     * Obtained in init(). While it is still null, login() and preLogin() return without any
     * callback.
     */
    private AuthnHelper mAuthnHelper;
    /**
     * Set by login() and read later inside requestLogin()'s network callback. A second login()
     * before the first finishes sends the first call's result to the newer listener.
     */
    private LFResultListener mLoginListener;

    public CMCCLoginAuth(Context context, UMCAccountInfo accountInfo) {
        super(context, accountInfo);

        // A null accountInfo leaves mAppId, mAppKey and mAppSecret null.
        if (this.mAccountInfo != null) {
            mAppId = mAccountInfo.getCmcc_app_id();
            mAppKey = mAccountInfo.getCmcc_app_key();
            mAppSecret = mAccountInfo.getCmcc_app_secret();
        }
    }

    @Override
    public void clear() {
        if (this.mAuthnHelper != null) {
            // Uses the same SDK cache clear that preLogin() runs before each prefetch.
            this.mAuthnHelper.delScrip();
        }
    }

    @Override
    public void init() {
        this.mAuthnHelper = AuthnHelper.getInstance(mContext);
    }

    @Override
    public void login(LFResultListener loginListener) {

        // Stored before the null check, so even a call that is then ignored replaces the previous
        // listener.
        this.mLoginListener = loginListener;
        // Returns without calling any listener when init() has not run or no listener was given.
        if (this.mAuthnHelper == null || loginListener == null) {
            return;
        }

        mAuthnHelper.loginAuth(mAppId, mAppKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {

                // optString does not return null, so only the length check below filters out a
                // missing token.
                String resultCode = jsonObject.optString("resultCode");
                String token = jsonObject.optString("token");
                String phoneNumber = jsonObject.optString("securityphone");

                // Only resultCode 103000 with a non-empty token goes on to the server exchange.
                // Any other response is passed back whole with code 6.
                if ("103000".equals(resultCode) && token != null && token.length() > 0) {
                    mAuthInfo = new AuthInfo();
                    mAuthInfo.setToken(token);
                    mAuthInfo.setFakeNumber(phoneNumber);
                    // Service type 1 matches the type value that requestLogin() sends.
                    mAuthInfo.setMobileServiceType(1);

                    requestLogin();
                } else {
                    mLoginListener.onResult(6, jsonObject.toString());
                }
            }
        });
    }

    /**
     *  登录或者注册
     */
    private void requestLogin() {

        //请求自己服务器的登录或注册
        if (mAccountInfo == null) {
            mLoginListener.onResult(4, "mAccountInfo is null");
            return;
        }

        if (mAuthInfo == null) {
            mLoginListener.onResult(4, "mAuthInfo is null");
            return;
        }
        // LinkedHashMap keeps insertion order, so the parameters reach getPhoneAndToken in the
        // order they are put.
        LinkedHashMap<String, Object> requestParamsMap = new LinkedHashMap<>();
        requestParamsMap.put("name", mAccountInfo.getName());
        requestParamsMap.put("app_name", getPackageName(mContext));

        requestParamsMap.put("app_id", mAccountInfo.getCmcc_app_id());
        requestParamsMap.put("app_key", mAccountInfo.getCmcc_app_key());
        requestParamsMap.put("app_secret", mAccountInfo.getCmcc_app_secret());
        // app_md5 is sent empty here, unlike the CUCC request, which reads it from the account
        // info.
        requestParamsMap.put("app_md5", "");

        // The SDK token from login() is the only per-login value in the request; the rest comes
        // from the account info and the package name.
        requestParamsMap.put("token", mAuthInfo.getToken());
        requestParamsMap.put("type", 1);

        requestParamsMap.put("app_type", 1);

        LFSuyanRequestManager.getPhoneAndToken(requestParamsMap, new LFNetworkCallback() {
            @Override
            public void completed(String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("code");
                    String phoneNumber = jsonObject.optString("data");
                    // Code 0000 returns the data field with code 0; any other code forwards the
                    // raw response with code 4. Example: {"code":"0000","data":"x"} gives
                    // onResult(0, "x").
                    if ("0000".equals(code)) {
                        mLoginListener.onResult(0, phoneNumber);
                    } else {
                        mLoginListener.onResult(4, responseString);
                    }
                } catch (JSONException e) {
                    mLoginListener.onResult(4, "手机号置换 解析异常");
                }
            }

            @Override
            public void failed(int statusCode, String message) {
                // Example: status 500 with message "m" gives 网络错误  [httpStatusCode500   error:m],
                // reported as code 4.
                String response = "网络错误" + "  [httpStatusCode" + statusCode + "   error:" + message + "]";
                mLoginListener.onResult(4, response);
            }
        });
    }

    @Override
    public void preLogin(final LFResultListener listener) {

        if (this.mAuthnHelper == null) {
            return;
        }

        //清除号码认证缓存数据
        mAuthnHelper.delScrip();

        // The prefetch is posted to the main looper after LFSuyanManager's CMCC delay, so
        // preLogin() returns before any callback. The cache clear above happens synchronously
        // before the post.
        Handler  handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //获取手机号码
                mAuthnHelper.getPhoneInfo(mAppId, mAppKey, new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject jsonObject) {

                        String resultCode = jsonObject.optString("resultCode");
                        String phoneNumber = jsonObject.optString("securityphone");

                        // A success here stores no token, only the number and the service type, so
                        // login() still fetches its own token.
                        if ("103000".equals(resultCode)) {
                            mAuthInfo = new AuthInfo();
                            mAuthInfo.setFakeNumber(phoneNumber);
                            mAuthInfo.setMobileServiceType(1);

                            // The listener receives mAuthInfo.toString() as the result string.
                            listener.onResult(0, mAuthInfo.toString());
                        } else {

                            listener.onResult(6, jsonObject.toString());
                        }
                    }
                });
            }
        };
        handler.postDelayed(runnable, LFSuyanManager.getInstance().getCmccDelay());
    }
}
