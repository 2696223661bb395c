/*
 * Runs phone-number login through the CtAuth SDK, then trades the returned access code and gateway
 * auth for a phone number on the backend through LFSuyanRequestManager. init() hands the CTCC id
 * and secret to CtAuth. login() reuses mAuthInfo while it is younger than expiredTime; otherwise
 * it calls requestPreLogin first. login() and preLogin() parse the same JSON shape into a fresh
 * mAuthInfo stamped with the current time and both store expiredTime, so a successful preLogin()
 * lets the next login() skip the SDK call. requestLogin() then reports the number or an error to
 * mLoginListener.
 */
package cn.welvarex.suyansdk.umc;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.welvarex.suyansdk.core.AuthInfo;
import cn.welvarex.suyansdk.core.LFNetworkCallback;
import cn.welvarex.suyansdk.core.LFResultListener;
import cn.welvarex.suyansdk.core.LFSuyanRequestManager;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中国电信的认证
 */
public class CTCCLoginAuth extends LoginAuth{

    /**
     * Value of the result field that marks a successful requestPreLogin response; any other value
     * is reported with code 8.
     */
    private static final int CodeSuccess = 0;
    //有效期内再次点击登录,不必重新预取号.
    private long expiredTime;
    /**
     * Set by login() and read by requestLogin() and its network callback.
     */
    private LFResultListener mLoginListener;

    public CTCCLoginAuth(Context context, UMCAccountInfo accountInfo) {
        super(context, accountInfo);

        // A null accountInfo leaves mAppId, mAppKey and mAppSecret null, and they are then passed
        // that way to CtAuth.init().
        if (this.mAccountInfo != null) {

            mAppId = mAccountInfo.getCtcc_app_id();
            mAppKey = mAccountInfo.getCtcc_app_key();
            mAppSecret = mAccountInfo.getCtcc_app_secret();
        }
    }

    /**
     * 请求电信进行登录认证
     */
    @Override
    public void login(LFResultListener loginListener) {

        this.mLoginListener = loginListener;
        // login() does nothing, and calls no listener, without account info.
        if (mAccountInfo == null) {
            return;
        }

        // A cached mAuthInfo still inside its validity window goes straight to the server exchange
        // without calling the SDK.
        if (isLoginStatusOK()) {
            requestLogin();
        } else {
            //传递登录设置数据
            CtSetting ctSetting = new CtSetting();
            // On success this callback builds mAuthInfo and chains into requestLogin(); every
            // failure path ends in code 8 on mLoginListener.
            CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
                @Override
                public void onResult(String result) {

                    // Null or empty operator output gives code 8 before any JSON parsing.
                    if (result == null || result.length() == 0) {
                        mLoginListener.onResult(8, "operator return is null");
                        return;
                    }

                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // optInt yields 0 when result is absent or not numeric, and 0 equals
                        // CodeSuccess, so such a response takes the success branch.
                        int resultCode = resultJson.optInt("result");
                        if (resultCode == CodeSuccess) {

                            JSONObject dataJson = resultJson.optJSONObject("data");
                            if (dataJson == null) {
                                mLoginListener.onResult(8, "operator return data is null");
                                return;
                            }

                            String access_code = dataJson.optString("accessCode");
                            String gw_auth = dataJson.optString("gwAuth");
                            String phoneNumber = dataJson.optString("number");
                            // Stored in the shared field. isLoginStatusOK() compares it with the
                            // milliseconds elapsed since the timestamp set below, so it acts as a
                            // span in milliseconds.
                            expiredTime = dataJson.optLong("expiredTime");

                            mAuthInfo = new AuthInfo();
                            mAuthInfo.setFakeNumber(phoneNumber);
                            mAuthInfo.setAccessCode(access_code);
                            mAuthInfo.setGwAuth(gw_auth);
                            mAuthInfo.setMobileServiceType(3);
                            // The local clock at parse time marks the start of the window that
                            // isLoginStatusOK() checks.
                            mAuthInfo.setTimeStamp(System.currentTimeMillis());

                            requestLogin();
                        } else {
                            mLoginListener.onResult(8, "电信验证失败1: \n" + result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed JSON response reports the exception message with code 8.
                        mLoginListener.onResult(8, e.getMessage());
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

        //传递登录设置数据
        CtSetting ctSetting = new CtSetting();
        // Same parsing as login(), but success ends in listener code 0 with mAuthInfo.toString()
        // instead of a server exchange.
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String result) {

                if (result == null || result.length() == 0) {
                    listener.onResult(8, "operator return is null");
                    return;
                }

                try {
                    JSONObject resultJson = new JSONObject(result);
                    int resultCode = resultJson.optInt("result");
                    if (resultCode == CodeSuccess) {

                        JSONObject dataJson = resultJson.optJSONObject("data");
                        if (dataJson == null) {
                            listener.onResult(8, "operator return data is null");
                            return;
                        }

                        String access_code = dataJson.optString("accessCode");
                        String gw_auth = dataJson.optString("gwAuth");
                        String phoneNumber = dataJson.optString("number");
                        // Updating expiredTime and mAuthInfo here is what lets a later login()
                        // skip the prefetch.
                        expiredTime = dataJson.optLong("expiredTime");

                        mAuthInfo = new AuthInfo();
                        mAuthInfo.setFakeNumber(phoneNumber);
                        mAuthInfo.setAccessCode(access_code);
                        mAuthInfo.setGwAuth(gw_auth);
                        mAuthInfo.setMobileServiceType(3);
                        mAuthInfo.setTimeStamp(System.currentTimeMillis());

                        // The result string is mAuthInfo.toString(), not the phone number itself.
                        listener.onResult(0, mAuthInfo.toString());
                    } else {
                        listener.onResult(8, "电信验证失败1: \n" + result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult(8, e.getMessage());
                }
            }
        });
    }

    /**
     * 清除电信的缓存
     */
    @Override
    public void clear() {

    }

    /**
     * 初始化电信的认证
     */
    @Override
    public void init() {

        // Passes mAppId and mAppSecret, with null as the fourth argument.
        CtAuth.getInstance().init(mContext, mAppId, mAppSecret, null);
    }

    /**
     * True only when mAuthInfo exists and fewer than expiredTime milliseconds have passed since
     * its stamp. Example: stamp 1000, now 5000, expiredTime 3600000 gives 4000 < 3600000, true.
     * With expiredTime 0, any elapsed time of 0 or more gives false.
     */
    private boolean isLoginStatusOK() {

        if (mAuthInfo == null) {
            return false;
        }

        boolean isLogin = false;
        long nowTime = System.currentTimeMillis();
        if (nowTime - mAuthInfo.getTimeStamp() < expiredTime) {
            isLogin = true;
        }

        return isLogin;
    }

    /**
     * 登录请求
     */
    private void requestLogin() {

        // The listener null checks cover calls made while mLoginListener has not been set.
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

        requestParamsMap.put("app_id", mAccountInfo.getCtcc_app_id());
        requestParamsMap.put("app_key", mAccountInfo.getCtcc_app_key());
        requestParamsMap.put("app_secret", mAccountInfo.getCtcc_app_secret());

        // The access code is sent under the token key together with gw_auth. Unlike the CMCC and
        // CUCC requests, no app_md5 is sent.
        requestParamsMap.put("token", mAuthInfo.getAccessCode());
        requestParamsMap.put("gw_auth", mAuthInfo.getGwAuth());

        // type 3 matches setMobileServiceType(3) above.
        requestParamsMap.put("type", 3);
        requestParamsMap.put("app_type", 1);

        LFSuyanRequestManager.getPhoneAndToken(requestParamsMap, new LFNetworkCallback() {
            @Override
            public void completed(String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("code");
                    String phoneNumber = jsonObject.optString("data");
                    // Code 0000 returns data as the number with code 0. Other codes, parse errors
                    // and network failures all report code 4.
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

                // Example: status 404 with message "m" gives 网络错误  [httpStatusCode404   error:m].
                String response = "网络错误" + "  [httpStatusCode" + statusCode + "   error:" + message + "]";
                mLoginListener.onResult(4, response);
            }
        });
    }
}
