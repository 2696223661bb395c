/*
 * A sealed set of outcomes for user-profile updates, so a when over UserUpdateResult can cover
 * every subtype without an else branch. Where a code field exists it defaults to 200, and msg
 * defaults to null.
 */
package app.permission4

sealed class UserUpdateResult {
    data class UpdatePhotoResult(val success: Boolean, val code: Int? = 200, val msg: String? = null) :
        UserUpdateResult()

    data class AddUserResult(
        val success: Boolean,
        val code: Int? = 200,
        val msg: String? = null,
        var childId: Long = 0
    ) : UserUpdateResult()

    data class UpdateNameResult(val success: Boolean, val code: Int? = 200, val msg: String? = null) :
        UserUpdateResult()

    data class UpdateGenderResult(val success: Boolean, val msg: String? = null) : UserUpdateResult()
    data class UpdateRelationshipResult(val success: Boolean, val msg: String? = null) : UserUpdateResult()

    /**
     * Grade results may also carry diversionWindow, deviceId and sn, each null unless given.
     */
    data class UpdateGradeResult(
        val success: Boolean,
        val msg: String? = null,
        val diversionWindow: Int?=null,
        val deviceId: Long? = null,
        val sn: String? = null
    ) : UserUpdateResult()
}
