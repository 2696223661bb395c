package app.permission4

/**
 * Only Gender and Relationship lack code; elsewhere code defaults to 200.
 */
sealed class UserUpdateResult {
    data class UpdatePhoto(val success: Boolean, val code: Int? = 200, val msg: String? = null) :
        UserUpdateResult()

    /**
     * childId is mutable and defaults to 0, so it can be filled in after creation.
     */
    data class AddUser(
        val success: Boolean,
        val code: Int? = 200,
        val msg: String? = null,
        var childId: Long = 0
    ) : UserUpdateResult()

    data class UpdateName(val success: Boolean, val code: Int? = 200, val msg: String? = null) :
        UserUpdateResult()

    data class UpdateGender(val success: Boolean, val msg: String? = null) : UserUpdateResult()
    data class UpdateRelationship(val success: Boolean, val msg: String? = null) : UserUpdateResult()

    data class UpdateGrade(
        val success: Boolean,
        val msg: String? = null,
        val diversion_window: Int?=null,
        val deviceId: Long? = null,
        val sn: String? = null
    ) : UserUpdateResult()
}
