/*
 * A Gson model of a one-pass login SDK init response. It holds a name plus app ids, keys, secrets
 * and an MD5 value under cmcc, cucc and ctcc prefixes, all read from snake_case keys. Every field
 * is nullable and stays null when its key is absent.
 */
package onepass.model

import com.google.gson.annotations.SerializedName

data class OnePassLoginInitSDKResult(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("cmcc_app_id")
    val cmccAppId: String? = null,
    @SerializedName("cmcc_app_key")
    val cmccAppKey: String? = null,
    @SerializedName("cmcc_app_secret")
    val cmccAppSecret: String? = null,
    @SerializedName("cucc_app_key")
    val cuccAppKey: String? = null,
    @SerializedName("cucc_app_secret")
    val cuccAppSecret: String? = null,
    @SerializedName("cucc_app_md5")
    val cuccAppMd5: String? = null,
    @SerializedName("ctcc_app_id")
    val ctccAppId: String? = null,
    @SerializedName("ctcc_app_secret")
    val ctccAppSecret: String? = null,
)
