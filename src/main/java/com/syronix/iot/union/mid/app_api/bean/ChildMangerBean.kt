/*
 * Open list-item bean for a managed child, read from JSON by Gson. It can be subclassed, and its
 * custom equality ignores ids and counts.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * isFull has no SerializedName, so Gson can only match a JSON key named exactly isFull. Otherwise
 * it keeps false.
 */
open class ChildMangerBean(
    @SerializedName("child_id")
    var childId: Long = 0,
    @SerializedName("child_name")
    var childName: String? = null,
    @SerializedName("share_count")
    var shareCount: Int = 0,
    @SerializedName("bindDeviceCount")
    var bindDeviceCount: Int? = null,
    @SerializedName("grade")
    var grade: Int? = null,
    @SerializedName("photo")
    var photo: String? = null,
    @SerializedName("role")
    val role: Int? = null,
    var isFull: Boolean = false
) {
    /**
     * childId, bindDeviceCount and grade are ignored, and the type check accepts subclasses. So a
     * ChildMangerAdd can equal a plain ChildMangerBean with the same name, role, photo, shareCount
     * and isFull.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ChildMangerBean) return false
        return (other.childName == this.childName && other.role == this.role && other.photo == this.photo && other.shareCount == this.shareCount && other.isFull == this.isFull)
    }

    /**
     * Hashes the same five fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = childName?.hashCode() ?: 0
        result = 31 * result + (role ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + shareCount
        result = 31 * result + isFull.hashCode()
        return result
    }
}
