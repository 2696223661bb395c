/*
 * Declares RTC video-call operations: channel join and leave, remote video setup, logging, engine
 * teardown and join/leave callbacks.
 */
package com.syronix.iot.union.call

/**
 * @description: 视频通话RTC接口类,请勿修改方法名
 */
interface IVideoCallHelper {

    fun joinChannel(config: VideoRtcConfig)

    fun setupRemoteVideo(uid: Int)

    fun logI(text: String)

    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)

    fun onRemoteUserLeft(uid: Int)

    fun leaveChannel()

    fun destroyRtcEngine()
}
