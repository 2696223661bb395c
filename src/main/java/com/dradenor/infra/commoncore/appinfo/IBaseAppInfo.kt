/*
 * Declares what an app reports about itself: version name and code, app id, channel, device
 * identifiers and whether it is a QA, debug or release build. The companion constants give default
 * values for each of these fields.
 */
package com.dradenor.infra.commoncore.appinfo

interface IBaseAppInfo {

    companion object {
        const val DEFAULT_VERSION_NAME = "0.0.0"
        const val DEFAULT_VERSION_CODE = 0
        const val DEFAULT_CHANNEL = "unknown"
        const val DEFAULT_APP_ID = "unknown"
        /**
         * Has the same shape that getCuid documents: an identifier, a vertical bar, then 0.
         */
        const val DEFAULT_CUID = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0"
        const val DEFAULT_DID = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"
        const val DEFAULT_ADID = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"
    }
    /**
     * 版本名
     */
    fun getVersionName(): String

    /**
     * 版本号
     */
    fun getVersionCode(): Int

    /**
     * 获取应用id
     */
    fun getAppId(): String

    /**
     * 获取渠道
     */
    fun getChannel(): String

    /**
     * 获取cuid
     *
     * @return 格式为: 32位CUID加竖线再加0
     */
    fun getCuid(): String

    fun getDid(): String

    fun getAdid(): String

    /**
     * 是否是qa或者debug版本
     */
    fun isQaOrDebug(): Boolean

    /**
     * 是否是release包
     */
    fun isReleased(): Boolean
}
