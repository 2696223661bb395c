package com.syronix.iot.union.ui.view

/**
 * The home banner of a call to a child's device. AdvertInfo is what a "click_new_call" event carries
 * (router, call history): the peer, the device and the call type (0 ask, 1 video, 2 audio); with
 * needRefreshDevice the device fields are taken again from the current device.
 */
class HomeAdvertView private constructor() {

    data class AdvertInfo(
        val childName: String?,
        val photo: String?,
        val deviceName: String?,
        val childId: String?,
        val sn: String?,
        val isOnline: Boolean,
        val callType: Int,
        val needRefreshDevice: Boolean = false,
        val fromRemoteSupervise: Boolean = false
    ) {
        val isSuperviseCall: Boolean get() = fromRemoteSupervise
    }
}
