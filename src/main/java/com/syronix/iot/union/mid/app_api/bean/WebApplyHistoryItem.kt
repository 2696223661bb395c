/*
 * Holds one web apply history record that is Serializable and compared by name alone, so
 * collections treat records with the same name as one.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebApplyHistoryItem(
        @SerializedName("name") val name: String? = null,
        @SerializedName("web_site") val web_site: String? = null,
        @SerializedName("apply_status") var apply_status: Int? = 0,
        @SerializedName("applyer") val applyer: String? = null,
        @SerializedName("approver") val approver: String? = null,
        var time: Long,
) : Serializable {

    // Items are identified by name only
    override fun equals(other: Any?): Boolean {
        // Any other type, and null, is never equal.
        if (other !is WebApplyHistoryItem) {
            return false
        }
        // Two records whose names are both null count as equal.
        return other.name == this.name
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, so records that equals treats as equal always share a hash.
        return name?.hashCode() ?: 0
    }
}
