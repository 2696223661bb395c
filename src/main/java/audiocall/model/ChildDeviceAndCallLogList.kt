/*
 * Pairs a nullable, mutable device list with a nullable call-log list.
 */
package audiocall.model

import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.Device

data class ChildDeviceAndCallLogList(var deviceList: MutableList<Device>?, val callLogList: MutableList<CallLog>?)
