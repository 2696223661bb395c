package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

/**
 * Each class here is one navigation action. It carries its destination arguments as constructor
 * values, packs them into a Bundle under fixed keys, and compares by value, so two actions with
 * equal values are equal and hash alike.
 */
class AppDirections {
  public class BindModeAction(
    public val bindMode: BindMode,
    public val scanResult: ScanSuccessResult?,
    public val deviceInfo: AddDeviceModel?,
  ) : NavDirections {
    /**
     * NavController.navigate resolves this id against the current graph. If the id is not an
     * action reachable from the current destination, it throws IllegalArgumentException.
     */
    public override val actionId: Int = R.id.action_global_headsetBindingFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on each read, so changes made to a returned Bundle never reach
        // this action or any later read.
        val result = Bundle()
        // The check is on the declared class, not on the value, so every instance takes the same
        // branch. A null value never changes which branch runs.
        if (Parcelable::class.java.isAssignableFrom(BindMode::class.java)) {
          // "mBindMode" is the name the destination looks this argument up by. Renaming the key
          // here alone leaves the destination without the value.
          result.putParcelable("mBindMode", this.bindMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BindMode::class.java)) {
          result.putSerializable("mBindMode", this.bindMode as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
          result.putParcelable("mScanResult", this.scanResult)
        } else if (Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
          result.putSerializable("mScanResult", this.scanResult as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
          result.putParcelable("mDeviceInfo", this.deviceInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
          result.putSerializable("mDeviceInfo", this.deviceInfo as Serializable?)
        } else {
          // This is thrown on every read of arguments, not at construction, so the action can
          // still be built, compared and logged before the failure shows.
          throw UnsupportedOperationException(AddDeviceModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The match is on the exact class. These classes are final, so this acts like an is-check
      // and never equals a different action.
      if (other == null || other::class != this::class) return false

      other as BindModeAction

      if (bindMode != other.bindMode) return false
      if (scanResult != other.scanResult) return false
      if (deviceInfo != other.deviceInfo) return false

      return true
    }

    public override fun hashCode(): Int {
      // Fields are folded in declaration order with multiplier 31, and a null field adds 0. Int
      // multiplication wraps on overflow, and the result is still a usable hash.
      var result = bindMode.hashCode()
      result = 31 * result + (scanResult?.hashCode() ?: 0)
      result = 31 * result + (deviceInfo?.hashCode() ?: 0)
      return result
    }

    /**
     * The string names the destination action rather than this class, so logs show which
     * navigation was requested.
     */
    public override fun toString(): String =
        "ActionGlobalHeadsetBindingFragment(" +
            "mBindMode=$bindMode" +
            ", mScanResult=$scanResult" +
            ", mDeviceInfo=$deviceInfo" +
            ")"
  }

  public class BindDeviceSnAction(
    public val deviceId: Long,
    public val deviceVersion: String?,
    public val deviceSn: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_global_checkFirmwareForHeadsetFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        // A null deviceVersion is stored as a null String, so the key exists even when there is no
        // version.
        result.putString("deviceVersion", this.deviceVersion)
        result.putString("deviceSn", this.deviceSn)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as BindDeviceSnAction

      if (deviceId != other.deviceId) return false
      if (deviceVersion != other.deviceVersion) return false
      if (deviceSn != other.deviceSn) return false

      return true
    }

    public override fun hashCode(): Int {
      // Long.hashCode xors the high and low 32 bits. For example, 5 hashes to 5, while 4294967297
      // (2^32 + 1) hashes to 0.
      var result = deviceId.hashCode()
      result = 31 * result + (deviceVersion?.hashCode() ?: 0)
      result = 31 * result + deviceSn.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionGlobalCheckFirmwareForHeadsetFragment(" +
            "deviceId=$deviceId" +
            ", deviceVersion=$deviceVersion" +
            ", deviceSn=$deviceSn" +
            ")"
  }

  public class FirmwareAction(
    public val deviceId: Long,
    public val deviceVersion: String?,
    public val firmwareUrl: String,
    public val md5: String,
    public val targetVersion: String,
    public val deviceSn: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_global_firmwareUpdateForHeadsetFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        result.putString("deviceVersion", this.deviceVersion)
        result.putString("firmwareUrl", this.firmwareUrl)
        result.putString("md5", this.md5)
        result.putString("targetVersion", this.targetVersion)
        result.putString("deviceSn", this.deviceSn)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as FirmwareAction

      if (deviceId != other.deviceId) return false
      if (deviceVersion != other.deviceVersion) return false
      if (firmwareUrl != other.firmwareUrl) return false
      if (md5 != other.md5) return false
      if (targetVersion != other.targetVersion) return false
      if (deviceSn != other.deviceSn) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = deviceId.hashCode()
      result = 31 * result + (deviceVersion?.hashCode() ?: 0)
      result = 31 * result + firmwareUrl.hashCode()
      result = 31 * result + md5.hashCode()
      result = 31 * result + targetVersion.hashCode()
      result = 31 * result + deviceSn.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionGlobalFirmwareUpdateForHeadsetFragment(" +
            "deviceId=$deviceId" +
            ", deviceVersion=$deviceVersion" +
            ", firmwareUrl=$firmwareUrl" +
            ", md5=$md5" +
            ", targetVersion=$targetVersion" +
            ", deviceSn=$deviceSn" +
            ")"
  }

  public class MultiIdAction(
    public val childId: Long,
    public val historyId: Long,
    public val deviceId: Long,
    public val content: String?,
    public val tidStamp: Long,
    public val fromPisouDetail: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_global_correctSearchHistoryDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putLong("childId", this.childId)
        result.putLong("historyId", this.historyId)
        result.putLong("deviceId", this.deviceId)
        // A null content is stored under "content" as a null String. The key is still present.
        result.putString("content", this.content)
        result.putLong("tidStamp", this.tidStamp)
        result.putBoolean("fromPisouDetail", this.fromPisouDetail)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as MultiIdAction

      if (childId != other.childId) return false
      if (historyId != other.historyId) return false
      if (deviceId != other.deviceId) return false
      if (content != other.content) return false
      if (tidStamp != other.tidStamp) return false
      if (fromPisouDetail != other.fromPisouDetail) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = childId.hashCode()
      result = 31 * result + historyId.hashCode()
      result = 31 * result + deviceId.hashCode()
      result = 31 * result + (content?.hashCode() ?: 0)
      result = 31 * result + tidStamp.hashCode()
      // A boolean adds 1 for true and 0 for false. With the earlier fields summing to h, the final
      // value is 31 * h + 1 or 31 * h.
      result = 31 * result + (if (fromPisouDetail) 1 else 0)
      return result
    }

    public override fun toString(): String =
        "ActionGlobalCorrectSearchHistoryDetailFragment(" +
            "childId=$childId" +
            ", historyId=$historyId" +
            ", deviceId=$deviceId" +
            ", content=$content" +
            ", tidStamp=$tidStamp" +
            ", fromPisouDetail=$fromPisouDetail" +
            ")"
  }

  /**
   * The defaults let ChildIndexAction2() be built with no arguments. Its Bundle then maps "child"
   * to null and "type" to -1.
   */
  public class ChildIndexAction2(
    public val child: Child? = null,
    public val type: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_userProfileFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
          // A null child is still written, so the "child" key is present with a null value rather
          // than absent.
          result.putParcelable("child", this.child as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
          result.putSerializable("child", this.child as Serializable?)
        }
        result.putInt("type", this.type)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ChildIndexAction2

      if (child != other.child) return false
      if (type != other.type) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = child?.hashCode() ?: 0
      // For example, with child null and type -1 the hash is 31 * 0 + (-1) = -1.
      result = 31 * result + type
      return result
    }

    public override fun toString(): String =
        "ActionGlobalUserProfileFragment(" +
            "child=$child" +
            ", type=$type" +
            ")"
  }

  public class RelationshipAction(
    public val child: Child?,
    public val relationship: String,
    public val type: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_relationshipFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
          result.putParcelable("child", this.child as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
          result.putSerializable("child", this.child as Serializable?)
        }
        result.putString("relationship", this.relationship)
        result.putInt("type", this.type)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as RelationshipAction

      if (child != other.child) return false
      if (relationship != other.relationship) return false
      if (type != other.type) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = child?.hashCode() ?: 0
      result = 31 * result + relationship.hashCode()
      result = 31 * result + type
      return result
    }

    public override fun toString(): String =
        "ActionGlobalRelationshipFragment(" +
            "child=$child" +
            ", relationship=$relationship" +
            ", type=$type" +
            ")"
  }

  public class PoemListAction(
    public val poemDetailList: Array<PoemDetail?>,
    public val defaultCurrentItem: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_poemDetailPagerFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putParcelableArray("poemDetailList", this.poemDetailList)
        result.putInt("defaultCurrentItem", this.defaultCurrentItem)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as PoemListAction

      if (poemDetailList != other.poemDetailList) return false
      if (defaultCurrentItem != other.defaultCurrentItem) return false

      return true
    }

    public override fun hashCode(): Int {
      // contentHashCode combines the element hashes rather than using array identity. For example,
      // an empty array gives 1, and with defaultCurrentItem 0 the result is 31 * 1 + 0 = 31.
      var result = poemDetailList.contentHashCode()
      result = 31 * result + defaultCurrentItem
      return result
    }

    /**
     * contentToString prints the elements. Plain interpolation would print only the array type and
     * identity.
     */
    public override fun toString(): String =
        "ActionGlobalPoemDetailPagerFragment(" +
            "poemDetailList=${poemDetailList.contentToString()}" +
            ", defaultCurrentItem=$defaultCurrentItem" +
            ")"
  }

  public class StringIntAction(
    public val wordDetailListStr: String?,
    public val defaultCurrentItem: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_wordDetailPagerFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("wordDetailListStr", this.wordDetailListStr)
        result.putInt("defaultCurrentItem", this.defaultCurrentItem)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as StringIntAction

      if (wordDetailListStr != other.wordDetailListStr) return false
      if (defaultCurrentItem != other.defaultCurrentItem) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = wordDetailListStr?.hashCode() ?: 0
      result = 31 * result + defaultCurrentItem
      return result
    }

    public override fun toString(): String =
        "ActionGlobalWordDetailPagerFragment(" +
            "wordDetailListStr=$wordDetailListStr" +
            ", defaultCurrentItem=$defaultCurrentItem" +
            ")"
  }

  public class DeviceSingleAction(
    public val device: Device,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_lampDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          // device is non-null here, so the non-null cast holds. The check only picks how it is
          // stored.
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          // Thrown only when Device is neither Parcelable nor Serializable. Since the check is on
          // the class, this either fails for every instance or for none.
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as DeviceSingleAction

      if (device != other.device) return false

      return true
    }

    public override fun hashCode(): Int = device.hashCode()

    public override fun toString(): String =
        "ActionGlobalLampDetailFragment(" +
            "device=$device" +
            ")"
  }

  public class DeviceFlagAction(
    public val device: Device,
    public val autoOta: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_lampSettingFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // autoOta is written after the device, so an exception from the device branch means no
        // Bundle is returned at all.
        result.putBoolean("autoOta", this.autoOta)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as DeviceFlagAction

      if (device != other.device) return false
      if (autoOta != other.autoOta) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = device.hashCode()
      // For example, if device hashes to 10, the result is 311 with autoOta true and 310 with it
      // false.
      result = 31 * result + (if (autoOta) 1 else 0)
      return result
    }

    public override fun toString(): String =
        "ActionGlobalLampSettingFragment(" +
            "device=$device" +
            ", autoOta=$autoOta" +
            ")"
  }

  public class LongIdAction(
    public val childId: Long,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_wrongBookIndexFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Only childId is passed. The destination receives no device or other context from this
        // action.
        result.putLong("childId", this.childId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as LongIdAction

      if (childId != other.childId) return false

      return true
    }

    public override fun hashCode(): Int = childId.hashCode()

    public override fun toString(): String =
        "ActionGlobalWrongBookIndexFragment(" +
            "childId=$childId" +
            ")"
  }

  public class CloudfilesIndexAction(
    public val childId: Long,
    public val sourceKey: String,
    public val pickMode: Boolean,
    public val deviceId: Long,
    public val maxCnt: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_cloudfilesIndexFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putLong("childId", this.childId)
        result.putString("sourceKey", this.sourceKey)
        result.putBoolean("pickMode", this.pickMode)
        result.putLong("deviceId", this.deviceId)
        // maxCnt is passed through unchecked. Any Int, including zero or a negative value, reaches
        // the destination as given.
        result.putInt("maxCnt", this.maxCnt)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as CloudfilesIndexAction

      if (childId != other.childId) return false
      if (sourceKey != other.sourceKey) return false
      if (pickMode != other.pickMode) return false
      if (deviceId != other.deviceId) return false
      if (maxCnt != other.maxCnt) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = childId.hashCode()
      result = 31 * result + sourceKey.hashCode()
      result = 31 * result + (if (pickMode) 1 else 0)
      result = 31 * result + deviceId.hashCode()
      result = 31 * result + maxCnt
      return result
    }

    public override fun toString(): String =
        "ActionGlobalCloudfilesIndexFragment(" +
            "childId=$childId" +
            ", sourceKey=$sourceKey" +
            ", pickMode=$pickMode" +
            ", deviceId=$deviceId" +
            ", maxCnt=$maxCnt" +
            ")"
  }

  public class CloudfilesSearchAction(
    public val childId: Long,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_cloudfilesSearchFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // This bundles the same single "childId" key as LongIdAction, but its actionId leads to a
        // different destination.
        result.putLong("childId", this.childId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as CloudfilesSearchAction

      if (childId != other.childId) return false

      return true
    }

    public override fun hashCode(): Int = childId.hashCode()

    public override fun toString(): String =
        "ActionGlobalCloudfilesSearchFragment(" +
            "childId=$childId" +
            ")"
  }
}
