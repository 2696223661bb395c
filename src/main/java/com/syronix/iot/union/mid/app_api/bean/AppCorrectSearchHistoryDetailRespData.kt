/*
 * Gson response pairing an optional history record with a redPoints map read from the readable
 * key, plus two optional identity integers.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class AppCorrectSearchHistoryDetailRespData(

    @SerializedName("readable")
    val redPoints:HashMap<Long, Int>? = null,

    @SerializedName("history")
    val history: CorrectSearchHistoryDetail? = null,

    @SerializedName("identity_open")
    val identityOpen: Int? = null,

    @SerializedName("identity")
    val identity: Int? = null
){

}
