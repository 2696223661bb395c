/*
 * Serializable Gson-mapped web entry; equality and hashing use only id, so entries sharing an id
 * count as duplicates.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebApplyItem (
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("web_site")
    val web_site: String? = null,

    @SerializedName("risk_level")
    var risk_level: Int? = 0,

    var time : Long
) : Serializable {
    /**
     * Differing name, site, risk_level or time never breaks equality, and two null ids are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is WebApplyItem) {
            false
        } else {
           other.id == id
        }
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
