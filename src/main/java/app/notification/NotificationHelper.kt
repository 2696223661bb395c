/*
 * Posts local notifications from a NotificationBuilder and manages their channels and group
 * summary through one NotificationManager kept in the companion object. init() must run first: it
 * stores the Application and the manager, which most methods dereference with !!, and on Android O
 * and later it removes empty deprecated channels and creates the configured ones. send() turns a
 * builder into a URL with query parameters, an extras Bundle and a PendingIntent that launches the
 * configured activity. showNotification() then posts it and, when grouping is on, refreshes the
 * summary. All state, including sounds and the package and activity names, lives in the companion
 * and is shared by every instance.
 */
package app.notification

import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.syronix.iot.union.mod.tools.R
import com.syronix.iot.union.mod.tools.notification.NotificationChannel as AppNotificationChannel
import org.json.JSONObject

class NotificationHelper {
    fun init(context: Context) {
        // A non-Application context is narrowed to its application context, so the stored
        // reference does not depend on one activity.
        application =
            if (context is Application) context else context.applicationContext as Application
        // The manager is fetched only on the first call, but later calls still redo the channel
        // work below.
        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // A channel that already exists keeps its sound and vibration when it is created again.
        // The deprecated video-call channel is deleted once empty; the current channels are then
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deleteEmptyChannels()
            // Channel sounds are read from soundUris here, so registerSound must be called before
            // init for a sound to reach a channel.
            createConfiguredChannels()
        }
    }

    @get:RequiresApi(api = Build.VERSION_CODES.M) val activeNotifications: Array<StatusBarNotification>
        get() = notificationManager!!.activeNotifications

    /**
     * Counts active notifications other than the one posted under the summary id 100001, so the
     * summary never counts itself: three posted notifications plus the summary give 3.
     */
    @RequiresApi(api = Build.VERSION_CODES.M) fun getNotificationCount(): Int {
        val statusBarNotifications = activeNotifications
        val newList: MutableList<StatusBarNotification> = ArrayList()
        for (notification in statusBarNotifications) {
            // 不计入分组摘要通知
            if (notification.id != 100001) {
                newList.add(notification)
            }
        }
        return newList.size
    }

    fun showNotification(
        notificationId: Int,
        title: String,
        content: String,
        notificationChannel: AppNotificationChannel,
        pendingIntent: PendingIntent,
        builder: NotificationBuilder
    ) {
        // application!! throws unless init() has already run.
        val notification = NotificationCompat.Builder(application!!, notificationChannel.channelId)
            .setAutoCancel(true)  // 点击通知后将通知从通知栏中移除
            .setContentTitle(title)  // 通知标题
            .setContentText(content)  // 通知内容
        if (groupEnabled) {
            notification.setGroup("UnionNotificationGroup")
        } else {
            notification.setGroup("UnionNotificationGroup")
            notification.setGroupSummary(false)
        }
        // Uses the sound registered under the channel name, or null if there is none. On Android O
        // and later the channel's own sound takes precedence over this per-notification setting.
        notification.setSound(soundUris[notificationChannel.channelName])
        notification.setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher)
            .setColor(Color.parseColor("#F00606")).setLargeIcon(
                BitmapFactory.decodeResource(
                    application!!.resources, R.mipmap.ic_launcher
                )
            ) // 通知悬浮框图标
            .setContentIntent(pendingIntent).setVisibility(builder.visibility)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A full-screen builder is raised to high priority, marked as a call and given the
            // same PendingIntent as its full-screen intent, so a tap and a full-screen launch open
            // the same activity.
            if (builder.isFullScreen) {
                notification.setPriority(NotificationCompat.PRIORITY_HIGH)
                notification.setCategory(Notification.CATEGORY_CALL)
                notification.setFullScreenIntent(pendingIntent, true)
            }
        }
        val n = notification.build()
        // Posting again with an id that is already shown replaces that notification instead of
        // adding a second one.
        notificationManager!!.notify(notificationId, n)
        // The summary is refreshed only after the new notification is active, so the count
        // includes it.
        if (groupEnabled) {
            updateSummaryNotification()
        }
    }

    /**
     * On Android N and later, posts a summary to the shared group once more than one non-summary
     * notification is active and cancels it otherwise; dropping from two notifications to one
     * removes the summary. Below N this does nothing.
     */
    fun updateSummaryNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val numberOfNotifications = getNotificationCount()
            if (numberOfNotifications > 1) {
                val b = NotificationCompat.Builder(application!!,
                    AppNotificationChannel.Default.channelId)
                    .setGroup("UnionNotificationGroup")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setGroup("UnionNotificationGroup")
                    .setGroupSummary(true)
                val n = b.build()
                notificationManager!!.notify(100001, n)
            } else {
                notificationManager!!.cancel(100001)
            }
        }
    }

    fun isNotificationEnabled(context: Context): Boolean =
        androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun openNotificationSettings(context: Context) {
        context.startActivity(Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun cancelNotification(id: Int) {
        notificationManager?.cancel(id)
    }

    /**
     * Cancels, by id, every active notification whose channel id equals channelID. Before init()
     * the manager is null and nothing happens.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) fun cancelChannelNotifications(channelID: String) {
        val notifications = notificationManager?.activeNotifications
        if (notifications != null) {
            for (notification in notifications) {
                val systemNotification = notification.notification
                if (systemNotification != null) {
                    if (channelID == systemNotification.channelId) {
                        instance.cancelNotification(notification.id)
                    }
                }
            }
        }
    }

    /**
     * Returns null before init() or when no channel has that id.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) fun getChannelById(channelId: String): NotificationChannel? {
        return notificationManager?.getNotificationChannel(channelId)
    }

    /**
     * Starts the extras Bundle for a launch intent with the event type ON_MESSAGE_RECEIVED; send()
     * then adds the title, content, id and payload.
     */
    fun createEventBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(PARAM_EVENT_TYPE, ON_MESSAGE_RECEIVED)
        return bundle
    }

    /**
     * The priority argument is passed to the channel as its importance, so it must be a
     * NotificationManager importance value. A null uri or description leaves the platform default.
     * Vibration is always enabled, and under the platform's rule the first pattern value is a
     * delay and the rest alternate between on and off times in milliseconds.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(
        channelId: String,
        channelName: String,
        description: String?,
        priority: Int,
        uri: Uri?
    ) {
        val channel = NotificationChannel(channelId, channelName, priority)
        if (uri != null) {
            channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
        }
        if (description != null) {
            channel.description = description
        }
        channel.enableVibration(true)
        channel.vibrationPattern =
            longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager!!.createNotificationChannel(channel)
    }

    /**
     * Deletes each video-call channel that has no active notifications. A channel still in use is
     * kept until a later init() finds it empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) fun deleteEmptyChannels() {
        // 将通道使用数量为0的通道删除
        for (channel in NotificationChannelsKt.videoCallChannels()) {
            instance.deleteChannelIfEmpty(notificationManager!!, channel.channelId)
        }
    }

    /**
     * Deletes channelId only when it is registered and its active-notification count is exactly 0.
     * A count of -1 from countNotificationsInChannel leaves the channel in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) fun deleteChannelIfEmpty(
        nm: NotificationManager, channelId: String
    ) {
        val notificationChannels = nm.notificationChannels
        if (notificationChannels == null || notificationChannels.isEmpty()) {
            return
        }
        for (channel in notificationChannels) {
            if (channel.id == channelId) {
                val notificationNumbers = countNotificationsInChannel(nm, channel.id)
                if (notificationNumbers == 0) {
                    nm.deleteNotificationChannel(channel.id)
                }
            }
        }
    }

    /**
     * Registers each channel from NotificationChannelsKt.defaultChannels() through createChannel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) fun createConfiguredChannels() {
        for (channel in NotificationChannelsKt.defaultChannels()) {
            instance.createChannel(channel)
        }
    }

    /**
     * Passes the channel's fields through and takes its sound from soundUris by channel name, null
     * when none was registered.
     */
    fun createChannel(channel: AppNotificationChannel) {
        createNotificationChannel(
            channel.channelId,
            channel.channelName,
            channel.description,
            channel.priority,
            soundUris.get(channel.channelName)
        )

    }

    /**
     * Returns -1 when there is no manager or the id is empty. Otherwise it returns the number of
     * active notifications whose channel id matches, which can be 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) fun countNotificationsInChannel(
        manager: NotificationManager?, channelId: String
    ): Int {
        var notificationNumbers = -1
        if (manager == null || TextUtils.isEmpty(channelId)) {
            return notificationNumbers
        }
        val activeNotifications = manager.activeNotifications
        notificationNumbers = 0
        var notification: Notification
        for (statusBarNotification in activeNotifications) {
            notification = statusBarNotification.notification
            if (notification != null) {
                if (channelId == notification.channelId) {
                    notificationNumbers++
                }
            }
        }
        return notificationNumbers
    }

    /**
     * Sets the shared package name read by createLaunchIntent; send() overwrites it with the
     * builder's value.
     */
    fun setPkgName(pkgName: String): NotificationHelper {
        Companion.pkgName = pkgName
        return this
    }

    /**
     * Sets the shared activity class name read by createLaunchIntent; send() overwrites it with
     * the builder's value.
     */
    fun setMainClassName(mainClassName: String): NotificationHelper {
        mainActivityClassName = mainClassName
        return this
    }

    /**
     * Targets the activity by explicit component from the shared pkgName and
     * mainActivityClassName. Both are lateinit, so this throws if neither send() nor the setters
     * have set them yet.
     */
    fun createLaunchIntent(bundle: Bundle): Intent {
        val displayIntent =
            Intent().setComponent(ComponentName(pkgName, mainActivityClassName))
                .setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
        return displayIntent
    }

    /**
     * Each call takes a new request code from the shared counter, so two notifications whose
     * intents differ only in extras get separate PendingIntents. With a shared code,
     * FLAG_UPDATE_CURRENT would overwrite the earlier intent's extras.
     */
    fun createPendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getActivity(application!!,
            requestCode++,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }


    fun send(builder: NotificationBuilder) {
        // Copies the builder's package and activity names into the shared fields before the launch
        // intent is built from them.
        if (builder.packageName != null) {
            pkgName = builder.packageName!!
        }
        if (builder.activityClassName != null) {
            mainActivityClassName = builder.activityClassName!!
        }
        var finalUrl = ""
        if (!builder.uri.isNullOrEmpty()) {
            finalUrl = builder.uri ?: ""
            val buffer = StringBuffer(finalUrl)
            val size = builder.params.size
            if (size != 0) {
                buffer.append("?")
                var count = 0
                for (entity in builder.params.entries) {
                    buffer.append(entity.key).append("=").append(Uri.encode(entity.value))
                    if (count++ != size - 1) {
                        buffer.append("&")
                    }
                }
            }
            finalUrl = buffer.toString()
        }

        val bundle = createEventBundle()
        bundle.putString(PARAM_TITLE, builder.title)
        bundle.putString(PARAM_CONTENT, builder.content)
        bundle.putString(PARAM_ID, builder.notificationId.toString())
        bundle.putInt(PARAM_ITEM, 0)
        val pushPayLoad = JSONObject()
            .put("mid", builder.notificationId.toString()) // 消息ID
            .put("type", "1") // 推送的类型
            .put("url", finalUrl) // 推送的目标URL

        bundle.putString(PARAM_EXTRA, pushPayLoad.toString())
        val i = createLaunchIntent(bundle)
        // title!! and content!! rely on validate() having run, as show() does before calling
        // send().
        showNotification(
            builder.notificationId,
            builder.title!!,
            builder.content!!,
            builder.channel,
            createPendingIntent(i),
            builder
        )
    }

    /**
     * Enables summary updates after each showNotification. The group key is set on every
     * notification either way.
     */
    fun setGroupEnabled(enabled: Boolean): NotificationHelper {
        groupEnabled = enabled
        return this
    }

    /**
     * Maps a channel name to the sound used both for channels created in init() and for each
     * notification posted on that channel. A null uri behaves the same as having no entry.
     */
    fun registerSound(channelName: String, uri: Uri?): NotificationHelper {
        soundUris.put(channelName, uri)
        return this
    }

    companion object {
        const val ON_MESSAGE_RECEIVED: Int = 5
        const val PARAM_EVENT_TYPE: String = "event_type"
        const val PARAM_TITLE: String = "title"
        const val PARAM_CONTENT: String = "content"
        const val PARAM_ID: String = "id"
        const val PARAM_ITEM: String = "item"
        const val PARAM_EXTRA: String = "extra"
        var application: Application? = null
        lateinit var pkgName: String
        lateinit var mainActivityClassName: String
        /**
         * Starts at 100 and grows by one for each PendingIntent. It is held only in memory, so it
         * starts again at 100 in a new process.
         */
        var requestCode: Int = 100
        /**
         * Shared helper used by NotificationBuilder.show() and by the channel methods in this
         * class.
         */
        val instance: NotificationHelper = NotificationHelper()

        /**
         * Set only by init() and null until then.
         */
        private var notificationManager: NotificationManager? = null
        private var groupEnabled = false
        private val soundUris = HashMap<String, Uri?>()
    }
}
