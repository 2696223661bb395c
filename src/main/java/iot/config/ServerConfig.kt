package iot.config

import java.security.MessageDigest
import java.util.Properties

/**
 * The app's server settings: the API host, the SaaS passport host, the static page host and the
 * SaaS identity that the passport calls carry. The values come from `iot/config/server.properties`
 * on the class path; a JVM system property of the same key wins over the file, so a run can point
 * every host at another server (for example one on this machine) without a code change.
 * Hosts end with "/" (they are Retrofit base urls).
 */
object ServerConfig {

    private val file = Properties().apply {
        ServerConfig::class.java.getResourceAsStream("/iot/config/server.properties")?.use { load(it) }
    }

    @JvmStatic
    fun setting(key: String, default: String = ""): String =
        System.getProperty(key) ?: file.getProperty(key) ?: default

    @JvmStatic
    val instance: ServerConfig
        get() = this

    @JvmField
    var iotApiHost: String = setting("iot.api.host")

    @JvmField
    var saasServerHost: String = setting("iot.saas.host")

    @JvmField
    var staticHost: String = setting("iot.static.host")

    @JvmField
    var appName: String = setting("iot.saas.app.name")

    @JvmField
    var saasOcsAk: String = setting("iot.saas.ocs.ak")

    @JvmField
    var saasOcsSk: String = setting("iot.saas.ocs.sk")

    @JvmField
    var saasModuleId: String = setting("iot.saas.module.id")

    @JvmStatic
    fun getIotApiHost(): String = iotApiHost

    @JvmStatic
    fun getSaasServerHost(): String = saasServerHost

    /** Where the one-tap sign-in SDK asks for the account, the phone number and saves its result (settings; empty when unset). */
    fun getQuickVerifyAccountInfoUrl(): String = setting("iot.quickverify.account.url")

    fun getQuickVerifyPhoneTokenUrl(): String = setting("iot.quickverify.phone.url")

    fun getQuickVerifyAsyncSaveUrl(): String = setting("iot.quickverify.async.url")

    @JvmStatic
    fun isDebug(): Boolean = setting("iot.debug") == "true"

    /**
     * The signature of a SaaS passport call: the md5 (lower-case hex) of the access key, the path,
     * the timestamp sent with the call and the secret key, in that order.
     */
    fun sign(ak: String, uri: String, timestamp: String, sk: String): String {
        val digest = MessageDigest.getInstance("MD5").digest((ak + uri + timestamp + sk).toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    object ApiBaseUrls {
        val iotApiHost: String
            get() = ServerConfig.iotApiHost
    }
}
