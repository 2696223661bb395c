/*
 * Declares video call engine hooks whose default bodies do nothing.
 */
package com.syronix.iot.union.ui.videocall

interface IPadVideoCallHelper {
    fun logI(text: String) {}
    fun destroyRtcEngine(){}
    fun leaveChannel(){}
    fun joinChannel(){}
    fun onJoinChannelSuccess(){}
    fun setupRemoteVideo(){}
}
