/*
 * Gson-mapped pre-login reply; either field is null when its JSON key is absent.
 */
package app.share.prelogin

import com.google.gson.annotations.SerializedName

data class OnePassPreLoginResult(
    @SerializedName("fakeNumber")
    val fakeNumber: String? = null,
    @SerializedName("mobileServiceType")
    val mobileServiceType: Int? = null,
)
