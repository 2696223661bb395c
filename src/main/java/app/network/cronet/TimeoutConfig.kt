package app.network.cronet

/**
 * Configuration class for HTTP request timeouts
 * @property connectTimeout Connection timeout (default: 5)
 * @property readTimeout Read timeout (default: 10)
 * @property writeTimeout Write timeout (default: 10)
 * @property callTimeout Overall call timeout (default: 0)
 */
data class TimeoutConfig(
    val connectTimeout: Long = 5,
    val readTimeout: Long = 10,
    val writeTimeout: Long = 10,
    val callTimeout: Long = 0
)
