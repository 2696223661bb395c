/*
 * Identifies one guard request by its device id, child id and request id.
 */
package app.device.control.guard

data class PadGuardScope(
    val deviceId: Long,
    val childId: Long,
    val requestId: Long
)
