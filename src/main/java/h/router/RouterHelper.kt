/*
 * Acts as the entry point for opening a URL: it picks a LinkHandler by the URL's scheme through
 * LinkHandlerFactory and returns whether that handler dealt with the link.
 */
package h.router

import android.app.Activity
import android.net.Uri
import app.iot.union.common.report.ApmClientHolder
import app.log.init.Logger

object RouterHelper {
    // Called form: callers name the object as `instance`.
    val instance get() = this

    fun handleUrl(activity: Activity?, url: String?): Boolean {
        Logger.i("RouterHelper", "handleUrl: activity = $activity, url = $url")

        if (activity == null || url.isNullOrEmpty()) {
            return false
        }

        var handleResult = false
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            // A scheme with no handler yields null and so false; any exception from parsing or
            // from a handler is caught below, reported, and also gives false.
            handleResult = LinkHandlerFactory.INSTANCE.createHandler(scheme)?.handleLink(activity, url) ?: false
        } catch (e: Exception) {
            ApmClientHolder.ReporterProvider.tool()?.reportCatch("server url is error or inconformity", "catch", e)
            Logger.i("RouterHelper", "server url is error or inconformity url = $url")
        }

        return handleResult
    }
}
