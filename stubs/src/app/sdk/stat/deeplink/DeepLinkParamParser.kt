/* STAND-IN of the statistics SDK's deep-link parser (not served): the link's query as key, value, key, value. */
package app.sdk.stat.deeplink

import android.net.Uri

class DeepLinkParamParser(private val deepLink: String) {
    fun parse(): ArrayList<String>? {
        val uri = Uri.parse(deepLink)
        if (uri.isOpaque) return null
        return uri.queryParameterNames.flatMapTo(ArrayList()) { listOf(it, uri.getQueryParameter(it).orEmpty()) }
    }
}
