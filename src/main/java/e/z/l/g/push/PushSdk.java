/*
 * Starts a push client through TH. start copies the config's context, callback and message handler
 * into static fields, then schedules a task that enables debug, records policy agreement,
 * initialises TH, requests the push uid, sets the alias and queries two enabled states. Results
 * arrive asynchronously in Callback objects that mostly just log; only the push uid is forwarded,
 * to the config's PushCallback. The fields are static, so a second start call overwrites the
 * values of the first. Alias failures are retried through SetAliasCallback and SetAliasRetry.
 */
package e.z.l.g.push;

import android.content.Context;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;
import com.syronix.iot.union.push.IMessageDealWith;
import com.syronix.iot.union.push.PushCallback;

import app.common.log.Logger2;
import net.engine.PriorityTask;
import net.engine.TaskRunner;

public class PushSdk {
    public static IMessageDealWith messageDealWith;
    public static PushCallback pushCallback;
    /**
     * Application context from the most recent start call; it is null until start runs, so
     * getAppContext returns null before then.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void areNotificationsEnabled() {
        TH.tinvoke(100019, "areNotificationsEnabled", new Callback() {
            @Override
            public Object onEnd(Object... objects) {
                // Reads objects[0] without a guard, so an empty result array throws here, whereas
                // onError swallows such failures.
                Logger2.log("PUSH_SDK", " areNotificationsEnabled onEnd：" + objects[0]);
                return super.onEnd(objects);
            }

            @Override
            public Object onError(Object... objects) {
                try {
                    Logger2.log("PUSH_SDK", " areNotificationsEnabled onError：" + objects[0]);
                } catch (Exception ignored) {
                }
                return super.onError(objects);
            }
        });
    }

    public static void isPushEnabled() {
        TH.tinvoke(100019, "isPushEnabled", new Callback() {
            @Override
            public Object onEnd(Object... objects) {
                Logger2.log("PUSH_SDK", "isPushEnabled:" + objects[0]);
                return null;
            }

            @Override
            public Object onError(Object... objects) {
                try {
                    Logger2.log("PUSH_SDK", "isPushEnabled error :" + objects[0]);
                } catch (Exception ignored) {
                }
                return null;
            }
        });
    }


    public static void initTH(Context context, String appId, String cuid) {
        TH.init(context, appId, cuid, 100028, 100019);
    }

    public static void init(Context context, String appId, String cuid) {
        initTH(context, appId, cuid);
    }

    public static void start(final PushConfig config, final boolean isDebug) {
        // The static fields are assigned before scheduling, so the delayed task and any code
        // running before it see them.
        PushSdk.appContext = config.getApplication().getApplicationContext();
        PushSdk.pushCallback = config.getPushCallback();
        PushSdk.messageDealWith = config.getMessageDealWith();
        TaskRunner.executeDelayed(new PriorityTask() {
            @Override
            public void runTask() {
                TH.setDebug(isDebug);
                // Runs before PushSdk.init, so policy agreement is recorded before TH is
                // initialised.
                TH.setAgreePolicy(getAppContext(), true);
                PushSdk.init(PushSdk.getAppContext(), config.getAppId(), config.getCuid());
                if (isDebug) {
                    TH.tinvoke(100019, "setDebug", new Class[]{boolean.class}, true);
                }
                TH.tinvoke(100019, "getPushUid", new Callback() {
                    @Override
                    public Object onEnd(Object... objects) {
                        Logger2.log("PUSH_SDK", "getPushUidonEnd:" + objects[0]);
                        // Casts the first result to String, so a non-string value throws
                        // ClassCastException; this is the only path by which the token reaches the
                        // caller.
                        config.pushCallback.onPushToken((String) objects[0]);
                        return null;
                    }

                    @Override
                    public Object onError(Object... objects) {
                        try {
                            String err = "" + objects[0];
                            Logger2.log("PUSH_SDK", "PushUid_onError:" + objects[0]);
                        } catch (Exception ignored) {
                        }
                        return null;
                    }
                });

                // Starts the alias attempts at a retry count of zero; SetAliasCallback sets the
                // limit.
                PushSdk.setAlias(config, 0);


                // 查询接受通知是否开启
                PushSdk.queryPushEnabled();
                // 查询通知栏是否开启
                PushSdk.queryNotificationsEnabled();
            }
        }, config.getType());
    }

    public static void queryNotificationsEnabled() {
        PushSdk.areNotificationsEnabled();
    }

    public static void queryPushEnabled() {
        PushSdk.isPushEnabled();
    }

    public static void setAlias(PushConfig config, int retryCount) {
        setAliasNow(config, retryCount);
    }

    public static void setAliasNow(final PushConfig config, final int retryCount) {
        // Built from the PushCallback's own app id and cuid, not the config's fields; for example,
        // app id "a1" and cuid "c9" give the alias "a1_c9".
        String alias = config.getPushCallback().getAppId() + "_" + config.getPushCallback().getCuid();
        String msg = "setAlias_start:" + alias;
        TH.tinvoke(100019, "setAlias", new SetAliasCallback(retryCount, config), new Class[]{String.class}, alias);
    }

}
