/*
 * Wraps the JSON correct_list array; serializing it also needs every Correct to be Serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Record(
    @SerializedName("correct_list")
    val correctList: List<Correct>
): Serializable
