/*
 * Singleton entry point that holds the current account, token, user info and token-invalid
 * callback, and boots the SDK once. init stores the application context and runs the base, utils,
 * network and provider initializers. It then forwards init to the registered lifecycle observers
 * and queues three background jobs: activation, cloud config and user info. uninit resets only the
 * flag and forwards to the observers, so a later init runs the whole sequence again.
 */
package com.baidu.netdisk

import android.content.Context
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.account.ActiveJob
import com.baidu.netdisk.base.BaseInitializer
import com.baidu.netdisk.base.provider.NetdiskProviderProxy
import com.baidu.netdisk.config.CloudConfigJob
import com.baidu.netdisk.external.operation.ApaasLifecycleObserver
import com.baidu.netdisk.external.operation.IApaasBase
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.kernel.initApplication
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.Account
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.UserInfo
import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient
import com.baidu.netdisk.network.okhttp.NetworkExecutorHelper
import com.baidu.netdisk.network.util.NetworkInitConfig
import com.baidu.netdisk.userinfo.UserInfoCallback
import com.baidu.netdisk.userinfo.UserInfoJob
import com.baidu.netdisk.utils.UtilsInitializer
import kotlin.LazyThreadSafetyMode

@Keep
class ApaasBase private constructor(): ApaasLifecycleObserver, IApaasBase {

    /**
     * Each backing field is volatile and is also read and written inside a synchronized block.
     * Each property locks on its own monitor, either a model class object or this, so the fields
     * don't share one lock.
     */
    @Volatile
    private var accountInfoValue: Account? = null

    @Volatile
    private var accountTokenInfo: AccountTokenInfo? = null

    @Volatile
    private var isInitial = false

    @Volatile
    private var userInfoValue: UserInfo? = null

    @Volatile
    private var invalidCallback: ITransmitterCallBack<AccountTokenInfo>? = null

    /**
     * Duplicates are not filtered, so an observer registered twice gets init and uninit twice.
     */
    val apaasLifecycleObservers = ArrayList<ApaasLifecycleObserver>()

    override var accountInfo: Account?
        get() = synchronized(Account::class.java) {
            accountInfoValue
        }
        set(account) {
            // Pushes the account's thirdID to AccountUtils before storing the account; a null
            // account passes a null id.
            AccountUtils.getInstance().updateUserInfo(account?.thirdID, "budss")
            synchronized(Account::class.java) {
                accountInfoValue = account
            }
        }

    override var token: AccountTokenInfo?
        get() = synchronized(AccountTokenInfo::class.java) {
            accountTokenInfo
        }
        set(tokenInfo) {
            synchronized(AccountTokenInfo::class.java) {
                accountTokenInfo = tokenInfo
            }
        }

    override var tokenInvalidCallback: ITransmitterCallBack<AccountTokenInfo>?
        get() = synchronized(this) {
            invalidCallback
        }
        set(callback) {
            synchronized(this) {
                invalidCallback = callback
            }
        }

    override var userInfo: UserInfo?
        get() = synchronized(UserInfo::class.java) {
            userInfoValue
        }
        set(userInfo) {
            synchronized(UserInfo::class.java) {
                userInfoValue = userInfo
            }
        }

    override fun init(context: Context) {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 init")
        // After the first call, later calls return early until uninit clears the flag.
        if(isInitial) return
        isInitial = true

        // Set first because every initializer and job below reads BaseApplication.mContext.
        BaseApplication.mContext = context.applicationContext
        initApplication(BaseApplication.mContext)
        // accountInfo is read here, so setting it before init lets its appId reach
        // BaseInitializer; otherwise null is passed.
        BaseInitializer.init(BaseApplication.mContext, true, accountInfo?.appId)
        UtilsInitializer.init(BaseApplication.mContext)
        NetworkInitConfig.init(BaseApplication.mContext)
        NetdiskProviderProxy.getInstance().initNetdisklProvider()

        // Observers run after the core initializers. One registered after init misses this call
        // until the next init that follows an uninit.
        for (observer in apaasLifecycleObservers) {
            observer.init(context)
        }

        // 激活用户
        ServiceHelper().execute<Parcelable>(BaseApplication.mContext, null, null) { bundle, receiver ->
            ActiveJob(bundle, receiver)
        }
        // 拉取配置
        ServiceHelper().execute<Parcelable>(BaseApplication.mContext, null, null) { bundle, receiver ->
            CloudConfigJob(bundle, receiver)
        }
        // 获取用户信息
        ServiceHelper().execute(BaseApplication.mContext, null, UserInfoCallback()) { bundle, receiver ->
            UserInfoJob(bundle, receiver)
        }
    }

    override fun registerLifecycleObserver(observer: ApaasLifecycleObserver) {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 registerLifecycleObserver")
        apaasLifecycleObservers.add(observer)
    }

    override fun setNetworkClient(client: IProxyNetdiskHttpClient) {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 init initNetwork")
        NetworkExecutorHelper.getInstance().setHttpClient(client)
    }

    override fun uninit() {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 uninit")
        if(!isInitial) return
        isInitial = false
        for (observer in apaasLifecycleObservers) {
            observer.uninit()
        }
    }

    @Keep
    companion object {
        /**
         * Created on first access under a lock, so every caller shares one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApaasBase()
        }
    }
}
