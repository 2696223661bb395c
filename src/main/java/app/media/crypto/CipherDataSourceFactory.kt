package app.media.crypto

import android.content.Context
import h.m.a.a.k2.m_2
import h.m.a.a.k2.s

class CipherDataSourceFactory(context: Context) : m_2.a {

    private val upstreamFactory = s(context)

    override fun a(): m_2 {
        // 每次创建 new CipherDataSource
        return CipherDataSource(upstreamFactory.a())
    }
}
