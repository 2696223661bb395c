/*
 * Initializes the statistics library once. It sets common parameters through
 * FragmentVisibilityManager: the bound device types for a logged-in user, the device brand and the
 * user id. reportPaidUid sets a separate paid id.
 */
package app.stats

import android.app.Application
import app.base.DeviceInfo2
import app.analytics.TrackerConfigProvider
import app.log.init.Logger
import com.baidu.homework.common.statistics.StatisticsBase
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import lib.stat.FragmentVisibilityManager

object StatsHelper {

    /**
     * Set only after every step of init completes. An exception partway through leaves it false,
     * so a later call runs init again.
     */
    var initialized = false

    fun init(context: Application, userRepository: UserRepository) {
        if (initialized) {
            return;
        }
        StatisticsBase.init(context, TrackerConfigProvider())
        if (UCache.isLoggedIn()) {
            val bindDevices = userRepository.getBoundDevices();
            val deviceTypes = StringBuilder()
            bindDevices.forEach { device ->
                deviceTypes.append(device.deviceType)
                    .append(",")
            }
            // Drops the trailing comma: devices of type A and B build "A,B," and become "A,B".
            // With no bound devices the builder is empty and the parameter is not set.
            if (deviceTypes.length > 1) {
                deviceTypes.deleteCharAt(deviceTypes.length - 1)
                FragmentVisibilityManager.setCommonParam("yw_EquipmentType", deviceTypes.toString())
            }
            Logger.log("zyb bond devices , device type trim: " + deviceTypes)
        }
        buildCommonParams().forEach { entry ->
            FragmentVisibilityManager.setCommonParam(entry.key, entry.value)
        }
        initialized = true
    }

    fun buildCommonParams(): HashMap<String, String> {
        val commonParams = HashMap<String, String>()
        val brand: String? = DeviceInfo2.brand()
        commonParams["yw_device_brand"] = brand ?: ""
        val userId: Long = UCache.getNormalCache().userId
        // A zero user id is sent as an empty string rather than "0".
        commonParams["yw_ty_uid"] = if (userId != 0L) userId.toString() else ""
        return commonParams;
    }

    fun reportPaidUid() {
        val saasUid = UCache.getNormalCache().saasUid
        // A zero id leaves any earlier paid value unchanged.
        if (saasUid != 0L) {
            FragmentVisibilityManager.setCommonParam("paid", saasUid.toString())
        }
    }
}
