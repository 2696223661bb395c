/*
 * Holds pad configuration values that Gson reads from JSON, where each @field:SerializedName binds
 * a backing field to its JSON key, so renaming a property keeps parsing intact.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, which gives the class a no-argument constructor, so a key
 * missing from the JSON leaves its property null.
 */
data class PadDuxueConfigData(

    @field:SerializedName("model")
    val model: Int? = null,

    @field:SerializedName("openAIRecommend")
    val openAIRecommend: Int? = null,

    @field:SerializedName("openAIRecommendForce")
    val openAIRecommendForce: Int? = null,

    @field:SerializedName("supportHomework")
    val supportHomework: Int? = null,

    @field:SerializedName("openFocusPush")
    val openFocusPush: Int? = null,

    @field:SerializedName("supportMiXun")
    val supportMiXun: Int? = null,

    @field:SerializedName("openAppointmentNotify")
    val openAppointmentNotify: Int? = null,

    @field:SerializedName("openMiXunRemind")
    val openMiXunRemind: Int? = null,

    @field:SerializedName("openSectionReport")
    val openSectionReport: Int? = null,

    @field:SerializedName("supportPadHomework")
    val supportPadHomework: Int? = null,
)
