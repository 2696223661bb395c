/*
 * Turns the service into a foreground service that shows a low-importance chat notification on
 * Android O and newer; on older versions it only returns the base Service result.
 */
package com.syronix.iot.union.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

class ChatNotificationService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Tapping sends the action_take_chat_2_front broadcast; FLAG_UPDATE_CURRENT reuses a
            // pending intent with request code 100 instead of adding another.
            val pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                100,
                Intent("action_take_chat_2_front"),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val description = "前台服务channel"

            val channel = NotificationChannel("iot-chat", description, NotificationManager.IMPORTANCE_LOW)
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).run {
                this.createNotificationChannel(channel)
            }

            val notification = Notification.Builder(applicationContext, "iot-chat")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent?.getStringExtra("user-name"))
                .setContentText(if (intent?.getBooleanExtra("isVoice", false) == false) "点击回到聊天" else "")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build()

            // The notification id 111 is fixed, so each new start command replaces the same
            // foreground notification.
            startForeground(111, notification)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? = null

}
