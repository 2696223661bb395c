/*
 * Builds the navigation action that leaves headset binding for the main pager. The factory wraps
 * the child, device and first-bind data in a NavDirections. The NavController then reads the
 * action ID and a Bundle whose keys the destination must read with the same names.
 */
package app.devicebind.headset.bind

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

class HeadSetBindingDirections private constructor() {
    /**
     * The only way to get directions, since the outer class has a private constructor; it only
     * forwards its arguments to the data class below.
     */
    companion object DirectionsFactory {
        fun createDirections(
            childId: Long,
            childName: String?,
            childGrade: Int,
            deviceInfo: Device,
            firstBind: Boolean
        ): NavDirections {
            return ToMainPagerDirections(childId, childName, childGrade, deviceInfo, firstBind)
        }
    }

    /**
     * A data class, so two directions with equal arguments compare equal; the fields are private
     * and reach the destination only through getArguments.
     */
    data class ToMainPagerDirections(
        private val childId: Long,
        private val childName: String?,
        private val childGrade: Int,
        private val deviceInfo: Device,
        private val firstBind: Boolean
    ) : NavDirections {
        override fun getActionId(): Int {
            // The resource ID belongs to an action in the navigation graph; that action, not this
            // class, decides the destination and any pop behavior.
            return R.id.go2MallAudioFragment_PopupToMainPager
        }

        override fun getArguments(): Bundle {
            return Bundle().apply {
                this.putLong("childId", childId)
                this.putString("childName", childName)
                this.putInt("childGrade", childGrade)
                // The check runs against the Device class itself, not the instance, so the branch
                // taken is the same on every call; Parcelable is tried before Serializable.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    this.putParcelable("device_info", deviceInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    this.putSerializable("device_info", deviceInfo as Serializable)
                } else {
                    // Thrown from getArguments, so the failure shows only when navigation is
                    // attempted, not when the directions are created.
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                this.putBoolean("firstBind", firstBind)
            }
        }

        override fun toString(): String {
            return "Go2MallAudioFragmentPopupToMainPager(" +
                    "childId=$childId, childName=$childName, " +
                    "childGrade=$childGrade, deviceInfo=$deviceInfo, firstBind=$firstBind)"
        }
    }
}
