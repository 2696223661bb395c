/*
 * Serializable data holder for a child record that Gson fills from snake_case JSON keys. Every
 * field has a default, so an absent key leaves null, zero, or -1 for unset ints and schoolId.
 * Equality and hashing are overridden to use only an identity-like subset of fields.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Child(
    @SerializedName("bind_device_ids")
    val bindDeviceIds: List<Long>? = null,
    @SerializedName("score_config")
    var scoreConfig: String? = null,
    @SerializedName("user_type")
    var userType: Int = -1,
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("child_id")
    var childId: Long? = null,
    @SerializedName("gender")
    var gender: Int = -1,
    @SerializedName("role_name")
    var roleName: String? = null,
    @SerializedName("school_name")
    var schoolName: String? = null,
    @SerializedName("school_id")
    var schoolId: Long = -1,
    @SerializedName("grade")
    var grade: Int = -1,
    @SerializedName("init")
    var init: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("photo")
    var photo: String? = null,
    @SerializedName("role")
    var role: Int? = null,
    @SerializedName("createdAt")
    var createdAt: Long = 0
) : Serializable {
    /**
     * Only bindDeviceIds (list contents), userType, childId, name, photo and role are compared.
     * Two children that differ only in birthday, school, grade, gender or scoreConfig count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Child) return false
        return other.bindDeviceIds == this.bindDeviceIds
                && other.userType == this.userType
                && other.childId == this.childId
                && other.name == this.name
                && other.photo == this.photo
                && other.role == this.role
    }

    /**
     * Mixes the same six fields as equals, so equal objects get equal hashes. A null role hashes
     * the same as role 0.
     */
    override fun hashCode(): Int {
        var result = bindDeviceIds?.hashCode() ?: 0
        result = 31 * result + (childId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (role ?: 0)
        result = 31 * result + userType
        return result
    }
}
