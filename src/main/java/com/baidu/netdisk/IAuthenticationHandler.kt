package com.baidu.netdisk

import androidx.annotation.AnyThread
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.QuotaInfo

/**
 * 业务权限接入-凭证相关接口
 */
@Keep
interface IAuthenticationHandler {

    /**
     * 申请配额
     * @param applySize 申请大小
     * @param callback
     */
    @AnyThread
    fun applyQuota(applySize: Long, callback: ITransmitterCallBack<QuotaInfo>)

    /**
     *  获取token
     *  @function 创建业务token，通过回调返回token信息
     */
    @AnyThread
    fun createToken(callback: ITransmitterCallBack<AccountTokenInfo>)

    /**
     * 删除 Token
     * @param callback
     */
    @AnyThread
    fun deleteToken(callback: ITransmitterCallBack<AccountTokenInfo>)

    /**
     * 更新 token
     * @function 更新token
     * @param callback
     */
    @AnyThread
    fun updateToken(callback: ITransmitterCallBack<AccountTokenInfo>)
}
