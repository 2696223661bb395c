/*
 * Wraps a Context to build and cancel system notifications with one shared set of options. On
 * Android O and later the constructor registers a "default" channel, and both builders post into
 * that channel id. Callers set the public fields, directly or through the fluent setters, before
 * calling buildNotification. buildNotification uses the platform builder on O and later and the
 * support-library builder below O, then ORs any extra flags into the result. The
 * NotificationManager is looked up once and cached for cancelAll and channel creation.
 */
package app.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {
    public NotificationManager notificationManager;

    public boolean ongoing = false;

    public RemoteViews contentView = null;

    public PendingIntent contentIntent = null;

    public String ticker = "";

    public int priority = 0;

    public boolean onlyAlertOnce = false;

    public long when = 0;

    public Uri sound = null;

    public int defaults = 0;

    public long[] vibratePattern = null;

    public int[] extraFlags;

    /**
     * The channel is created here so it exists before any notification built by this helper is
     * posted to the "default" id on O and later.
     */
    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }
    }

    /**
     * Cancels every notification this app has posted, not only ones built by this instance.
     */
    public void cancelAll() {
        getNotificationManager().cancelAll();
    }

    public NotificationHelper setContentView(RemoteViews view) {
        this.contentView = view;
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    /**
     * Varargs, so calling it with no arguments stores an empty array, and buildNotification then
     * adds no flags.
     */
    public NotificationHelper setExtraFlags(int... flags) {
        this.extraFlags = flags;
        return this;
    }

    public NotificationHelper setOnlyAlertOnce2(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    /**
     * The id "default" must match the id used in createBuilder and createCompatBuilder.
     * IMPORTANCE_LOW and a null sound make notifications on this channel quiet.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createDefaultChannel() {
        String channelId = "default";
        String channelName = "Default_Channel";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        notificationChannel.canBypassDnd();//可否绕过，免打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        notificationChannel.canShowBadge();//桌面launcher消息角标
        notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
        notificationChannel.getGroup();//获取通知渠道组
        notificationChannel.setBypassDnd(true);//设置可以绕过，免打扰模式
        notificationChannel.setSound(null, null);//设置通知铃声
        notificationChannel.shouldShowLights();//是否会闪光
        notificationChannel.setShowBadge(true);//显示桌面角标
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Title, text, icon, ongoing, priority, alert-once and auto-cancel are always applied. Each
     * later field is applied only when it differs from its initial value, so an unset field leaves
     * the builder's own default in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final Notification.Builder createBuilder(String title, String content, int smallIcon) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "default")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setOngoing(this.ongoing)
                .setPriority(this.priority)
                .setOnlyAlertOnce(this.onlyAlertOnce)
                .setAutoCancel(true);
        if (this.contentView != null) {
            builder.setContent(this.contentView);
        }
        if (this.contentIntent != null) {
            builder.setContentIntent(this.contentIntent);
        }
        // An empty ticker counts as unset, the same as null.
        if (this.ticker != null && this.ticker.length() > 0) {
            builder.setTicker(this.ticker);
        }
        // A value of 0 means "not set", so the builder keeps its own timestamp.
        if (this.when != 0) {
            builder.setWhen(this.when);
        }
        if (this.sound != null) {
            builder.setSound(this.sound);
        }
        if (this.defaults != 0) {
            builder.setDefaults(this.defaults);
        }
        if (null != this.vibratePattern) {
            builder.setVibrate(this.vibratePattern);
        }
        return builder;
    }


    /**
     * Looks up the service on the first call and caches it, so later calls reuse the same manager.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Only createBuilder sets a vibration pattern, so vibratePattern affects notifications built
     * on O and later.
     */
    public Notification buildNotification(String title, String content, int smallIcon) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = createBuilder(title, content, smallIcon).build();
        } else {
            notification = createCompatBuilder(title, content, smallIcon).build();
        }

        // ORing keeps flags already set by the builder, such as auto-cancel. For example, extra
        // flags {0x2, 0x20} add both bits, so a flags value of 0x10 becomes 0x32.
        if (extraFlags != null && extraFlags.length > 0) {
            for (int i = 0; i < extraFlags.length; i++) {
                notification.flags |= extraFlags[i];
            }
        }
        return notification;
    }

    /**
     * 低版本构建builder
     *
     * @param title     title
     * @param content   content
     * @param smallIcon smallIcon
     * @return NotificationCompat.Builder
     */
    @SuppressWarnings("deprecation")
    public final NotificationCompat.Builder createCompatBuilder(String title, String content, int smallIcon) {
        // On O and later the builder is bound to the "default" channel. Below O the channel-less
        // constructor is used.
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(smallIcon);
        // This overrides the PRIORITY_DEFAULT set in the pre-O branch, so this.priority is what
        // takes effect.
        builder.setPriority(this.priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(this.ongoing);
        if (this.contentView != null) {
            builder.setContent(this.contentView);
        }
        if (this.contentIntent != null) {
            builder.setContentIntent(this.contentIntent);
        }
        if (this.ticker != null && this.ticker.length() > 0) {
            builder.setTicker(this.ticker);
        }
        if (this.when != 0) {
            builder.setWhen(this.when);
        }
        if (this.sound != null) {
            builder.setSound(this.sound);
        }
        if (this.defaults != 0) {
            builder.setDefaults(this.defaults);
        }
        // Auto-cancel dismisses the notification when the user taps it, matching createBuilder.
        builder.setAutoCancel(true);
        return builder;
    }

}
