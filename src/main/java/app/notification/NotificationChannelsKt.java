/*
 * Builds channel lists. defaultChannels picks its list by the first RomDetector check that
 * matches, and videoCallChannels returns a list holding only VideoCall. Each call returns a new
 * mutable ArrayList, so a caller that changes it does not affect later calls.
 */
package app.notification;

import app.media.storage.RomDetector;

import com.syronix.iot.union.mod.tools.notification.NotificationChannel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NotificationChannelsKt {
    public static final List<NotificationChannel> defaultChannels() {
        RomDetector romDetector = RomDetector.INSTANCE;
        // The checks run in this order and the first match wins. The second and third branches
        // each put their own custom-sound video call channel between FloatPhone and Default.
        if (romDetector.isXiaomi()) {
            return CollectionsKt.arrayListOf(new NotificationChannel[]{NotificationChannel.FloatPhone, NotificationChannel.Default});
        }
        if (romDetector.isHuawei()) {
            return CollectionsKt.arrayListOf(new NotificationChannel[]{NotificationChannel.FloatPhone, NotificationChannel.VideoCallCustomSound4HuaWei, NotificationChannel.Default});
        }
        if (romDetector.isOppo()) {
            return CollectionsKt.arrayListOf(new NotificationChannel[]{NotificationChannel.FloatPhone, NotificationChannel.VideoCallCustomSound4Oppo, NotificationChannel.Default});
        }
        // Both outcomes here give FloatPhone then Default, the same list as the first branch.
        return romDetector.isVivo() ? CollectionsKt.arrayListOf(new NotificationChannel[]{NotificationChannel.FloatPhone, NotificationChannel.Default}) : CollectionsKt.arrayListOf(new NotificationChannel[]{NotificationChannel.FloatPhone, NotificationChannel.Default});
    }

    public static final List<NotificationChannel> videoCallChannels() {
        return CollectionsKt.arrayListOf(new NotificationChannel[]{NotificationChannel.VideoCall});
    }
}
