/*
 * On device removal, resets the user's current device id to 0 if it matched and posts
 * current_device_changed. It then always posts update_head_data and selects main tab index 0.
 */
package app.util

import com.syronix.iot.union.cache.UCache

import liveeventbus.api.EventBus

/**
 * 设备与当前设备相同时重置当前设备，并发送刷新事件
 */
object UserDeviceCache {

    fun onDeviceRemoved(deviceId: Long) {
        if (deviceId == UCache.getCacheForUser().readCurrentDeviceId(UCache.getCacheForUser().userId)) {
            UCache.getCacheForUser().saveCurrentDeviceId(UCache.getCacheForUser().userId, 0L)
            EventBus.get("current_device_changed").post(true)
        }
        EventBus.get("update_head_data").post(true)
        EventBus.get("main_tab_selected_index").post(0)
    }
}
