/*
 * Result handler for one setAlias attempt. Success goes straight to the base Callback. An error
 * while retryCount is below 5 schedules a RetrySetAliasTask through InitDispatcher with a delay of
 * 2000, then also defers to the base Callback.
 */
package app.push;

import app.startup.InitDispatcher;

import com.baidu.techain.ac.Callback;

public class SetAliasCallback extends Callback {
    public final int retryCount;
    public final PushConfig config;

    public SetAliasCallback(int retryCount, PushConfig config) {
        this.retryCount = retryCount;
        this.config = config;
    }

    @Override
    public Object onEnd(Object... objects) {
        String message = "setAlias_onEnd:" + objects[0];
        return super.onEnd(objects);
    }

    @Override
    public Object onError(Object... objects) {
        String message = "setAlias_onError:" + objects[0];
        // Counts start at 0, so failures at counts 0 through 4 retry and a failure at 5 stops,
        // giving at most six attempts per initPush.
        if (this.retryCount < 5) {
            InitDispatcher.runDelayed(new RetrySetAliasTask(this), 2000);
        }
        return super.onError(objects);
    }
}
