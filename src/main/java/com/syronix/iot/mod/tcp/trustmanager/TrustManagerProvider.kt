/*
 * Declares a factory that builds trust managers and may fail with key store or algorithm errors.
 */
package com.syronix.iot.mod.tcp.trustmanager

import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.TrustManager

interface TrustManagerProvider {
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class)
    fun create(): Array<TrustManager>
}
