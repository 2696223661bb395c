/*
 * Holds the settings that PushSdk.start reads: the application whose context becomes the shared
 * context, the app id and cuid passed to TH initialisation, the message handler and callback
 * copied into static fields, and type, which start passes as the second argument to
 * TaskRunner.executeDelayed.
 */
package e.z.l.g.push;

import android.app.Application;

import com.syronix.iot.union.push.IMessageDealWith;
import com.syronix.iot.union.push.PushCallback;

public class PushConfig {
    public String appId;
    public String cuid;
    public Application application;
    public IMessageDealWith messageDealWith;
    public PushCallback pushCallback;
    public int type;

    public PushConfig(Application application, String appId, String cuid,int type,IMessageDealWith messageDealWith, PushCallback pushCallback) {
        this.appId = appId;
        this.cuid = cuid;
        this.application = application;
        this.messageDealWith = messageDealWith;
        this.pushCallback = pushCallback;
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public String getCuid() {
        return cuid;
    }

    public Application getApplication() {
        return application;
    }

    public int getType() {
        return type;
    }

    public IMessageDealWith getMessageDealWith() {
        return messageDealWith;
    }

    public PushCallback getPushCallback() {
        return pushCallback;
    }
}
