/*
 * Gson fills this from the JSON keys ev and result. Either stays null when absent.
 */
package app.crypto3

import com.google.gson.annotations.SerializedName

class EncryptedResponse(
    @SerializedName("ev")
    val encryptVersion: String? = null,

    @SerializedName("result")
    val result: String? = null
)
