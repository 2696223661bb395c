/*
 * A singleton that posts app notifications through Android's NotificationManager and keeps the
 * app's channels in step with the device. init must run first: it stores the Application and
 * NotificationManager that later calls dereference with !!, and on Android O and up it deletes
 * unused deprecated channels and creates the device's channels. A NotificationBuilder reaches
 * show, which builds a query-string URL from the uri and extras, packs it with title, content and
 * id into an event Bundle, wraps that in a launch Intent and a PendingIntent, and posts the
 * notification. Sound URIs, group mode, package name and activity class are shared state that
 * later calls read.
 */
package app.notification.channel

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
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.log.facade.Logger2
import com.syronix.iot.union.mod.tools.R
import org.json.JSONObject

object UnionNotifier {

    var TAG = "UnionNotification"

    /**
     * Set by init. The !! uses in createPendingIntent, showNotification and updateGroupSummary
     * throw if init has not run.
     */
    private var application: Application? = null
    /**
     * Both lateinit names are filled by show from the builder or by the setters.
     * createLaunchIntent reads them.
     */
    private lateinit var mainActivityClassName: String
    private lateinit var pkgName: String
    /**
     * Only the first init sets it. Later init calls keep the existing manager.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * The request code advances with each PendingIntent, so each one is distinct and
     * FLAG_UPDATE_CURRENT does not replace the extras behind notifications already shown.
     */
    private var requestCode = 100
    /**
     * When true, each post calls updateGroupSummary. In both modes notifications get the same
     * group key.
     */
    private var groupMode = false // 合并

    /**
     * Keyed by channelName, not channelId. It is read when a channel is created and again when a
     * notification is posted, and a missing name gives a null sound.
     */
    private val soundUris = HashMap<String, Uri?>()

    /*
     * 渠道的声音在第一次创建时设置，无法更改
     */
    fun putSoundUri(channelName: String, uri: Uri?): UnionNotifier {
        // Call this before init for the URI to reach the channel. Afterwards it only changes the
        // setSound value on each posted notification.
        soundUris[channelName] = uri
        return this
    }

    fun cancelNotification(id: Int) {
        notificationManager?.cancel(id)
    }

    /**
     * 取消指定渠道内的所有通知
     */
    @RequiresApi(26)
    fun cancelChannelNotifications(
        notificationID: String
    ) {
        try {
            // Returns without effect before init. Exceptions from listing or cancelling
            // notifications are caught and printed.
            val notificationManager = notificationManager ?: return
            val statusBarNotifications = notificationManager.activeNotifications
            if (statusBarNotifications != null) {
                for (barNotification in statusBarNotifications) {
                    val notification = barNotification.notification ?: continue
                    // The argument is compared with each active notification's channelId, and
                    // every match is cancelled by its own notification id.
                    if (notificationID == notification.channelId) {
                        cancelNotification(barNotification.id)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createEventBundle(): Bundle {
        val eventBundle = Bundle()
        // The bundle starts with event_type 5. show then adds title, content, id, item and extra.
        eventBundle.putInt("event_type", 5)
        return eventBundle
    }

    fun createLaunchIntent(eventBundle: Bundle): Intent {
        val store =
            ComponentName(pkgName, mainActivityClassName)
        // Builds an explicit component intent for pkgName/mainActivityClassName. Both must be set
        // first, or the lateinit read throws. FLAG_ACTIVITY_NEW_TASK lets the activity start from
        // the notification outside any existing task.
        return Intent()
            .setComponent(store)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtras(eventBundle)
    }

    @TargetApi(26)
    fun createNotificationChannel(
        channelID: String,
        channelNAME: String,
        channelDesc: String?,
        level: Int,
        soundUri: Uri?
    ) {
        // level is an importance constant passed straight to the system channel. Calling this for
        // an id that already exists does not replace that channel's sound or vibration settings.
        val channel = NotificationChannel(channelID, channelNAME, level)

        // With no URI the channel keeps the system default notification sound.
        if (soundUri != null) {
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
        }

        if (channelDesc != null) {
            channel.description = channelDesc
        }

        // 开启震动
        channel.enableVibration(true)
        // Durations are in milliseconds, alternating off and on, starting with an initial 100 ms
        // wait.
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

        // Throws if init has not set the manager.
        notificationManager!!.createNotificationChannel(channel)
    }

    fun createAllChannels() {
        // Which channels are created depends on the device check in getChannelsForDevice.
        for (channel in getChannelsForDevice()) {
            createChannel(channel)
        }
    }

    fun createPendingIntent(launchIntent: Intent): PendingIntent {
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass FLAG_UPDATE_CURRENT
        // alone.
        val flag =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // requestCode++ hands out 100, 101, 102 and so on, one per call. The counter lives only in
        // memory, so it starts again at 100 in a new process.
        return PendingIntent.getActivity(
            application!!, requestCode++,
            launchIntent,
            flag
        )
    }

    fun createChannel(channel: com.syronix.iot.union.mod.tools.notification.NotificationChannel) {
        // The sound is looked up by channelName, so putSoundUri must be given the name. An absent
        // key yields null, and the channel keeps the default sound.
        createNotificationChannel(
            channel.channelId,
            channel.channelName,
            channel.description,
            channel.priority,
            if (soundUris.containsKey(channel.channelName)) soundUris[channel.channelName] else null
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun deleteDeprecatedChannels() {
        for (channel in getVideoCallChannels()) {
            try {
                // Each deprecated channel is tried on its own, so a failure is logged and the
                // remaining channels are still checked.
                deleteNoNumberChannel(notificationManager!!, channel.channelId)
            } catch (e: Exception) {
                Log.e(TAG, "deleteDeprecatedNotificationChannels: " + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * 如果一个渠道没有被使用，则删除该渠道
     */
    @RequiresApi(26)
    fun deleteNoNumberChannel(
        nm: NotificationManager, channelId: String
    ) {
        // Walks the app's channels to find channelId and deletes it only when countNotifications
        // reports zero active notifications in it. A missing channel, or a count of -1, leaves
        // everything unchanged.
        val channels = nm.notificationChannels
        if (channels == null || channels.isEmpty()) {
            return
        }
        for (ch in channels) {
            if (ch.id == channelId) {
                val id = ch.id
                val numbers = countNotifications(nm, id)
                if (numbers == 0) {
                    try {
                        // A failed delete is logged through Log and Logger2 and is not rethrown.
                        nm.deleteNotificationChannel(ch.id)
                    } catch (e: Exception) {
                        Log.e(TAG, "deleteNoNumberNotification: " + ch.id)
                        Logger2.logError("deleteNotificationChannel", e)
                    }
                }
            }
        }
    }

    /***
     * 设置组模式
     *
     * @param enable 是否允许组模式
     * @return UnionNotifier
     */
    fun setGroupMode(enable: Boolean): UnionNotifier {
        groupMode = enable
        return this
    }

    @RequiresApi(23)
    fun getNotificationCount(): Int {
        val notifications = getActiveNotifications()
        // 100001 is the id updateGroupSummary posts its summary under, so the summary is left out
        // of the count. For example, three messages plus a summary give 3.
        val filteredNotifications = notifications.filter { it.id != 100001 }
        return filteredNotifications.size
    }

    @RequiresApi(23)
    fun getActiveNotifications(): Array<StatusBarNotification> {
        // Reads the manager set by init; calling this before init throws.
        return notificationManager!!.activeNotifications
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getNotificationChannel(channelID: String?): NotificationChannel? {
        return notificationManager?.getNotificationChannel(channelID)
    }

    /**
     * 返回指定渠道内的通知数量
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun countNotifications(manager: NotificationManager?, channelId: String?): Int {
        // -1 marks unusable input (no manager, or a null or empty id). 0 means the channel has no
        // notifications.
        if (manager == null || TextUtils.isEmpty(channelId)) {
            return -1
        }
        var number = 0
        val statusBarNotifications = manager.activeNotifications
        for (barNotification in statusBarNotifications) {
            val notification = barNotification.notification ?: continue
            // Counts every active notification of this app whose channelId matches, whatever its
            // notification id.
            if (channelId == notification.channelId) {
                number++
            }
        }
        return number
    }

    fun init(context: Context) {
        // A context that is not an Application must return one from applicationContext, or the
        // cast throws.
        application = if (context is Application) context else context.applicationContext as Application
        // The manager is fetched once. Repeated init calls reuse it but still re-run channel
        // cleanup and creation.
        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // Channels exist only from Android O, so older versions skip both deleting and creating
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deleteDeprecatedChannels()
            createAllChannels()
        }
    }

    fun showNotification(
        notificationId: Int,
        title: String?,
        content: String?,
        channelName: com.syronix.iot.union.mod.tools.notification.NotificationChannel,
        pendingIntent: PendingIntent?,
        notificationBuilder: NotificationBuilder
    ) {
        // Only the enum's channelId is used for posting. Its channelName selects the sound below.
        val channelId =
        channelName.channelId
        val builder =
            NotificationCompat.Builder(application!!, channelId)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
        // Both branches place the notification in UnionNotificationGroup. A summary is posted
        // later only in group mode, by updateGroupSummary.
        if (groupMode) {
            builder.setGroup("UnionNotificationGroup")
        } else {
            builder.setGroup("UnionNotificationGroup")
            builder.setGroupSummary(false) // 防止作为概要组存在
        }
        // 按渠道名设置声音
        builder.setSound(soundUris[channelName.channelName])
        // The setSound call above only takes effect below Android O; from O the channel's own
        // sound is used. The large icon is decoded from the launcher mipmap on every post.
        builder.setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(Color.parseColor("#F00606"))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    application!!.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setContentIntent(pendingIntent)
            .setVisibility(notificationBuilder.getVisibility())

        // Full-screen mode raises the priority, marks the notification as a call, and reuses the
        // content PendingIntent as the full-screen intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && notificationBuilder.isFullScreen()) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setCategory(NotificationCompat.CATEGORY_CALL)
            builder.setFullScreenIntent(pendingIntent, true)
        }

        val notification = builder.build()
        // Posting with an id that is already shown replaces that notification.
        notificationManager!!.notify(notificationId, notification)
        if (groupMode) {
            // The summary is refreshed after notify, so the count it reads includes this
            // notification.
            updateGroupSummary()
        }
    }

    fun show(builder: NotificationBuilder) {
        // getPackageName and getActivityClassName return non-null Strings, so both checks pass and
        // the builder's values always overwrite the shared ones for later launch intents.
        var packageName = builder.getPackageName() // 优先使用自己的 pkgName
        if (packageName != null) {
            pkgName = packageName
        }
        var activityClassName = builder.getActivityClassName()
        if (activityClassName != null) {
            mainActivityClassName = activityClassName
        }
        var url = ""
        val uri = builder.getUri()
        // Extra values are URL-encoded when appended. For example, uri "a/b" with extras x=1 and y=2
        // gives "a/b?x=1&y=2", in ArrayMap iteration order.
        if (uri != null && uri.isNotEmpty()) {
            val sb = StringBuffer(uri)
            val size = builder.getExtras().size
            if (size != 0) {
                sb.append("?")
                var index = 0
                for ((key, value) in builder.getExtras().entries) {
                    sb.append(key)
                        .append("=")
                        .append(Uri.encode(value.toString()))
                    index += 1
                    // The & goes only between entries, never after the last one.
                    if (index != size) {
                        sb.append("&")
                    }
                }
            }
            url = sb.toString()
        }
        val eventBundle =
            createEventBundle()
        eventBundle.putString(
            "title",
            builder.getTitle()
        )
        eventBundle.putString(
            "content",
            builder.getContent()
        )
        eventBundle.putString(
            "id",
            builder.getNotificationId().toString()
        )
        // The launched activity receives these keys as extras: title, content, id, item and extra,
        // plus event_type from createEventBundle.
        eventBundle.putInt("item", 0)
        // extra is a JSON string holding mid (the id as text), type 1 and the built url. For
        // example, id 42 with uri page and extra x=1 gives
        // {"mid":"42","type":"1","url":"page?x=1"}.
        val extraObject = JSONObject()
            .put("mid", builder.getNotificationId().toString())
            .put("type", "1")
            .put("url", url)
            .toString()
        eventBundle.putString("extra", extraObject)
        val launchIntent = createLaunchIntent(eventBundle)

        val pendingIntent = createPendingIntent(launchIntent)
        // The !! on title and content relies on send having run validate first. Calling show
        // directly with those fields unset throws.
        showNotification(
            builder.getNotificationId(),
            builder.getTitle()!!,
            builder.getContent()!!,
            builder.getChannel(),
            pendingIntent,
            builder
        )
    }

    /**
     * This value and the package name from setPkgName are replaced by the next show, which copies
     * them from its builder.
     */
    fun setMainActivityClassName(mainClassName: String): UnionNotifier {
        this.mainActivityClassName = mainClassName
        return this
    }

    fun setPkgName(pkgName: String): UnionNotifier {
        this.pkgName = pkgName
        return this
    }

    fun updateGroupSummary() {
        // Group summaries need Android N. Below it nothing is posted or cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val numberOfNotifications = getNotificationCount()
            // A summary appears only when two or more notifications are counted. With one or none,
            // any summary under 100001 is cancelled.
            if (numberOfNotifications > 1) {
                // The summary is posted on the Default channel and carries only the group key and
                // the icon.
                val summaryNotification = NotificationCompat.Builder(
                    application!!,
                    com.syronix.iot.union.mod.tools.notification.NotificationChannel.Default.channelId
                )
                    .setGroup("UnionNotificationGroup")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setGroup("UnionNotificationGroup")
                    .setGroupSummary(true)
                    .build()
                notificationManager!!.notify(
                    100001,
                    summaryNotification
                )
            } else {
                notificationManager!!.cancel(100001)
            }
        }
    }

}
