/*
 * Supplies ExoPlayer with CipherDataSource instances, each wrapping a fresh default upstream
 * source built from the given context.
 */
package app.media.crypto

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class CipherDataSourceFactory(context: Context) : DataSource.Factory {

    private val upstreamFactory = DefaultDataSourceFactory(context)

    override fun createDataSource(): DataSource {
        // 每次创建 new CipherDataSource
        return CipherDataSource(upstreamFactory.createDataSource())
    }
}
