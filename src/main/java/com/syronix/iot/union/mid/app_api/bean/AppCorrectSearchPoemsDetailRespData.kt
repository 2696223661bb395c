/*
 * Gson response with a nullable PoemDetail list from the result key and two optional identity
 * integers.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCorrectSearchPoemsDetailRespData(
    @SerializedName("result")
    val poemDetailList: List<PoemDetail>?,

    @SerializedName("identity_open")
    val identityOpen: Int? = null,

    @SerializedName("identity")
    val identity: Int? = null
){

}
