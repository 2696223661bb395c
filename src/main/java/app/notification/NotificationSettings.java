/*
 * Helpers for notification channels on Android O and later. One tests whether a channel is set to
 * IMPORTANCE_HIGH, and the other opens the system settings screen for a single channel of the
 * calling app. Both treat null input as a false result or a no-op rather than failing.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通知渠道 - Settings跳转工具
 */
public final class NotificationSettings {
    @NotNull
    public static final NotificationSettings INSTANCE = new NotificationSettings();

    /**
     * 渠道是否为高优先级
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final boolean isHighImportance(@Nullable NotificationChannel channel) {
        // Reads the channel's current importance, so a null channel or any other level, such as
        // IMPORTANCE_DEFAULT, gives false.
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_HIGH;
    }

    /**
     * 打开渠道设置
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void openChannelSettings(@Nullable Context context, @Nullable NotificationChannel channel) {
        if (channel == null || context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            // The screen is chosen by both package name and channel id, and the package comes from
            // the given context.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
