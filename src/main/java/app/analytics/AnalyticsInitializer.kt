/*
 * Sets up the statistics library once per process, then sends user and device attributes as key
 * and value pairs to ZybTracker.a_5.z. init first configures StatisticsBase with a
 * TrackerConfigProvider. If UCache reports credentials, it walks the devices bound in the
 * UserRepository. Last, it sends the pairs from buildExtraParams. The initialized flag makes later
 * init calls return at once, while reportPaidUid runs independently of it.
 */
package app.analytics

import android.app.Application
import app.log.init.Logger
import app.info.AppInfo
import app.util.DeviceInfo
import com.baidu.homework.common.statistics.StatisticsBase
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import com.dradenor.doraemon.tracker.ZybTracker

object AnalyticsInitializer {

    /**
     * Set only after every step of init finishes, so an exception partway leaves it false and the
     * next call runs init again from the start.
     */
    private var initialized = false

    fun init(context: Application, userRepository: UserRepository) {
        if (initialized) return
        StatisticsBase.init(context, TrackerConfigProvider())
        StatisticsBase.setGlobalProperties("adid", AppInfo.deviceId)

        // Device attributes go out only when UCache has credentials; without them only the extra
        // params are sent.
        if (UCache.hasCredentials()) {
            val deviceList = userRepository.getBoundDevices()
            val deviceTypeBuilder = StringBuilder()
            for (device in deviceList) {
                deviceTypeBuilder.append(device.deviceType)
                deviceTypeBuilder.append(",")

                // The current device id is re-read for every device in the loop, and each device
                // whose id matches sends its sn.
                val deviceId = userRepository.getCurrentDeviceId()
                if (device.id == deviceId) {
                    ZybTracker.a_5.z("yw_selected_device", device.sn)
                }
            }

            // Every type gets a trailing comma, so types "A" and "B" build "A,B," and are trimmed
            // to "A,B". No devices leave the builder empty, and one device with an empty type
            // leaves ","; both are skipped.
            if (deviceTypeBuilder.length > 1) {
                deviceTypeBuilder.deleteCharAt(deviceTypeBuilder.length - 1)

                ZybTracker.a_5.z("yw_EquipmentType", deviceTypeBuilder.toString())
            }

            Logger.log("acme bond devices , device type trim: $deviceTypeBuilder")
        }

        // Runs with or without credentials; missing values are sent as empty strings rather than
        // skipped.
        for (entry in buildExtraParams()) {
            val key = entry.key
            val value = entry.value
            ZybTracker.a_5.z(key, value)
        }

        initialized = true
    }

    /**
     * Nothing is sent while saasUid is 0.
     */
    fun reportPaidUid() {
        val saasUid = UCache.cacheForUser.saasUid
        if (saasUid != 0L) {
            ZybTracker.a_5.z("yw_paid", saasUid.toString())
        }
    }

    /**
     * Builds two pairs: a null brand becomes "", and a userId of 0 becomes "" rather than "0".
     */
    private fun buildExtraParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        val brand = DeviceInfo.brand
        params["yw_device_brand"] = brand ?: ""

        val userId = UCache.cacheForUser.userId
        params["yw_ty_uid"] = if (userId != 0L) userId.toString() else ""

        return params
    }
}
