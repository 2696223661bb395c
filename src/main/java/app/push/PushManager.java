/*
 * Sets up the TH push service and binds an alias. initPush stores the config's context, identity
 * and callback in static fields, then defers the real work through InitDispatcher by the config's
 * retryDelay. That work agrees to the policy, initializes TH, optionally enables debug, requests
 * the push uid and sets the alias. setAlias passes a SetAliasCallback that schedules further
 * attempts on error, and getContext returns null until initPush has run.
 */
package app.push;

import android.content.Context;

import app.startup.InitCallback;
import app.startup.InitDispatcher;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;

public class PushManager {

    public static Context context;
    public static PushIdentity identity;
    public static PushInitCallback callback;

    public static Context getContext() {
        return context;
    }

    public static void init(Context context, String APP_KEY, String APP_SECRET) {
        PushManager.initTH(context, APP_KEY, APP_SECRET);
    }

    /**
     * 设置别名
     * @param retryCount  次数
     */
    public static void retrySetAlias(PushConfig config, int retryCount) {
        PushManager.setAlias(config, retryCount);
    }

    /**
     * 初始化
     */
    public static void initTH(Context context, String APP_KEY, String APP_SECRET) {
        // The two numeric arguments are fixed, and 100019 is also the id that every later tinvoke
        // call in this class targets.
        TH.init(context, APP_KEY, APP_SECRET, 100028, 100019);
    }

    /**
     * 初始化 Push
     * @param debug 是否开启调试
     */
    public static void initPush(PushConfig config, boolean debug) {
        // getApplication must be non-null here, or initPush throws before scheduling anything.
        context = config.getApplication().getApplicationContext();
        identity = config.getIdentity();
        callback = config.getCallback();

        InitDispatcher.runDelayed(new InitCallback() {
            @Override
            public void execute() {
                // This runs inside the deferred task, so the static context assigned above is
                // already set when it executes.
                TH.setAgreePolicy(getContext(), true);
                PushManager.init(getContext(), config.getAppKey(), config.getAppSecret());
                if (debug) {
                    TH.tinvoke(100019, "setDebug", new Class[]{boolean.class}, Boolean.TRUE);
                }
                TH.tinvoke(100019, "getPushUid", new Callback() {
                    @Override
                    public Object onEnd(Object... objects) {
                        String message = "getPushUidonEnd:" + objects[0];
                        // The uid is objects[0] cast to String; an empty array or a value that is
                        // not a String makes this callback throw.
                        config.identity.onPushUid((String) objects[0]);
                        return null;
                    }

                    @Override
                    public Object onError(Object... objects) {
                        // The try keeps an empty objects array from throwing out of onError.
                        try {
                            String err = "" + objects[0];
                            String message = "PushUid_onError:" + objects[0];
                        } catch (Exception e) {}
                        return null;
                    }
                });
                // The alias is set in the same task after the uid request is made, whatever that
                // request's outcome, with the retry count starting at 0.
                PushManager.retrySetAlias(config, 0);
            }
        }, config.getRetryDelay());
    }

    /**
     * 设置别名
     */
    public static void setAlias(PushConfig config, int retryCount) {
        // The alias joins appId and cuid with an underscore: appId "a1" and cuid "c9" give
        // "a1_c9", and a null part becomes the text null.
        String alias = config.identity.getAppId() + "_" + config.identity.getCuid();
        // The callback carries retryCount and config so that a failure can reschedule this same
        // call with a higher count.
        TH.tinvoke(100019, "setAlias", new SetAliasCallback(retryCount, config), new Class[]{String.class}, alias);
    }
}
