/*
 * Describes the outcome of each profile operation. Each case carries a success flag and an
 * optional message that defaults to null. Because the class is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package app.grade

sealed class ProfileResult{
    data class AddUser(    val success: Boolean,
                                                            val msg: String? = null):ProfileResult()
    data class UpdatePhoto(    val success: Boolean,
                                                                    val msg: String? = null):ProfileResult()

    data class UpdateName(    val success: Boolean,
                                                                val msg: String? = null):ProfileResult()

    data class UpdateGender(    val success: Boolean,
                                                                  val msg: String? = null):ProfileResult()
    data class UpdateRelationship(    val success: Boolean,
                                                                        val msg: String? = null):ProfileResult()
}
