/*
 * Serializable time span with start and end strings and an id, read from snake_case JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Config(@SerializedName("start_time") var startTime: String,
                  @SerializedName("end_time") var endTime: String,
                  @SerializedName("id") var id: Int /**表示时间的id*/) : Serializable {
    /**
     * Null or a non-Config gives false; otherwise startTime, endTime and id must all match.
     */
    override fun equals(other: Any?): Boolean {
        val isEqual = other?.let {
            if (it !is Config) {
                false
            } else {
                startTime == it.startTime && endTime == it.endTime && id == it.id
            }
        } ?: let {
            false
        }

        return isEqual
    }

    /**
     * Combines the same three fields with the multiplier 31, so configs that are equal share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + id
        return result
    }
}
