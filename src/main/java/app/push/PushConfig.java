/*
 * Carries what PushManager.initPush needs: the application whose context is kept, the key and
 * secret passed to TH initialization, the callback and identity stored statically, and retryDelay,
 * the delay before the deferred setup runs. Fields are public and mutable. setAlias and the uid
 * callback read identity straight from the field rather than through the getter.
 */
package app.push;

import android.app.Application;

public class PushConfig {
    public String appKey;
    public String appSecret;
    public Application application;
    public PushInitCallback callback;
    public PushIdentity identity;
    public int retryDelay;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Application getApplication() {
        return application;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public PushInitCallback getCallback() {
        return callback;
    }

    public PushIdentity getIdentity() {
        return identity;
    }

    public PushConfig(Application application, String appKey, String appSecret, int retryDelay, PushInitCallback callback, PushIdentity identity) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.application = application;
        this.callback = callback;
        this.identity = identity;
        this.retryDelay = retryDelay;
    }
}
