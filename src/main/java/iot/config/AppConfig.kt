package iot.config

/**
 * The app's hosts and environment as the API definitions read them; every host comes from
 * [ServerConfig], so one setting moves them all.
 */
object AppConfig {

    @JvmStatic
    val api_url: String
        get() = ServerConfig.iotApiHost

    @JvmStatic
    val apiUrl: String
        @JvmName("apiUrl") get() = ServerConfig.iotApiHost

    /** True unless the settings name the production environment. */
    @JvmStatic
    val isTestEnv: Boolean
        get() = ServerConfig.setting("iot.env", "test") != "prod"

    @JvmStatic
    fun getApiUrl(): String = ServerConfig.iotApiHost

    @JvmStatic
    fun getSaasServerHost(): String = ServerConfig.saasServerHost

    @JvmStatic
    fun getStaticUrl(): String = ServerConfig.staticHost

    @JvmStatic
    val staticUrl: String
        @JvmName("staticUrl") get() = ServerConfig.staticHost

    @JvmStatic
    val sellUrl: String
        get() = ServerConfig.setting("iot.sell.host", ServerConfig.staticHost)

    /** The host name of the static pages (web views accept pages of this host). */
    @JvmStatic
    val staticHost: String
        @JvmName("staticHost") get() = java.net.URI(ServerConfig.staticHost).host ?: ""

    @JvmStatic
    fun getStaticHost(): String = staticHost

    /** Which server the app talks to: 0 production, 1 and 2 the test servers. */
    @JvmStatic
    val hostIndex: Int
        get() = ServerConfig.setting("iot.host.index", "0").toInt()

    @JvmStatic
    fun isDebug(): Boolean = ServerConfig.isDebug()

    @JvmStatic
    fun getVersionName(): String = ServerConfig.setting("iot.app.version.name", "1.0.0")
}

typealias AppConfig2 = AppConfig
