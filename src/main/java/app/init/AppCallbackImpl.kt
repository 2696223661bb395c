/*
 * Supplies InitApplication with the app's identity and settings, mostly by delegating to
 * DeviceInfo2. getCuid and getAdid both return the same device ID, while getDid comes from
 * DeviceIdManager instead. The display flags are fixed constants.
 */
package app.init

import android.app.Activity

import com.baidu.device.DeviceIdManager
import com.baidu.homework.base.INetConfig
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.config.work.NetConfigImpl

import app.base.DeviceInfo2

class AppCallbackImpl : InitApplication.AppCallback {
    override fun getAppId(): String {
        return DeviceInfo2.getProductId()
    }

    override fun getTopActivity(): Activity? {
        // No foreground Activity is reported; this callback always answers null.
        return null
    }

    override fun getCuid(): String {
        return DeviceInfo2.getDeviceId()
    }

    override fun getDid(): String {
        return DeviceIdManager.getDid()
    }

    override fun getAdid(): String {
        return DeviceInfo2.getDeviceId()
    }

    override fun getNetConfig(): INetConfig {
        // A new NetConfigImpl is created on every call rather than reusing one instance.
        return NetConfigImpl()
    }

    override fun isReleased(): Boolean {
        return DeviceInfo2.isRelease()
    }

    override fun getChannel(): String {
        return DeviceInfo2.getChannelName()
    }

    override fun getVersionName(): String {
        return DeviceInfo2.getVersionName()
    }

    override fun getVersionCode(): Int {
        return DeviceInfo2.getVersionCode()
    }

    /**
     * Fixed to false, whatever DeviceInfo2.isRelease() says.
     */
    override fun isQaOrDebug(): Boolean {
        return false
    }

    /**
     * This flag and translucentStatusBar are both constants, not read from DeviceInfo2.
     */
    override fun enableFixOrientation(): Boolean {
        return false
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
}
