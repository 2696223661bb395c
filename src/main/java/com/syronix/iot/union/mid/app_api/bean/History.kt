/*
 * Holds a child's name and that child's HistoryApp list, which the JSON names "datas".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class History(
    @SerializedName("datas") val histories: List<HistoryApp>,
    @SerializedName("childName") val childName: String
) : Serializable
