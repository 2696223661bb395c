/*
 * Sets up Glide for the app: applyOptions places the disk cache in FileManager's image cache
 * folder with a 50 MiB limit, and registerComponents replaces the GlideUrl-to-InputStream loader
 * with Glide's HttpGlideUrlLoader.
 */
package com.syronix.iot.union.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import android.content.Context
import app.filecache.FileManager
import com.baidu.homework.common.net.img.AppGlideModuleDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.syronix.iot.union.log.CacheType
import com.bumptech.glide.GlideBuilder
import java.io.InputStream

class UGlideModule : AppGlideModuleDelegate() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 50 * 1024 * 1024 = 52,428,800 bytes, worked out in Int first; it fits, so widening with
        // 1L loses nothing.
        val cacheSize: Long = 50 * 1024 * 1024 * 1L //大概50M的大小
        builder.setDiskCache(DiskLruCacheFactory(FileManager.getCacheTypeFolder(CacheType.Image).absolutePath, cacheSize))
        "applyOptions -cacheSize :$cacheSize"
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        try {
            // replace drops any loaders already registered for this pair, so every GlideUrl goes
            // through HttpGlideUrlLoader.
            registry.replace(GlideUrl::class.java, InputStream::class.java, HttpGlideUrlLoader.Factory())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
