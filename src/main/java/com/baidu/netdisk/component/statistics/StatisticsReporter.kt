/*
 * Forwards statistics events, log lines and the enabled check to optional callbacks, and builds
 * the statistics request URL. Each forwarding method silently does nothing while its callback is
 * unset, and isEnabled reports false then.
 */
package com.baidu.netdisk.component.statistics

import android.net.Uri

import com.baidu.netdisk.kernel.architecture.AppCommon
import com.baidu.netdisk.network.request.RequestCommonParams

/**
 * 负责转发统计事件和日志
 *
 */
object StatisticsReporter {

    /**
     * 判断是否启用
     *
     */
    private var enabledCallback: (() -> Boolean)? = null

    /**
     * 记录日志
     *
     */
    private var logCallback: ((String) -> Unit)? = null

    /**
     * 上报事件，2个参数
     *
     */
    private var event2Callback: ((String, String) -> Unit)? = null

    /**
     * 上报事件，3个参数
     *
     */
    private var event3Callback: ((String, String, String) -> Unit)? = null

    /**
     * 上报事件，4个参数
     *
     */
    private var event4Callback: ((String, String, String, String) -> Unit)? = null

    /**
     * 生成请求的URL
     *
     * @param httpPrefix http前缀，兼容HTTP和HTTPS
     *
     * @return 请求的URL
     */
    fun buildStatisticsUrl(httpPrefix:String): String {
        // Each value is URI-encoded so characters such as & or = cannot break the query. url
        // briefly holds the encoded client type before it is replaced with the full address.
        var url = Uri.encode(RequestCommonParams.getClientType())
        val channel = Uri.encode(RequestCommonParams.getChannel())
        val version = Uri.encode(AppCommon.versionDefined)
        val urlPrefix = "%supdate.pan.baidu.com/statistics?clienttype=%s&channel=%s&version=%s"
        val firstlaunchtime = String.format(urlPrefix,
                httpPrefix,
                url,
                channel,
                version)
        url = firstlaunchtime

        // The first-launch time is appended only when it is positive, so zero or a negative value
        // leaves the parameter out.
        if (AppCommon.FIRST_LAUNCH_TIME > 0L) {
            url += "&firstlaunchtime=" + AppCommon.FIRST_LAUNCH_TIME
        }
        return url
    }

    fun reportEvent(category: String, action: String) {
        event2Callback?.invoke(category, action)
    }

    fun reportEventWithExtra(category: String, action: String, label: String) {
        event3Callback?.invoke(category, action, label)
    }

    fun reportEventWithExtras(category: String, action: String, label: String, value: String) {
        event4Callback?.invoke(category, action, label, value)
    }

    fun isEnabled(): Boolean {
        return enabledCallback?.invoke() ?: false
    }

    fun logMessage(message: String) {
        logCallback?.invoke(message)
    }
}
