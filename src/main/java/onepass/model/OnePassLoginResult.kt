/*
 * A Gson model of a login response carrying a phone number and verify token.
 */
package onepass.model

import com.google.gson.annotations.SerializedName

data class OnePassLoginResult(
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("verify_token")
    val verifyToken: String? = null
)
