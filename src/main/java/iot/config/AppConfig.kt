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
    fun getVersionName(): String = ServerConfig.setting("iot.app.version.name", "1.0.0")
}
