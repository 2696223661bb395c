/*
 * Maps each listed Protocol constant to the okhttp3 constant of the same name; any other value
 * falls back to okhttp3 HTTP_1_1 rather than failing.
 */
package app.network.cronet.okhttp

import zyb.okhttp3.Protocol

object ProtocolMapper {
    fun toOkHttpProtocol(zybProtocol: Protocol): okhttp3.Protocol {
        return when (zybProtocol) {
            Protocol.HTTP_1_0 -> okhttp3.Protocol.HTTP_1_0
            Protocol.HTTP_1_1 -> okhttp3.Protocol.HTTP_1_1
            Protocol.SPDY_3 -> okhttp3.Protocol.SPDY_3
            Protocol.HTTP_2 -> okhttp3.Protocol.HTTP_2
            Protocol.H2_PRIOR_KNOWLEDGE -> okhttp3.Protocol.H2_PRIOR_KNOWLEDGE
            Protocol.QUIC -> okhttp3.Protocol.QUIC
            else -> okhttp3.Protocol.HTTP_1_1
        }
    }

}
