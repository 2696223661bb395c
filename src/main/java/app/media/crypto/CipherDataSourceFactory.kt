package app.media.crypto

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class CipherDataSourceFactory(context: Context) : m_2.a {

    private val upstreamFactory = s(context)

    override fun a(): m_2 {
        // 每次创建 new CipherDataSource
        return CipherDataSource(upstreamFactory.a())
    }
}
