/*
 * Sends one-key login requests to the server and turns each reply into a callback result. Each
 * public method builds a request input, posts it with Net.post, and supplies a success listener
 * and an error listener, so results arrive asynchronously through callbacks rather than as return
 * values. Registration and phone binding report through JiguangBindCallback with a
 * JGOauthregisterStatus whose success flag tells which listener ran. Login reports through
 * JiguangCallback and also records its timing and outcome with the analytics service. A null
 * callback is accepted, and the result is then dropped.
 */
package app.login;

import android.content.Context;

import app.crypto.CryptoHelper;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.approve.JGOauthregisterStatus;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.router.ServiceFactory;

/**
 * 极光网络相关工具
 */
public class OneKeyLoginHelper {
    /**
     * buildInput takes its arguments in a different order from this method's parameters, with
     * thirdOpenId last, so keep the two lists aligned when editing.
     */
    public static void registerOauth(final Context context, final String token, final String uid,
                                     final String thirdOpenId, final String nickName,
                                     final String headUrl, final Sex sex,
                                     final JiguangBindCallback bindCallback) {
        Net.post(context, Onepassoauthregister.Input
                .buildInput(token, uid, nickName, headUrl, sex, thirdOpenId),
                new Net.SuccessListener<Onepassoauthregister>() {
                    @Override
                    public void onResponse(Onepassoauthregister response) {
                        if (bindCallback != null) {
                            // On success the status copies the server's zybuss, passwordExist and
                            // isRegistered values, and errorCode and errorInfo are not set here.
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = true;
                            status.zybuss = response.zybuss;
                            status.passwordExist = response.passwordExist;
                            status.isRegistered = response.isRegistered;
                            bindCallback.bindResult(status);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (bindCallback != null) {
                            // On failure only the error number and text from the NetError's error
                            // code are filled in, and the response fields stay unset.
                            JGOauthregisterStatus status = new JGOauthregisterStatus();
                            status.success = false;
                            status.errorCode = error.getErrorCode().getErrorNo();
                            status.errorInfo = error.getErrorCode().getErrorInfo();
                            bindCallback.bindResult(status);
                        }
                    }
                });
    }

    public static void login(final Context context, final String token, final String uid,
                             String thirdOpenId, final JiguangCallback loginCallback, String type) {
        // The first argument is an empty string, and the last is the int stored under
        // KEY_YONGSTER_STATUS, read when login is called rather than when the reply arrives.
        Onepasslogin.Input input = Onepasslogin.Input.buildInput("", token, uid, type,
                "yidun", thirdOpenId,
                PreferenceUtils.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS));
        // Captured before posting so that both listeners can compute the round trip in
        // milliseconds; for example, a start at 1000 and a reply at 1350 records 350.
        final long startTime = System.currentTimeMillis();
        Net.post(context, input, new Net.SuccessListener<Onepasslogin>() {
                    @Override
                    public void onResponse(Onepasslogin response) {
                        //请求耗时,当成功时，记录耗时和是否成功标识
                        long time = System.currentTimeMillis();
                        IUBAService service = ServiceFactory.getService(IUBAService.class);
                        String attr = "response.zybuss:" + response.zybuss +
                                "------isNewUser:" + response.isNewUser +
                                "-------uid:" + response.uid;
                        // If no analytics service is registered, recording is skipped, but the
                        // callback below still runs.
                        if (service != null) {
                            // Event id 6 carries the elapsed milliseconds and id 7 carries the
                            // outcome, which is 1 on this success path.
                            service.recordBehavior("onekey_login_apm", 6, String.valueOf(time - startTime));
                            service.recordBehavior("onekey_login_apm", 7, String.valueOf(1));
                        }
                        if (loginCallback != null) {
                            // isNewUser arrives as an int, and only the value 1 counts as a new
                            // user, so 0 or any other value gives false.
                            loginCallback.loginResult(new VerifyResult(
                                    response.zybuss, response.isNewUser == 1));
                        }
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        long time = System.currentTimeMillis();
                        //不成功时，记录耗时和报错信息
                        IUBAService service = ServiceFactory.getService(IUBAService.class);
                        String attr = "NetError:" + error.toString();
                        error.printStackTrace();
                        if (service != null) {
                            service.recordBehavior("onekey_login_apm", 6, String.valueOf(time - startTime));
                            // On failure the outcome is the error code's text, or 0 when no error
                            // code is available.
                            if (error != null && error.getErrorCode() != null) {
                                service.recordBehavior("onekey_login_apm", 7, error.getErrorCode().toString());
                            } else {
                                service.recordBehavior("onekey_login_apm", 7, String.valueOf(0));
                            }

                        }
                        if (loginCallback != null) {
                            // Failure reaches the caller as a null VerifyResult, so loginResult
                            // implementations must handle null.
                            loginCallback.loginResult(null);
                        }
                    }
                });
    }

    /**
     * Asks the server for the phone bound to thirdOpenId and type, and reports back through
     * bindCallback in the same way as registerOauth.
     */
    public static void bindPhone(final Context context, final String thirdOpenId,
                                 final String type, final JiguangBindCallback bindCallback) {
        Net
                .post(context, Onepassbind.Input.buildInput(thirdOpenId, type),
                        new Net.SuccessListener<Onepassbind>() {
                            @Override
                            public void onResponse(Onepassbind response) {
                                if (bindCallback != null) {
                                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                                    status.success = true;
                                    // The phone arrives encrypted, and decrypt returns the
                                    // original value when it is empty or cannot be decrypted, so
                                    // phone may still hold the encrypted text.
                                    status.phone = CryptoHelper.getInstance().decrypt(response.phone);
                                    bindCallback.bindResult(status);
                                }
                            }
                        }, new Net.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                if (bindCallback != null) {
                                    JGOauthregisterStatus status = new JGOauthregisterStatus();
                                    status.success = false;
                                    status.errorCode = error.getErrorCode().getErrorNo();
                                    status.errorInfo = error.getErrorCode().getErrorInfo();
                                    bindCallback.bindResult(status);
                                }
                            }
                        });
    }

}
