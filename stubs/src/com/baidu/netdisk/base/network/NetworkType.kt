// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.network

import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.kernel.util.network.ConnectivityState

/** "1" on wifi, "0" otherwise. */
fun getNetworkType(): String = if (ConnectivityState.isWifi(BaseApplication.mContext)) "1" else "0"
