/*
 * Gives Glide a cache key that ignores a URL's query, using a caller-chosen flag to tell images
 * apart.
 */
package com.syronix.iot.union.ui.correctsearch.model

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl

/**
 * 此类存在的意义是带参数的Url
 * 用来解决Glide缓存唯一标识问题
 *
 */

class SimpleGlideUrl(url: String?, flag: String? = null) : GlideUrl(url) {
    private val cacheKey: String? = if (url.isNullOrEmpty()) {
        null
    } else {
        val uri = Uri.parse(url)
        "${uri.scheme}://${uri.host}:${uri.port}${uri.path}$flag"
    }

    override fun getCacheKey(): String {
        return if (cacheKey.isNullOrEmpty()) {
            super.getCacheKey()
        } else {
            cacheKey
        }
    }
}
