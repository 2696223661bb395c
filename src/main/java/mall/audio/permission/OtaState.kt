package mall.audio.permission

/**
 * Sealed, so a when over OtaState can list every case without an else.
 */
sealed class OtaState {

    /**
     * Idle and Downloading hold val fields; every other case holds var fields that can be changed
     * after creation.
     */
    data class Idle(val msg: String = "idle") : OtaState()

    data class Downloading(val msg: String = "downloading") : OtaState()

    /**
     * error defaults to 0 and msg to empty, so a successful finish needs only success.
     */
    data class DownloadFinish(
            var success: Boolean,
            var error: Int = 0,
            var msg: String = "",
    ) : OtaState()

    data class CheckMd5(
            var success: Boolean
    ) : OtaState()

    data class TransferData(
            var msg: String = "TransferData"
    ) : OtaState()

    data class ValidateData(
            var state: Int = 0,
    ) : OtaState()

    data class TransferComplete(
            var msg: String = "TransferComplete"
    ) : OtaState()

    data class InProgress(
            var msg: String = "TransferComplete"
    ) : OtaState()

    data class Commit(
            var msg: String = "Commit"
    ) : OtaState()

    data class OtaError(
            var errorType: Int, //属于那个阶段错误
            var boardError: Int,//固件错误
            var msg: String,
    ) : OtaState()


    data class OtaFinish(
            var msg: String = "OtaFinish"
    ) : OtaState()

    data class CheckVersion(
            var success: Boolean
    ) : OtaState()

    data class SyncVersion(
            var success: Boolean
    ) : OtaState()

    data class BleDisConnect(
            var msg: String = "BleDisconnect"
    ) : OtaState()

    data class TransferFailed(
            var msg: String = "TransferFailed"
    ) : OtaState()


    data class WaitingBleReconnect(
            var msg: String = "WaitingBleReconnect"
    ) : OtaState()

    data class WaitingReconnectTimeOut(
            var msg: String = "WaitingReconnectTimeOut"
    ) : OtaState()
}
