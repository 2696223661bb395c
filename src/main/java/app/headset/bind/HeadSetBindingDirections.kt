/*
 * Builds the navigation action that carries a bound headset's child and device details to the next
 * screen. The factory wraps its five arguments in a data class. The navigation framework then
 * reads the action id and the argument Bundle from that object.
 */
package app.headset.bind

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iotunion.R
import java.io.Serializable

class HeadSetBindingDirections {
  public data class Go2MallAudioFragmentPopupToMainPager(
    public val childId: Long,
    public val childName: String?,
    public val childGrade: Int,
    public val device: Device,
    public val firstBind: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.go2MallAudioFragment_PopupToMainPager

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("childId", this.childId)
        result.putString("childName", this.childName)
        result.putInt("childGrade", this.childGrade)
        // The device is stored as Parcelable when Device implements it, otherwise as Serializable.
        // If Device implements neither, building the arguments throws
        // UnsupportedOperationException, so navigation with this action fails at that point.
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each value sits under a fixed string key, and a receiver must read it back under the
        // same key.
        result.putBoolean("firstBind", this.firstBind)
        return result
      }
  }

  public companion object DirectionsFactory {
    public fun createDirections(
      childId: Long,
      childName: String?,
      childGrade: Int,
      device: Device,
      firstBind: Boolean
    ): NavDirections = Go2MallAudioFragmentPopupToMainPager(childId = childId, childName = childName, childGrade
        = childGrade, device = device, firstBind = firstBind)
  }
}
