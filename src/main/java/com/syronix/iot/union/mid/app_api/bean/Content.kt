/*
 * Holds Int permission flags and a list of prohibition times, each bound to a snake_case JSON key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so code that builds this class must pass every argument.
 */
data class Content(
    @SerializedName("can_contact_parent") var canContactParent: Int?,
    @SerializedName("can_use_sport") var canUseSport: Int?,
    @SerializedName("can_use_pisearch") var canUsePisearch: Int?,
    @SerializedName("not_prohibited_on_legal_holidays") var notProhibitedOnLegalHolidays: Int?,
    @SerializedName("prohibition_time_list") val prohibitionTimeList: List<ProhibitionTime>?
)
