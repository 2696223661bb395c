/*
 * Models the upgrade transfer as a closed set of immutable events, each a data class carrying one
 * flag, number, message or error. Because the class is sealed, callers can match on it with an
 * exhaustive `when`. Every variant overrides `toString` to give readable log text.
 * `UploadProgress` also replaces the generated equality so that nearby percentages compare equal.
 */
package app.ble.gaia

import app.upgrade.lib.core.model.TransferError
import app.upgrade.lib.core.model.steps.StepFormatter

sealed class TransferState {

    data class RwcpSupported(val support: Boolean) : TransferState() {
        override fun toString(): String = "RWCPSupported(support=$support)"
    }

    data class RwcpEnabled(val enabled: Boolean) : TransferState() {
        override fun toString(): String ="RWCPEnabled(enabled=$enabled)"
    }

    data class MtuSupported(val support: Boolean) : TransferState() {
        override fun toString(): String =
            "MTUSupported(support=$support)"
    }

    data class MtuUpdate(val mtu: Int) : TransferState() {
        override fun toString(): String =
            "MTUUpdate(mtu=$mtu)"
    }

    /**
     * The default message repeats the type name, so a bare `TransferFailed()` prints as
     * "TransferFailed(msg=TransferFailed)".
     */
    data class TransferFailed(val msg : String = "TransferFailed") : TransferState() {
        override fun toString(): String = "TransferFailed(msg=$msg)"
    }

    data class UpgradeFinished(val msg: String = "UpgradeFinished") : TransferState() {
        override fun toString(): String = "UpgradeFinished(msg=$msg)"
    }

    data class UpgradeDisconnected(val msg: String = "UpgradeDisconnected") : TransferState() {
        override fun toString(): String = "UpgradeDisconnected(msg=$msg)"
    }

    data class ConfirmationType(val confirmationType: Int) : TransferState() {
        override fun toString(): String {
            // `run` returns its last expression, so the buffer's text becomes the method's result.
            return StringBuffer().run {
                append("${ConfirmationType::class.java.simpleName}(")
                append("confirmationType=")
                // Codes 1 to 5 map to names and anything else falls to "UnKnown". For example, 3
                // prints as "ConfirmationType(confirmationType=IN_PROGRESS)", while 0 or 6 print
                // "UnKnown".
                append(when(confirmationType) {
                    1 -> "TRANSFER_COMPLETE"
                    2 -> "COMMIT"
                    3 -> "IN_PROGRESS"
                    4 -> "WARNING_FILE_IS_DIFFERENT"
                    5 -> "BATTERY_LOW_ON_DEVICE"
                    else -> "UnKnown"
                })
                toString()
            }
        }
    }

    data class StepUpdate(val step: Int) : TransferState() {
        override fun toString(): String {
            return StringBuffer().run {
                append("${StepUpdate::class.java.simpleName}")
                append("(step = ${StepFormatter.format(step)})")
                toString()
            }
        }
    }

    data class ErrorState(val error: TransferError?) : TransferState() {
        override fun toString(): String {
            return StringBuffer().run {
                append("${ErrorState::class.java.simpleName}")
                // With a null error, the safe call yields null and the template prints "error =
                // null".
                append("(error = ${error?.describe()})")
                toString()
            }
        }
    }

    data class UploadProgress(val percentage: Double) : TransferState() {
        // Equality and hash use only the whole-number part of the percentage.
        override fun equals(other: Any?): Boolean =
            other is UploadProgress && hashCode() == other.hashCode()

        /**
         * `toInt` truncates toward zero, so 42.1 and 42.9 both hash to 42 and are equal, while
         * 42.9 and 43.0 differ. `toString` still shows the full value.
         */
        override fun hashCode(): Int = percentage.toInt()

        override fun toString(): String = "UpgradeUploadProcess(percentage=$percentage)"
    }
}
