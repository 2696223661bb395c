/*
 * Provides the app's one-tap phone login on top of the QuickLogin SDK singleton, turning its
 * callbacks into VerifyResult and JGOauthregisterStatus results for the app's callback types.
 * initSDKManager must run first: it applies the stored timeout, pre-check URL and debug flag,
 * initialises the SDK and keeps appKey, which the login, bind and third-party register flows later
 * pass to OneKeyLoginHelper. preGetPhoneInfo prefetches the mobile number and sets
 * prefetchSuccess, which loginAuth checks before it asks for a token. Each token flow joins the
 * SDK's access code and token as "accessCode:token" and reports timing and result codes to
 * StatisticsBase and, when it is available, IUBAService.
 */
package onekey.login.netease;

import android.content.Context;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dradenor.approve.JGOauthregisterStatus;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.router.ServiceFactory;

import app.login.OneKeyLoginHelper;
import app.login.SimCardChecker;

import org.json.JSONObject;

/**
 * Each override adapts one SimCardChecker operation to a QuickLogin call. All results arrive
 * asynchronously through the SDK listeners, never as return values, except the two network and
 * operator queries.
 */
public class NetEaseOneKeyLogin extends SimCardChecker {
    public static final CommonLog LOG = CommonLog.getLog("NetEaseYiDunLogin");
    /**
     * Null until initSDKManager runs. The register, bind and login flows pass it to
     * OneKeyLoginHelper unchanged.
     */
    public String appKey;
    /**
     * Shared between the prefetch callbacks and loginAuth. It stays false until a prefetch
     * succeeds, and a later failed prefetch sets it back to false.
     */
    public boolean prefetchSuccess;
    /**
     * Kept here as well as in the SDK, so that initSDKManager reapplies it. Without the copy, a
     * value set through setTimeOutForPreLogin before init would be replaced by the default 4.
     */
    public int preLoginTimeout = 4;
    /**
     * The SDK receives this URL only inside initSDKManager. A URL set after init takes effect only
     * at the next init.
     */
    public String preCheckUrl = "https://quickverify.example/v1/oneclick/preCheck";

    @Override
    public void setDebug(boolean debug) {
        QuickLogin.getInstance().setDebugMode(debug);
    }

    @Override
    public void setTimeOutForPreLogin(int duration) {
        preLoginTimeout = duration;
        // Applied to the SDK at once and also stored, so a later initSDKManager keeps this value.
        QuickLogin.getInstance().setPrefetchNumberTotalTimeout(duration);
    }

    @Override
    public void setPreCheckUrl(String url) {
        preCheckUrl = url;
    }

    @Override
    public int checkNetWork(Context context) {
        // Returns the SDK's raw code, without passing it through mapOperatorType.
        return QuickLogin.getInstance().checkNetWork(context);
    }

    @Override
    public int getOperatorType(Context context) {
        // Maps the SDK network-check code to the app's operator code. For example, SDK code 3
        // becomes 2.
        return mapOperatorType(QuickLogin.getInstance().checkNetWork(context));
    }

    @Override
    public void getJToken(JiguangCallback listener) {
        // Taken before the request, so both token callbacks can report the round trip in
        // milliseconds.
        final long preStart = System.currentTimeMillis();
        // Requests the token through onePass. Only the token callbacks report anything; the
        // mobile-number callbacks are left empty.
        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String yToken, String mobileNumber) {

            }

            @Override
            public void onGetTokenSuccess(String accessCode, String jToken) {
                long elapseWithoutInit = System.currentTimeMillis() - preStart;
                StatisticsBase.onNlogStatEvent("GHI_005","errorNum", "100");
                if (listener != null) {
                    // Success is reported as code 0 with the joined token. For example, access
                    // code "a1" and token "t9" give "a1:t9".
                    listener.loginResult(new VerifyResult(0,accessCode+":"+jToken));
                }
                // The lookup may return null. In that case only the stat event and the log line
                // are written.
                IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                if (null != iubaService) {
                    iubaService.recordBehavior("onekey_login_apm", 4, String.valueOf(elapseWithoutInit));
                    // Slot 4 receives the elapsed milliseconds and slot 5 the outcome: 1 on
                    // success, the SDK error code on failure.
                    iubaService.recordBehavior("onekey_login_apm", 5, String.valueOf(1));
                }
                LOG.d("preGetToken:"+0);
            }

            @Override
            public void onGetMobileNumberError(String yToken, String msg) {


            }

            @Override
            public void onGetTokenError(String msg, int code, String jToken) {
                long elapseWithoutInit = System.currentTimeMillis() - preStart;
                StatisticsBase.onNlogStatEvent("GHI_006","errorNum", code + "");
                if (listener != null) {
                    // On failure, the SDK's token argument becomes the VerifyResult message and
                    // the SDK error code becomes the result code.
                    listener.loginResult(new VerifyResult(code,jToken));
                }
                IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                if (null != iubaService) {
                    iubaService.recordBehavior("onekey_login_apm", 4, String.valueOf(elapseWithoutInit));
                    iubaService.recordBehavior("onekey_login_apm", 5, String.valueOf(code));
                }
                LOG.d("preGetToken:" + code+":" + msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    @Override
    public void clearGetPhoneInfoCache(Context applicationContext) {
        QuickLogin.getInstance().clearScripCache(applicationContext);
    }

    @Override
    public void initSDKManager(Context applicationContext, String appKey, JiguangRequestCallback listener) {
        // Debug mode, timeout and pre-check URL are all set before init, so the SDK starts with
        // them.
        setDebug(InitApplication.isQaOrDebug());
        QuickLogin.getInstance().setPrefetchNumberTotalTimeout(preLoginTimeout);
        QuickLogin.getInstance().setPreCheckUrl(preCheckUrl);
        this.appKey = appKey;
        long start = System.currentTimeMillis();
        QuickLogin.getInstance().init(applicationContext, appKey);
        // Measures only the synchronous init call, in milliseconds.
        StatisticsBase.onNlogStatEvent("GHI_001", "initTime", "" + (System.currentTimeMillis() - start));
        if (listener != null) {
            // Reports 0 with an empty message as soon as init returns. No outcome of init is
            // checked here.
            listener.onResult(0, "");
        }
    }

    @Override
    public void thirdAccountRegister(Context context, String appId, String accessToken, String openId,
                                     Sex sex, JiguangBindCallback bindCallback) {
        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String yToken, String mobileNumber) {

            }

            @Override
            public void onGetTokenSuccess(String accessCode, String jToken) {
                // Passes the joined token, the stored appKey and the third-party credentials to
                // OneKeyLoginHelper. bindCallback is handed on there and is not called on this
                // path.
                OneKeyLoginHelper.registerOauth(context, appId, accessCode + ":" + jToken,appKey,accessToken,openId,sex,bindCallback);
                LOG.d("thirdAccountRegister:" + 100);
            }

            @Override
            public void onGetMobileNumberError(String yToken, String msg) {

            }

            @Override
            public void onGetTokenError(String msg, int code, String jToken) {
                if (bindCallback != null) {
                    // A token failure becomes a failed status that carries the SDK error code,
                    // with the SDK token argument as errorInfo.
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = false;
                    status.errorCode = code;
                    status.errorInfo = jToken;
                    bindCallback.bindResult(status);
                }
                LOG.d("thirdAccountRegister:" + code+ ":" + msg+":" + jToken);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    @Override
    public void userBindOneKeyPhone(Context context, JiguangBindCallback bindCallback) {
        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {

            @Override
            public void onGetMobileNumberSuccess(String yToken, String mobileNumber) {

            }

            @Override
            public void onGetTokenSuccess(String accessCode, String jToken) {
                // Binding goes through OneKeyLoginHelper with the joined token. This flow writes
                // no stats and no log.
                OneKeyLoginHelper.bindPhone(context, accessCode + ":" + jToken, appKey, bindCallback);
            }

            @Override
            public void onGetMobileNumberError(String yToken, String msg) {

            }

            @Override
            public void onGetTokenError(String msg, int code, String jToken) {
                if (bindCallback != null) {
                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                    status.success = false;
                    status.errorCode = code;
                    status.errorInfo = jToken;
                    bindCallback.bindResult(status);
                }
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    @Override
    public void preGetToken(JiguangCallback listener) {
        final long preStart = System.currentTimeMillis();
        // Reports exactly as getJToken does, but obtains the token through getToken instead of
        // onePass.
        QuickLogin.getInstance().getToken(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String yToken, String mobileNumber) {

            }

            @Override
            public void onGetTokenSuccess(String accessCode, String jToken) {
                long elapseWithoutInit = System.currentTimeMillis() - preStart;
                StatisticsBase.onNlogStatEvent("GHI_005","errorNum", "100");
                if (listener != null) {
                    listener.loginResult(new VerifyResult(0,accessCode+":"+jToken));
                }
                IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                if (null != iubaService) {
                    iubaService.recordBehavior("onekey_login_apm", 4, String.valueOf(elapseWithoutInit));
                    iubaService.recordBehavior("onekey_login_apm", 5, String.valueOf(1));
                }
                LOG.d("preGetToken:"+0);
            }

            @Override
            public void onGetMobileNumberError(String yToken, String msg) {


            }

            @Override
            public void onGetTokenError(String msg, int code, String jToken) {
                long elapseWithoutInit = System.currentTimeMillis() - preStart;
                StatisticsBase.onNlogStatEvent("GHI_006","errorNum", code + "");
                if (listener != null) {
                    listener.loginResult(new VerifyResult(code,jToken));
                }
                IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                if (null != iubaService) {
                    iubaService.recordBehavior("onekey_login_apm", 4, String.valueOf(elapseWithoutInit));
                    iubaService.recordBehavior("onekey_login_apm", 5, String.valueOf(code));
                }
                LOG.d("preGetToken:" + code+":" + msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    @Override
    public void preGetPhoneInfo(Context context, final JiguangCallback listener) {
        // Start time for the prefetch duration, which both outcomes report.
        final long start = System.currentTimeMillis();
        //预拉取手机号
        QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String yToken, String mobileNumber) {
                // Marks the prefetch as successful, which lets a later loginAuth go ahead.
                prefetchSuccess = true;
                long preFinish = System.currentTimeMillis();
                StatisticsBase.onNlogStatEvent("GHI_003","errorNum", "100");
                // GHI_004 records the prefetch duration on both outcomes, while GHI_003 or GHI_002
                // tells success from failure.
                StatisticsBase.onNlogStatEvent("GHI_004", "initTime", "" + (preFinish - start));
                IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                if (null != iubaService) {
                    iubaService.recordBehavior("onekey_login_apm", 2, String.valueOf(preFinish - start));
                    iubaService.recordBehavior("onekey_login_apm", 3, String.valueOf(1));
                }

                // The operator is derived here through mapOperatorType from the network-check
                // code.
                int mobileType = mapOperatorType(QuickLogin.getInstance().checkNetWork(context));
                if (listener != null) {
                    // The four-argument result carries code 0, an empty message, the prefetched
                    // number and the mapped operator.
                    listener.loginResult(new VerifyResult(0,"",mobileNumber, mobileType));
                }
                LOG.d("preGetPhone:"+0+":" + mobileNumber);
            }

            @Override
            public void onGetTokenError(String yToken, int error, String msg) {

            }

            @Override
            public void onGetTokenSuccess(String yToken, String msg) {

            }

            @Override
            public void onGetMobileNumberError(String yToken, String msg) {
                // A failed prefetch clears the flag, so loginAuth will skip any token request
                // until a later prefetch succeeds.
                prefetchSuccess = false;
                long preFinish = System.currentTimeMillis();
                StatisticsBase.onNlogStatEvent("GHI_002","errorNum", "-100","errorMsg:",msg);
                StatisticsBase.onNlogStatEvent("GHI_004", "initTime", "" + (preFinish - start));
                IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                if (null != iubaService) {
                    iubaService.recordBehavior("onekey_login_apm", 2, String.valueOf(preFinish - start));
                    // Slot 3 receives 1 on success and -100 on failure. Slot 2 receives the
                    // duration on both paths.
                    iubaService.recordBehavior("onekey_login_apm", 3, String.valueOf(-100));
                }
                // On this path the operator comes straight from the SDK's getOperatorType, not
                // through mapOperatorType.
                int mobileType = QuickLogin.getInstance().getOperatorType(context);
                if (listener != null) {
                    // -100 marks prefetch failure. The number field is empty.
                    listener.loginResult(new VerifyResult(-100,"","", mobileType));
                }
                LOG.d("preGetPhone:"+ -100+":" +msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }


    @Override
    public void loginAuth(final Context context, final JiguangCallback listener, final String code) {
        final long authStart = System.currentTimeMillis();
        // Without a successful earlier prefetch, nothing is requested and the listener is never
        // called.
        if (prefetchSuccess) {
            QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                @Override
                public void onGetMobileNumberSuccess(String yToken, String mobileNumber) {

                }

                @Override
                public void onGetTokenSuccess(String accessCode, String jToken) {
                    // Taken before OneKeyLoginHelper.login, so the recorded time covers only the
                    // wait for the token, not the login call.
                    long fetchFinish = System.currentTimeMillis();
                    StatisticsBase.onNlogStatEvent("GHI_005","errorNum", "100");

                    // Login receives the joined token, the SDK operator type as a string, the
                    // stored appKey and the caller's code. The listener is handed on and is not
                    // called on this path.
                    OneKeyLoginHelper.login(context, accessCode + ":" + jToken, "" + QuickLogin.getInstance().getOperatorType(context), appKey, listener, code);

                    IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                    if (null != iubaService) {
                        iubaService.recordBehavior("onekey_login_apm", 4, String.valueOf(fetchFinish - authStart));
                        iubaService.recordBehavior("onekey_login_apm", 5, String.valueOf(1));
                    }
                    LOG.d("loginAuth:"+ 0);
                }

                // As in the other token listeners, the third argument is reported as the message
                // and the second as the code.
                @Override
                public void onGetTokenError(String yToken, int error, String msg) {
                    long fetchFinish = System.currentTimeMillis();
                    // The failure path reports the error code to both statistics sinks and returns
                    // it through the listener directly.
                    StatisticsBase.onNlogStatEvent("GHI_006","errorNum", error + "");
                    if (listener != null) {
                        listener.loginResult(new VerifyResult(error,msg));
                    }
                    IUBAService iubaService = ServiceFactory.f(IUBAService.class);
                    if (null != iubaService) {
                        iubaService.recordBehavior("onekey_login_apm", 4, String.valueOf(fetchFinish - authStart));
                        iubaService.recordBehavior("onekey_login_apm", 5, String.valueOf(error));
                    }
                    LOG.d("loginAuth:"+ error+":" + msg);

                }

                @Override
                public void onGetMobileNumberError(String yToken, String msg) {

                }

                @Override
                public boolean onExtendMsg(JSONObject jsonObject) {
                    return true;
                }
            });
        }
    }

    // Maps the SDK's network operator code to the app's operator code; unknown codes give 0
    public final int mapOperatorType(int type) {
        int mobileType = 0;
        // Worked cases: SDK 2 gives 1, SDK 3 gives 2 and SDK 1 gives 3. Any other input, such as 0
        // or 4, leaves the initial 0.
        if (2 == type) {
            mobileType = 1;
        } else  if (3 == type) {
            mobileType = 2;
        } else  if (1 == type){
            mobileType = 3;
        }
        return mobileType;
    }
}
