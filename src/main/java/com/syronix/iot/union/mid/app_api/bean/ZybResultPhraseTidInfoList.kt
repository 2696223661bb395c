/*
 * Gson maps one JSON object onto these nullable fields, each null when its key is absent;
 * Serializable allows Java serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only status is an Int, so a non-numeric JSON string under that key makes parsing fail.
 */
data class ZybResultPhraseTidInfoList (
        @SerializedName("tidToken")  val tidToken:String? = null,
        @SerializedName("year")  val year:String? = null,
        @SerializedName("examId")  val examId:String? = null,
        @SerializedName("typeId")  val typeId:String? = null,
        @SerializedName("tag")  val tag:String? = null,
        @SerializedName("title")  val title:String? = null,
        @SerializedName("tid")  val tid:String? = null,
        @SerializedName("status")  val status:Int? = null

) : Serializable
