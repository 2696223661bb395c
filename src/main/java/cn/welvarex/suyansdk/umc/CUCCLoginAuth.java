/*
 * Runs phone-number login through the SDKManager and UiOauthManager SDK, then trades its access
 * code for a phone number on the backend through LFSuyanRequestManager. init() sets up the SDK
 * with the CUCC key and secret and turns off its logging and caching. login() reuses mAuthInfo
 * only if isLoginStatusOK() passes; otherwise it clears the SDK cache, calls UiOauthManager.login,
 * parses accessCode and fakeMobile into mAuthInfo and calls requestLogin(). preLogin() makes the
 * same SDK call but stores the response's exp as the timestamp and hands mAuthInfo.toString() to
 * its listener instead of calling the server. Operator failures report code 7, server exchange
 * failures code 4.
 */
package cn.welvarex.suyansdk.umc;

import android.content.Context;

import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanRequestManager;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国联通的认证
 */
public class CUCCLoginAuth extends LoginAuth {

    /**
     * Set on each login() and read by requestLogin() and the SDK callbacks.
     */
    private LFResultListener mLoginListener;

    public CUCCLoginAuth(Context context, UMCAccountInfo accountInfo) {
        super(context, accountInfo);
        // A null accountInfo leaves the three credentials null, and init() then passes them that
        // way to SDKManager.
        if (this.mAccountInfo != null) {

            mAppId = mAccountInfo.getCucc_app_id();
            mAppKey = mAccountInfo.getCucc_app_key();
            mAppSecret = mAccountInfo.getCucc_app_secret();
        }
    }

    /**
     * 清除联通的缓存
     */
    @Override
    public void clear() {
        //无需调用
    }

    /**
     * 初始化联通
     */
    @Override
    public void init() {

        //init sdk
        SDKManager.init(mContext, mAppKey, mAppSecret);

        //关闭SDK日志
        SDKManager.setDebug(false);

        //不使用缓存
        SDKManager.setUseCache(false);
    }

    /**
     * 登录联通
     */
    @Override
    public void login(final LFResultListener listener) {

        // Stored before the status check, so even the cached path reports to this listener.
        mLoginListener = listener;
        // A mAuthInfo whose timestamp is not earlier than now skips the SDK and goes straight to
        // the server exchange.
        if (isLoginStatusOK()) {
            requestLogin();
        } else {

            // Clears the SDK cache before each fresh login request, in addition to
            // setUseCache(false) in init().
            ToolUtils.clearCache(mContext);
            UiOauthManager.getInstance(mContext).login(30, new CallBack<Object>() {
                @Override
                public void onFailed(int code, int status, String msg, String seq) {
                    // Labels and values are joined without separators. Example: code 1, status 2,
                    // msg "m", seq "s" gives code:1status:2msg:mseq:s.
                    StringBuilder sb = new StringBuilder();
                    sb.append("code:").append(code).
                            append("status:").append(status).
                            append("msg:").append(msg).
                            append("seq:").append(seq);

                    if (mLoginListener != null) {
                        mLoginListener.onResult(7, sb.toString());
                    }
                }

                @Override
                public void onSuccess(int code, String msg, int status, Object response, String seq) {

                    // onSuccess can still carry a non-zero code. That case is treated as failure
                    // with code 7 and includes the response when there is one.
                    if (code != 0) {

                        StringBuilder sb = new StringBuilder();
                        sb.append("code:").append(code).
                                append("status:").append(status).
                                append("msg:").append(msg);
                        if (response != null) {
                            sb.append("response:").append(response.toString());
                        }
                        sb.append("seq:").append(seq);

                        if (mLoginListener != null) {
                            mLoginListener.onResult(7, sb.toString());
                        }
                    } else {
                        if (response == null) {

                            // Reports through the listener argument captured by this call rather
                            // than through the mLoginListener field.
                            listener.onResult(7, "code:" + code +
                                    "status:" + status + "msg:" + msg + "response:response is null" +
                                    "seq:" + seq);
                            return;
                        }

                        String access_code = null;
                        String fakeMobile = null;
                        // On a JSON error, access_code and fakeMobile stay null and the flow still
                        // goes on to requestLogin() with those values.
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            access_code = json.optString("accessCode");
                            fakeMobile = json.optString("fakeMobile");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mAuthInfo = new AuthInfo();
                        mAuthInfo.setFakeNumber(fakeMobile);
                        mAuthInfo.setAccessCode(access_code);
                        // Service type 2 matches the type value that requestLogin() sends.
                        mAuthInfo.setMobileServiceType(2);

                        requestLogin();
                    }
                }
            });
        }
    }

    /**
     * 预登录接口
     * @param listener
     */
    @Override
    public void preLogin(final LFResultListener listener) {

        // Clears the SDK cache before requesting, as login() does on its uncached path.
        ToolUtils.clearCache(mContext);
        UiOauthManager.getInstance(mContext).login(30, new CallBack<Object>() {
            @Override
            public void onFailed(int code, int status, String msg, String seq) {
                StringBuilder sb = new StringBuilder();
                sb.append("code:").append(code).
                        append("status:").append(status).
                        append("msg:").append(msg).
                        append("seq:").append(seq);

                // Unlike login(), failures here go to the listener argument with no null check.
                listener.onResult(7, sb.toString());
            }

            @Override
            public void onSuccess(int code, String msg, int status, Object response, String seq) {

                if (code != 0) {

                    StringBuilder sb = new StringBuilder();
                    sb.append("code:").append(code).
                            append("status:").append(status).
                            append("msg:").append(msg);
                    if (response != null) {
                        sb.append("response:").append(response.toString());
                    }
                    sb.append("seq:").append(seq);

                    listener.onResult(7, sb.toString());
                } else {
                    if (response == null) {

                        listener.onResult(7, "code:" + code +
                                "status:" + status + "msg:" + msg + "response:response is null" +
                                "seq:" + seq);
                        return;
                    }

                    // exp stays 0 when the key is missing or parsing fails, and it becomes the
                    // timestamp that isLoginStatusOK() treats as an expiry moment.
                    long exp = 0;
                    String access_code = null;
                    String fakeMobile = null;
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        access_code = json.optString("accessCode");
                        fakeMobile = json.optString("fakeMobile");
                        exp = json.optLong("exp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mAuthInfo = new AuthInfo();
                    mAuthInfo.setFakeNumber(fakeMobile);
                    mAuthInfo.setAccessCode(access_code);
                    mAuthInfo.setMobileServiceType(2);
                    // Unlike CTCCLoginAuth, the timestamp holds the response's exp value rather
                    // than the current time.
                    mAuthInfo.setTimeStamp(exp);

                    listener.onResult(0, mAuthInfo.toString());
                }
            }
        });
    }

    /**
     * 联通登录状态
     * @return
     */
    private boolean isLoginStatusOK() {
        // Without a prior preLogin() or login(), there is no cached state to reuse.
        if (mAuthInfo == null) {
            return false;
        }

        boolean isLogin = false;
        long nowTime = System.currentTimeMillis();
        // Passes while now minus the timestamp is at most 0, that is while the stored moment has
        // not passed. Example: timestamp 2000, now 1500 gives -500, true; now 2500 gives 500,
        // false.
        if (nowTime - mAuthInfo.getTimeStamp() <= 0) {
            isLogin = true;
        }

        return isLogin;
    }

    /**
     * 请求登录
     */
    private void requestLogin() {

        //请求自己服务器的登录或注册
        if (mAccountInfo == null) {

            if (mLoginListener != null) {
                mLoginListener.onResult(4, "mAccountInfo is null");
            }
            return;
        }

        if (mAuthInfo == null) {

            if (mLoginListener != null) {
                mLoginListener.onResult(4, "mAuthInfo is null");
            }
            return;
        }

        LinkedHashMap<String, Object> requestParamsMap = new LinkedHashMap<>();
        requestParamsMap.put("name", mAccountInfo.getName());
        requestParamsMap.put("app_name", getPackageName(mContext));

        // No app_id is sent here. The request carries the CUCC key, secret and md5 from the
        // account info.
        requestParamsMap.put("app_key", mAccountInfo.getCucc_app_key());
        requestParamsMap.put("app_secret", mAccountInfo.getCucc_app_secret());
        requestParamsMap.put("app_md5", mAccountInfo.getCucc_app_md5());

        // The access code travels under the token key with type 2.
        requestParamsMap.put("token", mAuthInfo.getAccessCode());
        requestParamsMap.put("type", 2);

        requestParamsMap.put("app_type", 1);

        LFSuyanRequestManager.getPhoneAndToken(requestParamsMap, new LFNetworkCallback() {
            @Override
            public void completed(String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("code");
                    String phoneNumber = jsonObject.optString("data");
                    // Code 0000 returns data as the number with code 0. Other codes, parse errors
                    // and HTTP failures report code 4.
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

                // Example: status 500 with message "m" gives 网络错误  [httpStatusCode500   error:m].
                String response = "网络错误" + "  [httpStatusCode" + statusCode + "   error:" + message + "]";
                mLoginListener.onResult(4, response);
            }
        });
    }
}
