/*
 * Implements IBaseAppInfo with fixed literals that nothing reads from the device or the app. Every
 * method returns the same value on each call and reports a released, non-QA build with version
 * code 0 and version name 0.0.0.
 */
package app.appinfo.impl;

import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo;

public final class DefaultAppInfo implements IBaseAppInfo {
    @Override
    public String getAdid() {
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    }

    @Override
    public String getAppId() {
        return "unknown";
    }

    @Override
    public String getChannel() {
        return "unknown";
    }

    @Override
    public String getCuid() {
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0";
    }

    @Override
    public String getDid() {
        return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    }

    @Override
    public boolean isQaOrDebug() {
        return false;
    }

    @Override
    public boolean isReleased() {
        return true;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return "0.0.0";
    }
}
