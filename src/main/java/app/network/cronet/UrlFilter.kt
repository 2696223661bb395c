/*
 * Decides which requests stay off the Cronet path: a global switch plus a list of URL substrings,
 * any one of which exempts a request.
 */
package app.network.cronet

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 不走Cronet通道的连接
 */
object UrlFilter {
    var enabled: Boolean = false
    /**
     * Copy-on-write lets isWhitelisted iterate while another thread changes the list.
     */
    private val whitelist: MutableList<String> = CopyOnWriteArrayList<String>()

    init {
        whitelist.addAll(listOf("rumt-zh.com", "iot-server/ipad/log", "common/uploadMulti"))
    }

    fun isWhitelisted(url: String): Boolean {
        for (item in whitelist) {
            // Plain substring match, so an entry hits anywhere in the string, host or path.
            if (url.contains(item)) {
                return true
            }
        }
        return false
    }
}
