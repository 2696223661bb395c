/*
 * Lists the channels UnionNotifier creates at init and the channels it removes as deprecated. The
 * creation list comes from the first DeviceInfo2 check that matches. Each matched branch places
 * its own VideoCallCustomSound channel between FloatPhone and Default. A device that matches no
 * check gets only FloatPhone and Default.
 */
package app.notification.channel

import app.base.DeviceInfo2
import com.syronix.iot.union.mod.tools.notification.NotificationChannel

/**
 * 安卓 8 使用到的通知渠道，按手机厂商区分
 */
fun getChannelsForDevice(): List<NotificationChannel> {
    return if (DeviceInfo2.isXiaomi()) {
        arrayListOf(
            NotificationChannel.FloatPhone,
            NotificationChannel.VideoCallCustomSound4Xiaomi,
            NotificationChannel.Default
        )
    } else if (DeviceInfo2.isHuawei()) {
        arrayListOf(
            NotificationChannel.FloatPhone,
            NotificationChannel.VideoCallCustomSound4HuaWei,
            NotificationChannel.Default
        )
    } else if (DeviceInfo2.isOppo()) {
        arrayListOf(
            NotificationChannel.FloatPhone,
            NotificationChannel.VideoCallCustomSound4Oppo,
            NotificationChannel.Default
        )
    } else if (DeviceInfo2.isVivo()) {
        arrayListOf(
            NotificationChannel.FloatPhone,
            NotificationChannel.VideoCallCustomSound4VIVO,
            NotificationChannel.Default
        )
    } else {
        arrayListOf(NotificationChannel.FloatPhone, NotificationChannel.Default)
    }
}

/**
 * 已废弃、待删除的通知渠道
 */
fun getVideoCallChannels(): List<NotificationChannel> {
    // UnionNotifier.deleteDeprecatedChannels deletes each of these only while the channel has no
    // active notifications.
    return arrayListOf(NotificationChannel.VideoCall)
}
