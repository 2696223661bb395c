/*
 * A Gson model of a pre-login response. Unlike the other models its JSON keys are camelCase, and
 * all four fields stay null when absent.
 */
package onepass.model

import com.google.gson.annotations.SerializedName

data class OnePassPreLoginResult(
    @SerializedName("fakeNumber")
    val fakeNumber: String? = null,
    @SerializedName("accessCode")
    val accessCode: String? = null,
    @SerializedName("mobileServiceType")
    val mobileServiceType: Int? = null,
    @SerializedName("timeStamp")
    val timeStamp: Long? = null,
)
