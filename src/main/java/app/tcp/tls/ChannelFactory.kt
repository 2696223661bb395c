package app.tcp.tls

import com.syronix.iot.mod.tcp.trustmanager.TrustManagerProvider

/** The trust managers of the long connection's TLS; the same thing as TrustManagerProvider. */
typealias ChannelFactory = TrustManagerProvider
