/*
 * Builds and caches user-agent strings for WebView and plain HTTP use. The web agent is looked up
 * in order: in-memory cache, the per-user persisted value, the WebView default, and finally a
 * formatted string from Build fields. httpAgent prefers the JVM http.agent property and falls back
 * to the web agent, escaping both to printable ASCII.
 */
package app.network.cronet

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import app.base.DeviceInfo2
import app.log.init.Logger
import com.syronix.iot.union.cache.UCache

object UserAgentUtil {
    private var webUserAgentCache = ""
    private var systemUserAgentCache = ""

    @JvmStatic
    fun escapeUnicode(string: String?): String {
        val edited = StringBuilder()
        if (string != null) {
            var ch: Char
            for (i in 0 until string.length) {
                ch = string[i]
                if (ch.code > 31 && ch.code < 127) {
                    edited.append(ch)
                } else {
                    edited.append(
                        String
                            .format("\\u%04x", ch.code)
                    )
                }
            }
        }
        return edited.toString()
    }

    @JvmStatic
    fun getWebUserAgent(context: Context): String {
        if (webUserAgentCache.isNotEmpty()) {
            return webUserAgentCache
        }

        // A persisted value is returned directly, without being copied into webUserAgentCache.
        var agent = UCache.getCacheForUser().readWebUserAgentDefault() ?: ""
        if (agent.isNotEmpty()) {
            return agent
        }

        try {
            // WebSettings can throw when WebView is unavailable; the error is logged and the
            // fallback string below is used.
            agent = WebSettings.getDefaultUserAgent(context)
        } catch (error: Throwable) {
            Logger.error("UserAgentUtil", error)
        }

        if (TextUtils.isEmpty(agent)) {
            agent = String.format(
                "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36",
                Build.VERSION.RELEASE, Build.MODEL, Build.ID
            )
            // The built fallback is cached only in memory, so the next process tries WebView
            // again; a real WebView agent is also persisted.
            webUserAgentCache = agent
        } else {
            webUserAgentCache = agent
            UCache.getCacheForUser().saveWebUserAgentDefault(agent)
        }
        return webUserAgentCache
    }

    @JvmStatic
    val httpAgent: String
        get() {
            if (systemUserAgentCache.isNotEmpty()) {
                return systemUserAgentCache
            }

            var httpUserAgent: String = ""
            try {
                httpUserAgent = escapeUnicode(System.getProperty("http.agent", ""))
            } catch (e: Exception) {
            }
            // An empty result is cached too, but the empty check above means it is recomputed on
            // the next call.
            if (httpUserAgent.isEmpty()) {
                httpUserAgent = escapeUnicode(
                    getWebUserAgent(
                        DeviceInfo2.getContext()
                    )
                )
            }
            systemUserAgentCache = httpUserAgent
            return systemUserAgentCache
        }
}
