/*
 * Holds a caller profile that Gson fills from the JSON keys name, photo and device_name. Equality
 * is by value, so two profiles whose three fields match, nulls included, compare equal and hash
 * alike.
 */
package app.callinfo

import com.google.gson.annotations.SerializedName

class Profile(
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("device_name")
    val deviceName: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Profile

        if (name != other.name) return false
        if (photo != other.photo) return false
        if (deviceName != other.deviceName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. Each later field is folded in by multiplying the running result by
        // 31 before adding its hash.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Profile(name=$name, photo=$photo, deviceName=$deviceName)"
    }
}
