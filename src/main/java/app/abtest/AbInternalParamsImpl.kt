/*
 * Supplies device and network details to the A/B test library through AbInternalParams. Each
 * getter reads its value fresh from Build, NetUtils or TelephonyManagerAdapter on every call, with
 * no cached state.
 */
package app.abtest

import android.os.Build
import com.baidu.homework.common.utils.NetUtils
import com.homework.abtest.interf.AbInternalParams
import com.syronix.iot.union.privacy.TelephonyManagerAdapter

class AbInternalParamsImpl : AbInternalParams {
    override fun getNetworkState(): String {
        //wifi和移动网络
        var networkState = "others"
        // Maps the numeric network class to a label. Any value outside 1 to 4, such as 0 or 5,
        // keeps the default "others".
        when (NetUtils.getMobileNetworkClass()) {
            2 -> networkState = "2G"
            3 -> networkState = "3G"
            4 -> networkState = "4G"
            1 -> networkState = "wifi"
        }
        return networkState
    }

    override fun getMc(): String {
        return Build.MODEL
    }

    override fun getOp(): String {
        return TelephonyManagerAdapter.getOperatorId()
    }

    override fun getSv(): String {
        return Build.VERSION.RELEASE
    }

    override fun getDeviceFrom(): String = "android"

    override fun getSystemType(): String = "android"
}
