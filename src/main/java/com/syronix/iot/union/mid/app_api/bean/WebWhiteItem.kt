/*
 * Serializable Gson-mapped web entry carrying domain, website, risk level and status, identified
 * by id alone.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebWhiteItem (
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("domain")
    val domain: String? = null,

    @SerializedName("website")
    val website: String? = null,

    @SerializedName("risk_level")
    var risk_level: Int? = 0,

    @SerializedName("status")
    var status: Int? = 0,

    var time : Long
) : Serializable {
    /**
     * The same id means equal whatever the other fields hold, so hashed collections keep one entry
     * per id.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is WebWhiteItem) {
            false
        } else {
           other.id == id
        }
    }

    /**
     * A null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
