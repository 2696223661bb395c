/*
 * Deferred task that repeats setAlias with the failed attempt's config and a retry count one
 * higher, feeding the limit checked in SetAliasCallback.
 */
package app.push;

import app.startup.InitCallback;

public class RetrySetAliasTask extends InitCallback {

    private final SetAliasCallback setAliasCallback;

    public RetrySetAliasTask(SetAliasCallback setAliasCallback) {
        this.setAliasCallback = setAliasCallback;
    }

    @Override
    public void execute() {
        PushManager.retrySetAlias(this.setAliasCallback.config, this.setAliasCallback.retryCount + 1);
    }
}
