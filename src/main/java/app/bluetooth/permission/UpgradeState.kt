/*
 * Models the stages an upgrade can report: download, MD5 check, data transfer and validation,
 * commit and finish, plus failure, disconnect and reconnect-timeout states. Each stage is a data
 * class, so equality and hashCode come from its fields. Instances built with default values
 * compare equal.
 */
package app.bluetooth.permission

sealed class UpgradeState {
    /**
     * Idle and Downloading use val, but the other stages use var. Changing a field after the state
     * is stored in a hash-based collection changes its hash.
     */
    data class Idle(val msg: String = "idle") : UpgradeState()
    data class Downloading(val msg: String = "downloading") : UpgradeState()
    /**
     * The error defaults to 0 and msg to empty, so DownloadFinish(true) carries no error details.
     */
    data class DownloadFinish(var success: Boolean, var error: Int = 0, var msg: String = "") :
        UpgradeState()

    data class CheckMd5(var success: Boolean) : UpgradeState()
    data class TransferData(var msg: String = "TransferData") : UpgradeState()
    data class ValidateData(var state: Int = 0) : UpgradeState()

    data class TransferComplete(var msg: String = "TransferComplete") : UpgradeState()
    data class InProgress(var msg: String = "InProgress") : UpgradeState()
    data class Commit(var msg: String = "Commit") : UpgradeState()
    /**
     * Nothing here has a default, so every caller must supply both codes and a message.
     */
    data class OtaError(var errorType: Int, var boardError: Int, var msg: String) :
        UpgradeState()

    data class OtaFinish(var msg: String = "OtaFinish") : UpgradeState()
    data class CheckVersion(var success: Boolean) : UpgradeState()
    data class SyncVersion(var success: Boolean) : UpgradeState()
    data class BleDisConnect(var msg: String = "BleDisconnect") : UpgradeState()
    data class TransferFailed(var msg: String = "TransferFailed") : UpgradeState()
    data class WaitingBleReconnect(var msg: String = "WaitingBleReconnect") :
        UpgradeState()

    data class WaitingReconnectTimeOut(var msg: String = "WaitingReconnectTimeOut") :
        UpgradeState()
}
