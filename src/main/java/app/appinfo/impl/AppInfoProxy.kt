/*
 * Holds one process-wide IBaseAppInfo and forwards every app-info query to it. The companion
 * starts with a DefaultAppInfo; setInstance wraps the supplied info in an AppInfoProxy, so later
 * getInstance calls return that proxy, whose getters each pass straight through to the wrapped
 * delegate.
 */
package app.appinfo.impl

import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo

internal class AppInfoProxy(private val delegate: IBaseAppInfo) : IBaseAppInfo {

    override fun getAppId(): String {
        return delegate.getAppId()
    }

    override fun getDid(): String {
        return delegate.getDid()
    }

    override fun getAdid(): String {
        return delegate.getAdid()
    }

    override fun getCuid(): String {
        return delegate.getCuid()
    }

    override fun getChannel(): String {
        return delegate.getChannel()
    }

    override fun getVersionName(): String {
        return delegate.getVersionName()
    }

    override fun getVersionCode(): Int {
        return delegate.getVersionCode()
    }

    override fun isReleased(): Boolean {
        return delegate.isReleased()
    }

    override fun isQaOrDebug(): Boolean {
        return delegate.isQaOrDebug()
    }

    companion object {
        /**
         * Volatile so that a replacement made by setInstance on one thread is seen by getInstance
         * calls on other threads.
         */
        @Volatile
        private var instance: IBaseAppInfo = DefaultAppInfo()

        @JvmStatic
        fun getInstance(): IBaseAppInfo {
            val isDefault = instance is DefaultAppInfo
            return instance
        }

        @JvmStatic
        fun setInstance(info: IBaseAppInfo) {
            instance = AppInfoProxy(info)
        }
    }
}
