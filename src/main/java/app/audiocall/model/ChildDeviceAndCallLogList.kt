/*
 * Pairs an optional device list with an optional call log list.
 */
package app.audiocall.model

import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.Device

data class ChildDeviceAndCallLogList (

    var deviceList: List<Device>?,
    val callLogList: List<CallLog>?
)
