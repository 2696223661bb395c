/*
 * Builds an ExoPlayer HLS media source for a given URI. Its HTTP requests go through a client
 * derived from one shared OkHttp client, and reads pass through a caching layer whose config comes
 * from encryptPath.
 */
package com.syronix.iot.union.mod.player.listener

import android.content.Context
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.params.CommonParamsInjector
import app.speech.player.source.CachingDataSourceFactory
import app.speech.player.source.OkHttpDataSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mod.http.OkHttpBuilder
import okhttp3.OkHttpClient
import player.crypto.config.CacheConfig

class TSEncryptedMediaSourceInterceptListener {

    /**
     * Created once per listener with connection-failure retries off; construction throws
     * NullPointerException if BaseApp.instance is null.
     */
    @JvmField
    val okHttpClient: OkHttpClient =
        OkHttpBuilder.build(BaseApp.instance!!, retryOnConnectionFailure = false)

    fun getMediaSource(context: Context, dataSource: String, encryptPath: String): MediaSource {
        // newBuilder copies the shared client's settings, so clearing interceptors here leaves
        // okHttpClient itself unchanged.
        val builder = okHttpClient.newBuilder()
        // Replace the inherited interceptors with the common-params one
        builder.interceptors().clear()
        builder.addInterceptor(
            CommonParamsInjector(BaseApp.instance!!) { params ->
                CommonParams2().buildCommonParams(params)
            }
        )
        // Added only when the helper returns an interceptor, and always after the common-params
        // one.
        NotCaptureHelper.createInterceptor()?.let { builder.addInterceptor(it) }

        // Reads flow from HLS through the caching factory into the OkHttp data source.
        val mediaSourceFactory: HlsMediaSource.Factory = HlsMediaSource.Factory(
            CachingDataSourceFactory(
                context, OkHttpDataSource.Factory(
                    builder.build()
                ), CacheConfig(encryptPath)
            )
        )

        // dataSource is taken as the HLS playlist URI.
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(dataSource))
    }
}
