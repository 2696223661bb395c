/*
 * Two helpers for Android O channels. One reports whether a system NotificationChannel is at
 * IMPORTANCE_HIGH. The other opens the system settings screen for one channel of the calling app.
 */
package app.notification.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

object ChannelHelper {

    // 渠道的通知等级，是否会让用户打断
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun isHighImportance(channel: NotificationChannel?): Boolean {
        return channel != null && channel.importance == NotificationManager.IMPORTANCE_HIGH
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun openChannelSettings(context: Context?, channel: NotificationChannel?) {
        // The call returns without doing anything when the context or the channel is null.
        if (channel == null || context == null) {
            return
        }
        // Any exception from building or starting the intent, such as no activity handling it, is
        // caught and printed, so it does not reach the caller.
        try {
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
