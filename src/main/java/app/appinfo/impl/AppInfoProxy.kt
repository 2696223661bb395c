package app.appinfo.impl

import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo

/**
 * Every call is forwarded to the delegate passed to setInstance.
 */
internal class AppInfoProxy(private val delegate: IBaseAppInfo) : IBaseAppInfo {

    override val appId: String
        get() {
            return delegate.appId
        }

    override val did: String
        get() {
            return delegate.did
        }

    override val adid: String
        get() {
            return delegate.adid
        }

    override val cuid: String
        get() {
            return delegate.cuid
        }

    override val channel: String
        get() {
            return delegate.channel
        }

    override val versionName: String
        get() {
            return delegate.versionName
        }

    override val versionCode: Int
        get() {
            return delegate.versionCode
        }

    override val isReleased: Boolean
        get() {
            return delegate.isReleased
        }

    override val isQaOrDebug: Boolean
        get() {
            return delegate.isQaOrDebug
        }

    companion object {
        /**
         * Volatile so a setInstance on one thread is seen by getInstance on any other thread.
         */
        @Volatile
        private var instance: IBaseAppInfo = DefaultAppInfo()

        @JvmStatic
        fun getInstance(): IBaseAppInfo {
            val isDefault = instance is DefaultAppInfo
            return instance
        }

        /**
         * Stores a proxy around the given object, so getInstance never returns the caller's object
         * itself.
         */
        @JvmStatic
        fun setInstance(info: IBaseAppInfo) {
            instance = AppInfoProxy(info)
        }
    }
}
