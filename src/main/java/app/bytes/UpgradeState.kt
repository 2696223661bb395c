/*
 * Models the states an upgrade process reports as a closed set of classes. Each class carries one
 * value and overrides equals, hashCode and toString so that they compare and print only that
 * value. Because the hierarchy is sealed, a when over UpgradeState can cover every subtype without
 * an else branch. Two instances built separately with the same value compare equal, except that
 * UploadProgress compares by whole percent only.
 */
package app.bytes

import vendor.upgrade.library.core.model.UpgradeErrorInfo
import vendor.upgrade.library.core.model.steps.StepLabels

sealed class UpgradeState {
    /**
     * The error may be null; two UpgradeError instances holding null are equal and both hash to 0,
     * which keeps hashCode consistent with equals.
     */
    class UpgradeError(val error: UpgradeErrorInfo?) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is UpgradeError) && (error == other.error))
        }

        override fun hashCode(): Int {
            return error?.hashCode() ?: 0
        }

        /**
         * The run block returns the StringBuffer from append, which is then turned into a String;
         * a null error prints as "error = null" because the safe call yields null inside the
         * template.
         */
        override fun toString(): String = StringBuffer().run {
            append("${this@UpgradeError::class.java.simpleName}(error = ${error?.describe()})")
        }.toString()
    }

    /**
     * Because msg has a default, any two UpgradeFinished() built without arguments are equal and
     * share a hash code.
     */
    class UpgradeFinished(val msg: String = "UpgradeFinished") : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is UpgradeFinished) && (msg == other.msg))
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "UpgradeFinished(msg=$msg)"
        }
    }

    /**
     * Follows the same value-equality pattern as UpgradeFinished, keyed on msg with its own
     * default text.
     */
    class UpgradeDisconnected(val msg: String = "UpgradeDisconnected") : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is UpgradeDisconnected) && (msg == other.msg))
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "UpgradeDisconnected(msg=$msg)"
        }
    }

    /**
     * Also equal by msg alone, so TransferFailed("x") equals another TransferFailed("x") but not
     * UpgradeDisconnected("x"), since the type check comes first.
     */
    class TransferFailed(val msg: String = "TransferFailed") : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is TransferFailed) && (msg == other.msg))
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "TransferFailed(msg=$msg)"
        }
    }

    class UploadProgress(val percentage: Double) : UpgradeState() {
        // Equality is decided by type and the whole-percent hash code.
        override fun equals(other: Any?): Boolean {
            // For example, 42.3 and 42.9 both truncate to 42 and are equal, while 42.9 and 43.0
            // are not; -0.5 and 0.5 both truncate toward zero to 0, and NaN converts to 0 as well.
            return (this === other) || ((other is UploadProgress) && (hashCode() == other.hashCode()))
        }

        override fun hashCode(): Int {
            // toInt truncates the fraction rather than rounding.
            return percentage.toInt()
        }

        override fun toString(): String {
            return "UpgradeUploadProcess(percentage=$percentage)"
        }
    }

    class MtuUpdate(val mtu: Int) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is MtuUpdate) && (mtu == other.mtu))
        }

        override fun hashCode(): Int {
            // The MTU value itself serves as the hash, so distinct MTUs never collide.
            return mtu
        }

        override fun toString(): String {
            return "MTUUpdate(mtu=$mtu)"
        }
    }

    class Step(val step : Int) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is Step) && (step == other.step))
        }

        override fun hashCode(): Int {
            return step
        }

        override fun toString(): String = StringBuffer().run {
            // Prints the label that StepLabels gives for the number instead of the raw value;
            // equality still uses the raw number.
            append("${this@Step::class.java.simpleName}(step = ${StepLabels.label(step)})")
        }.toString()
    }

    class ConfirmationType(val confirmationType: Int) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is ConfirmationType) && (confirmationType == other.confirmationType))
        }

        override fun hashCode(): Int {
            return confirmationType
        }

        override fun toString(): String = StringBuffer().run {
            append("${this@ConfirmationType::class.java.simpleName}(confirmationType=")
            // Confirmation codes as reported by the device
            append(when (confirmationType) {
                // Only codes 1 to 5 get a name; any other value, such as 0 or 6, prints UnKnown,
                // while equals and hashCode keep using the raw number.
                1 -> "TRANSFER_COMPLETE"
                2 -> "COMMIT"
                3 -> "IN_PROGRESS"
                4 -> "WARNING_FILE_IS_DIFFERENT"
                5 -> "BATTERY_LOW_ON_DEVICE"
                else -> "UnKnown"
            })
        }.toString()
    }

    class RwcpSupported(val supported: Boolean) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is RwcpSupported) && (supported == other.supported))
        }

        override fun hashCode(): Int {
            // Maps true to 1 and false to 0, so the hash agrees with equals on the single Boolean.
            return if (supported) 1 else 0
        }

        override fun toString(): String {
            return "RWCPSupported(support=$supported)"
        }
    }

    class RwcpEnabled(val enabled: Boolean) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is RwcpEnabled) && (enabled == other.enabled))
        }

        override fun hashCode(): Int {
            return if (enabled) 1 else 0
        }

        override fun toString(): String {
            return "RWCPEnabled(enabled=$enabled)"
        }
    }

    /**
     * Same Boolean pattern as RwcpSupported, but a separate type, so MtuSupported(true) never
     * equals RwcpSupported(true).
     */
    class MtuSupported(val supported: Boolean) : UpgradeState() {
        override fun equals(other: Any?): Boolean {
            return (this === other) || ((other is MtuSupported) && (supported == other.supported))
        }

        override fun hashCode(): Int {
            return if (supported) 1 else 0
        }

        override fun toString(): String {
            return "MTUSupported(support=$supported)"
        }
    }
}
