/*
 * Provides an optional encrypting OkHttp interceptor, gated by a switch callback. The switch is
 * read afresh on each createInterceptor call. Until setEncryptSwitch has been called, or whenever
 * the callback returns false, the result is null.
 */
package app.iot.union.common.base.params

import net.selvarel.response.EncryptInterceptor
import okhttp3.Interceptor

object InterceptorProvider {

    /** 加解密时豁免的字段，不对此字段进行加解密 */
    private val ignoredKeys = arrayOf("__tips__")


    /**
     * 创建请求数据的加密拦截器，总开关未设置或未打开时返回 null
     * @param encrypt true 加密请求数据
     */
    fun createInterceptor(encrypt: Boolean = true): Interceptor? {
        return if (encryptSwitch?.invoke() == true) {
            // The same ignoredKeys array is passed on every call.
            EncryptInterceptor(encrypt, ignoredKeys = ignoredKeys)
        } else {
            null
        }
    }


    /**
     * Null until setEncryptSwitch runs; a later call replaces the previous callback.
     */
    private var encryptSwitch: (() -> Boolean)? = null


    /**
     * 设置加解密总开关的回调
     * @param globalEncryptAndDecryptSwitch 返回 true 时创建加密拦截器
     */
    fun setEncryptSwitch(globalEncryptAndDecryptSwitch: () -> Boolean) {
        this.encryptSwitch = globalEncryptAndDecryptSwitch
    }

}
