/*
 * Event data pairing an app id with its new install status.
 */
package app.device.control

data class RemoteInstallStatusChanged(
    val appId: Long,
    val status: Int,
    val countDown: Boolean = false, // 指定本次更新状态是否需要开始倒计时
)
typealias RemoteInstallStatusEvent = RemoteInstallStatusChanged
