package shared.base.network.cert

/** Keeps the OAID certificate the server hands out, for the OAID SDK to read. */
object CertificateStore {
    @Volatile
    var certificate: String? = null
        private set

    fun save(cert: String) {
        certificate = cert
    }
}
