// Stand-in for the vendor device-id SDK (not served): no device id is issued here, so getDid()
// answers empty and callers use their own default did.
package com.baidu.device

object DeviceIdManager {
    fun getDid(): String = ""
}
