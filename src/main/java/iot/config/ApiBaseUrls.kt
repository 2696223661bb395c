package iot.config

/** Base urls of the app API, read from [ServerConfig] at each call. */
object ApiBaseUrls {

    @JvmStatic
    fun getBaseUrl(): String = ServerConfig.iotApiHost

    @JvmStatic
    fun getIotApiHost(): String = ServerConfig.iotApiHost
}
