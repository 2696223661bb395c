/*
 * Sealed set of states an OTA run can report: idle, downloading and download result, MD5 and
 * version checks, data transfer, validation, commit and finish. It also covers errors, Bluetooth
 * disconnects and waiting for a reconnect. Most states carry only a default text label.
 */
package mall.audio.permission

/**
 * Being sealed, a when over OtaState can cover every subclass without an else branch.
 */
sealed class OtaState {

    data class IdleState(val msg: String = "idle") : OtaState()

    data class DownloadingState(val msg: String = "downloading") : OtaState()

    /**
     * The success flag gives the outcome; error defaults to 0 and msg to empty text when they are
     * not supplied.
     */
    data class DownloadFinishState(
            var success: Boolean,
            var error: Int = 0,
            var msg: String = "",
    ) : OtaState()

    data class CheckMd5State(
            var success: Boolean
    ) : OtaState()

    data class TransferDataState(
            var msg: String = "TransferData"
    ) : OtaState()

    data class ValidateDataState(
            var state: Int = 0,
    ) : OtaState()

    data class TransferCompleteState(
            var msg: String = "TransferComplete"
    ) : OtaState()

    data class InProgressState(
            var msg: String = "InProgress"
    ) : OtaState()

    data class CommitState(
            var msg: String = "Commit"
    ) : OtaState()

    /**
     * No defaults here, so every error must give its stage, the board's code and a message.
     */
    data class OtaErrorState(
            var errorType: Int, //属于那个阶段错误
            var boardError: Int,//固件错误
            var message: String,
    ) : OtaState()


    data class OtaFinishState(
            var msg: String = "OtaFinish"
    ) : OtaState()

    data class CheckVersionState(
            var success: Boolean
    ) : OtaState()

    data class SyncVersionState(
            var success: Boolean
    ) : OtaState()

    data class BleDisconnectState(
            var msg: String = "BleDisconnect"
    ) : OtaState()

    data class TransferFailedState(
            var msg: String = "TransferFailed"
    ) : OtaState()


    data class WaitingBleReconnectState(
            var msg: String = "WaitingBleReconnect"
    ) : OtaState()

    /**
     * As data classes, two states of the same type with equal fields compare equal.
     */
    data class WaitingReconnectTimeOutState(
            var msg: String = "WaitingReconnectTimeOut"
    ) : OtaState()
}
