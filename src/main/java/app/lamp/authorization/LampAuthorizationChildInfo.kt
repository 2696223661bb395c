/*
 * Immutable record with a nullable photo, name and id, plus separate bind and unbind flags.
 */
package app.lamp.authorization

data class LampAuthorizationChildInfo(
    val photo: String?,
    val name: String?,
    val enableUnbind: Boolean,
    val enableBind: Boolean,
    val id: Long?,
) {
}
