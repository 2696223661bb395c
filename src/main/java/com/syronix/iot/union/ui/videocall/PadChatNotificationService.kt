/*
 * A started, not bound, service that on each start command posts a low-importance notification and
 * puts itself in the foreground. The title comes from the start intent. Tapping the notification
 * sends a broadcast rather than opening a screen. On versions before Android O it does nothing
 * beyond the default start handling.
 */
package com.syronix.iot.union.ui.videocall

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 聊天界面前台服务通知
 */
class PadChatNotificationService: Service() {
    /**
     * Returning null means clients cannot bind, so the service is reached only through start
     * commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels and this Builder constructor need API 26. Earlier versions never
        // call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //点击通知意图
            val pendingIntentT = PendingIntent.getBroadcast(
                applicationContext,
                100,
                Intent("pad_action_take_chat_2_front"),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            //创建通知栏channel
            val channel =
                NotificationChannel("iot-chat", "前台服务channel", NotificationManager.IMPORTANCE_LOW)
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Recreating a channel that already exists with this ID does not change its
            // importance.
            notificationManager.createNotificationChannel(channel)
            //创建通知消息
            val notification = Notification.Builder(applicationContext,"iot-chat")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent?.getStringExtra("user-name"))
                .setContentText(if (intent != null && !intent.getBooleanExtra("isVoice",false)) "点击回到聊天" else "")
                .setContentIntent(pendingIntentT)
                .setWhen(System.currentTimeMillis())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build()
            // The fixed id 111 means each new start replaces the same notification. The tap hint
            // is blank for voice calls or a null intent.
            startForeground(111,notification)
        }

        // Returns the base Service start mode.
        return super.onStartCommand(intent, flags, startId)
    }
}
