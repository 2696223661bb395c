package app.audio

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/** Base of the app's small players: one ExoPlayer reading through a disk cache whose folder, size and index key the subclass names. */
abstract class SimplePlayer {
    var player: SimpleExoPlayer? = null
    private var appContext: Context? = null

    abstract fun getCacheSubdir(): String
    abstract fun getMaxCacheSize(): Long
    abstract fun getEncryptionKey(): String

    fun initPlayer(context: Context) {
        if (player != null) return
        val ctx = context.applicationContext
        appContext = ctx
        @Suppress("DEPRECATION")
        val cache = SimpleCache(
            File(ctx.cacheDir, getCacheSubdir()), LeastRecentlyUsedCacheEvictor(getMaxCacheSize()),
            ExoDatabaseProvider(ctx), getEncryptionKey().toByteArray(), true, false
        )
        val dataSource = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(DefaultDataSourceFactory(ctx))
        player = SimpleExoPlayer.Builder(ctx).setMediaSourceFactory(DefaultMediaSourceFactory(dataSource)).build()
    }

    fun getAudioManager(owner: SimplePlayer): AudioManager? =
        owner.appContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    fun abandonAudioFocus(request: AudioFocusRequestCompat) {
        getAudioManager(this)?.let { AudioManagerCompat.abandonAudioFocusRequest(it, request) }
    }
}
