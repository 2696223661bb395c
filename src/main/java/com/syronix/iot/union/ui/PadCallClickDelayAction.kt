/*
 * After the 50 ms wait, passes the advert info on with false as the second argument.
 */
package com.syronix.iot.union.ui

import com.syronix.iot.union.ui.view.HomeAdvertView
import kotlinx.coroutines.delay

suspend fun padCallClickDelay(activity: MainActivity, it: HomeAdvertView.AdvertInfo) {
    // 稍作延迟后再处理 pad 通话点击
    delay(50)
    activity.handlePadCallClickEntry(it, false)
}
