/*
 * Enumerates notification channel settings: each entry pairs a channel id and display name with an
 * optional description, a priority and a private mutable flag.
 */
package com.syronix.iot.union.mod.tools.notification

enum class NotificationChannel(val channelId: String, val channelName: String, val description: String?, val priority: Int, private var activie: Boolean) {

    /**
     * 通用通知
     */
    Default("defaultNotification","通用通知",null, 3, true),
    /**
     * 音视频通话
     */
    VideoCall("videoCallNotification","音视频通话",null, 4, false),
    /**
     * The four vendor entries and FloatPhone share the id high_custom_1, so a channelId value does
     * not identify a single entry.
     */
    VideoCallCustomSound4Xiaomi("high_custom_1","音视频通话","音视频通话通知", 4, true),
    VideoCallCustomSound4HuaWei("high_custom_1","音视频通话",null, 4, true),
    VideoCallCustomSound4Oppo("high_custom_1","音视频通话",null, 4, true),
    VideoCallCustomSound4VIVO("high_custom_1","音视频通话",null, 4, true),
    FloatPhone("high_custom_1","悬浮通话","智能设备打电话通知", 4, true);
}
