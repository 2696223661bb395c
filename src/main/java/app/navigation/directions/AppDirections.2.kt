package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

/**
 * Each nested class pairs a fixed action id with a Bundle built from its properties. That pair is
 * what NavController.navigate receives.
 */
class AppDirections {
    data class ActionAppCenterFragment(
        val childId: Long,
        val deviceId: Long,
        val sn: String,
        val isOnline: Boolean
    ) :
       NavDirections {
        override val actionId: Int = R.id.action_app_centerFragment

        /**
         * A fresh Bundle is built on each read. The destination reads values back by these string
         * keys, so a key and its value type must stay in step with what the receiver expects.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putString("sn", this.sn)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }
    }

    data class ActionAppCenterSettingFragment(
        val childId: Long,
        val deviceId: Long
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_app_centerSettingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                return result
            }

    }

    /** 应用商城-详情  */
    data class ActionAppDetailFragment(
        val appId: Long,
        val deviceId: Long,
        val isOnline: Boolean,
        val name: String
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_app_detailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("appId", this.appId)
                result.putLong("deviceId", this.deviceId)
                result.putBoolean("isOnline", this.isOnline)
                result.putString("name", this.name)
                return result
            }
    }

    /**
     * OTA相关
     */
    data class OtaAction(val appOtaInfo: AppOtaInfoRespData?, val device: Device):NavDirections{
        override val actionId: Int = R.id.action_otaFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs against the declared class every time arguments is read.
                // Parcelable wins when the class implements both; if it implements neither, this
                // throws, so the failure only surfaces when navigating.
                if (Parcelable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                    // appOtaInfo may be null, and casting to a nullable Parcelable stores null
                    // under the key rather than dropping the key.
                    result.putParcelable("appOtaInfoRespData", appOtaInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                    result.putSerializable("appOtaInfoRespData", appOtaInfo as Serializable?)
                } else {
                    throw UnsupportedOperationException(AppOtaInfoRespData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    // device is non-null, so the cast here is to a non-null type and cannot yield
                    // a null entry.
                    result.putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putSerializable("device", device as Serializable)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * This replaces the data-class toString, so logs show this label instead of the class
         * name.
         */
        override fun toString(): String =
            "ActionOtaFragment(appOtaInfoRespData=$appOtaInfo, device=$device)"
    }

    data class ActionInkLocationFragment(
        val childId: Long,
        val deviceId: Long,
        val photo: String,
        val isOnline: Boolean
    ) :
            NavDirections {
        override val actionId: Int = R.id.action_ink_location_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putString("photo", this.photo)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }

    }

    data class ActionGlobalAccountCancellationFragment(val type: Int) :
        NavDirections {
        override val actionId: Int = R.id.action_global_accountCancellationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("type", this.type)
                return result
            }
    }

    data class ActionGlobalIoTUnionHybridFragment(val hybridInfo: BaseHybridParamsInfo) :
        NavDirections {
        override val actionId: Int = R.id.action_global_ioTUnionHybridFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same serialization rule as in OtaAction. Parcelable is preferred, Serializable
                // is the fallback, and anything else throws when arguments is read.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    result.putParcelable("hybridInfo", hybridInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    result.putSerializable("hybridInfo", hybridInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionGlobalMallAudioAlbumDetailFragment(
        val childId: Long,
        val albumId: Int,
        val isFromWatch: Boolean,
        val isWatchVIP: Boolean
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_global_mallAudioAlbumDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putInt("albumId", this.albumId)
                result.putBoolean("isFromWatch", this.isFromWatch)
                result.putBoolean("isWatchVIP", this.isWatchVIP)
                return result
            }
    }

    /**
     * Called without arguments, this opens page 0.
     */
    data class ActionGlobalMainPagerFragment(val initPage: Int = 0) :
        NavDirections {
        override val actionId: Int = R.id.action_global_mainPagerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("initPage", this.initPage)
                return result
            }
    }

    data class ActionGlobalAddDeviceApplyAuthorizeFragment(
        val bindstatus: Int,
        val bindtips: String,
        val qrcode: String,
        val qrcodeType: String?,
        val deviceProfile: String?,
        val deviceName: String?,
        val deviceSeries: String?,
        val lanleTiaCheckRespData: LanleTiaCheckRespData,
        val deviceType: String
        ) : NavDirections {
            override val actionId: Int = R.id.action_global_addDeviceApplyAuthorizeFragment

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putInt("bindstatus", this.bindstatus)
                    result.putString("bindtips", this.bindtips)
                    result.putString("qrcode", this.qrcode)
                    // The nullable strings are put even when null, so each key is always present
                    // and may hold null.
                    result.putString("qrcodeType", this.qrcodeType)
                    result.putString("deviceProfile", this.deviceProfile)
                    result.putString("deviceName", this.deviceName)
                    result.putString("deviceSeries", this.deviceSeries)
                    // Same serialization rule as in OtaAction. Parcelable is preferred,
                    // Serializable is the fallback, and anything else throws when arguments is
                    // read.
                    if (Parcelable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)) {
                        result.putParcelable("lanleTiaCheckRespData",
                            this.lanleTiaCheckRespData as Parcelable
                        )
                    } else if (Serializable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)
                    ) {
                        result.putSerializable("lanleTiaCheckRespData",
                            this.lanleTiaCheckRespData as Serializable
                        )
                    } else {
                        throw UnsupportedOperationException(LanleTiaCheckRespData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    result.putString("deviceType", this.deviceType)
                    return result
                }
        }

    /**
     * initialDeviceList is an array, so the generated equals and hashCode compare it by reference,
     * not by contents. Two instances holding equal but separate arrays are not equal.
     */
    data class ActionGlobalBleScanFragment(
        val initialDeviceList: Array<BleScanItem>? = null,
        val mode: BleScanViewModel.Mode = BleScanViewModel.Mode.Scan4Result
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_bleScanFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null list is still written, as a null value under "initial_device_list". This
                // key is snake_case, while the other keys in this class match their property
                // names.
                result.putParcelableArray("initial_device_list", this.initialDeviceList)
                // This has no else branch, so if Mode is neither Parcelable nor Serializable,
                // "mode" is simply absent from the Bundle and nothing is thrown.
                if (Parcelable::class.java.isAssignableFrom(BleScanViewModel.Mode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BleScanViewModel.Mode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                }
                return result
            }
    }

    data class AddDeviceAction(val mDeviceInfo: AddDeviceModel) :
            NavDirections {
        override val actionId: Int = R.id.action_global_headsetBindIntroFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same serialization rule as in OtaAction. Parcelable is preferred, Serializable
                // is the fallback, and anything else throws when arguments is read.
                if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                    result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                    result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * This replaces the data-class toString, so logs show this label instead of the class
         * name.
         */
        override fun toString(): String =
            "ActionGlobalHeadsetBindIntroFragment(mDeviceInfo=$mDeviceInfo)"
    }

}
