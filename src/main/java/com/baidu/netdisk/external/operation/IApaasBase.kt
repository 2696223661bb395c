/*
 * Contract for the shared state object: current token, account, user info and invalid-token
 * callback, plus network client injection. Token and account may be used from any thread, while
 * observers must be registered on the main thread.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.AnyThread
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.baidu.netdisk.model.Account
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.UserInfo
import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient

@Keep
interface IApaasBase {
    @get:AnyThread
    @set:AnyThread
    var token: AccountTokenInfo?

    @get:AnyThread
    @set:AnyThread
    var accountInfo: Account?

    var userInfo: UserInfo?

    @set:AnyThread
    var tokenInvalidCallback: ITransmitterCallBack<AccountTokenInfo>?

    @AnyThread
    fun setNetworkClient(client: IProxyNetdiskHttpClient)

    @MainThread
    fun registerLifecycleObserver(observer: ApaasLifecycleObserver)
}
