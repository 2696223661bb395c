/*
 * Serializable Gson wrapper for the JSON "list" array of PadConcentrationControlItem entries.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PadSupervisedLearningControl(
    @SerializedName("list")
    val list: List<PadConcentrationControlItem>,
) : Serializable
