/*
 * Gson-mapped response holding an "ev" version string and a "result" string.
 */
package net.selvarel.response

import com.google.gson.annotations.SerializedName

class CryptoResponse (
    @SerializedName("ev") val encryptVersion: String? = null,
    @SerializedName("result") val result: String? = null
  )
