/*
 * Builds the navigation actions that open the lamp, pen and watch detail screens, each pairing a
 * fixed action id with an argument Bundle. Callers get an action from the companion factory
 * functions and hand it to a NavController, which reads getActionId and getArguments. Every action
 * stores its Device under the key "device", and the pen and watch actions also store a Long under
 * "childId", so destination screens must read those same keys. Equality and hashing cover the
 * arguments, so two actions built from equal inputs compare equal.
 */
package app.lanletia.switchmaps

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iotunion.R
import java.io.Serializable

class LampNavDirections {
  /**
   * Action for the lamp detail screen; it carries only the device and has no childId.
   */
  class Go2LampDetailFragment(
    public val device: Device,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.go2LampDetailFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs on the Device class, not the instance, so every call takes the same
        // branch; Parcelable is tried first, so a class implementing both interfaces is stored as
        // a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          // Reached only when Device implements neither interface; the exception goes to whoever
          // asked for the arguments, such as a navigate call.
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as Go2LampDetailFragment

      if (device != other.device) return false

      return true
    }

    public override fun hashCode(): Int {
      // Hashes only the device, matching equals, which compares only the device.
      var result = device.hashCode()
      return result
    }

    public override fun toString(): String {
      return "Go2LampDetailFragment(device=$device)"
    }
  }

  class Go2PenDetailFragment(
    public val device: Device,
    public val childId: Long,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.go2PenDetailFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The primitive Long goes in through putLong and needs none of the type checks applied to
        // the device.
        result.putLong("childId", this.childId)
        return result
      }

    public override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as Go2PenDetailFragment

      if (device != other.device) return false
      if (childId != other.childId) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = device.hashCode()
      // Uses the usual 31-multiplier combination; for a device hash of 7 and a childId of 2 the
      // result is 31 * 7 + 2 = 219.
      result = 31 * result + childId.hashCode()
      return result
    }

    public override fun toString(): String {
      return "Go2PenDetailFragment(device=$device, childId=$childId)"
    }
  }

  class Go2WatchDetailFragment(
    public val device: Device,
    public val childId: Long,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.go2WatchDetailFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putLong("childId", this.childId)
        return result
      }

    public override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) return true
      // Comparing runtime classes keeps a pen action and a watch action with the same device and
      // childId from being equal.
      if (other == null || this::class != other::class) return false

      other as Go2WatchDetailFragment

      if (device != other.device) return false
      if (childId != other.childId) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = device.hashCode()
      result = 31 * result + childId.hashCode()
      return result
    }

    public override fun toString(): String {
      return "Go2WatchDetailFragment(device=$device, childId=$childId)"
    }
  }

  /**
   * The factories return the NavDirections interface, so callers never depend on the concrete
   * action classes.
   */
  public companion object {
    public fun go2LampDetailFragment(device: Device): NavDirections =
        Go2LampDetailFragment(device)

    public fun go2PenDetailFragment(device: Device, childId: Long): NavDirections =
        Go2PenDetailFragment(device, childId)

    public fun go2WatchDetailFragment(device: Device, childId: Long): NavDirections =
        Go2WatchDetailFragment(device, childId)
  }
}
