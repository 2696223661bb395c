/*
 * Declares getters for an Android Context, two String values and three int values, grouped in one
 * class that callers hold and query.
 */
package app.log.event;

import android.content.Context;

public class AppInfo {

    public Context getContext() {
        throw null;
    }

    public String getDeviceId() {
        throw null;
    }

    public String getAppId() {
        throw null;
    }

    public int getSdkVersion() {
        throw null;
    }

    public int getBuildNumber() {
        throw null;
    }

    public int getVersionCode() {
        throw null;
    }

}
