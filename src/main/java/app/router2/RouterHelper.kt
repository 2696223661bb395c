/*
 * Provides a single entry point for following a URL: it parses the scheme, asks RouterFactory for
 * a handler and returns that handler's answer. A null activity, a null or empty URL, an unknown
 * scheme, or any exception thrown while handling all yield false; exceptions are logged, not
 * rethrown.
 */
package app.router2

import android.app.Activity
import android.net.Uri
import app.common.log.Logger2

/**
 * 推荐的跳转方式：不管在什么地方，如果你想要跳转到新行为可以调用单一地跳转方法，由 RouterFactory 创建对应的 handler 进行处理。
 */
object RouterHelper {
    val instance get() = this

    fun handleUrl(activity: Activity?, url: String?, isFromPush: Boolean = false): Boolean {
        Logger2.log("RouterHelper", "handleUrl: activity = $activity, url = $url")
        var handleResult = false
        if (activity != null && !url.isNullOrEmpty()) {
            try {
                val uri = Uri.parse(url)
                val scheme = uri.scheme
                val handler = RouterFactory.createHandler(scheme)
                handleResult = handler?.handleUrl(activity, url, isFromPush) ?: false
            } catch (e: Exception) {
                Logger2.log("RouterHelper", "server url is error or inconformity url = $url")
                Logger2.logError("RouterHelper", "server url is error or inconformity", e)
            }
        }
        return handleResult
    }
}
