/*
 * Collects the fields of one notification through chainable setters, then hands itself to
 * UnionNotifier.show through send, which validates it first. Title and content start null and must
 * be set before send. Channel, target package and activity class have defaults. A zero
 * notification id is replaced during validation. UnionNotifier reads every value back through the
 * getters, so the builder can be changed and sent again.
 */
package app.notification.channel

import android.util.ArrayMap
import com.syronix.iot.union.mod.tools.notification.NotificationChannel

class NotificationBuilder {

    private var content: String? = null
    private var notificationId = 0
    private var title: String? = null
    private var uri: String? = null
    /**
     * Keyed by name, so putExtra with an existing name replaces its value. UnionNotifier appends
     * these only when a non-empty uri is set.
     */
    private var extras: ArrayMap<String, String> = ArrayMap()
    private var channel: NotificationChannel = NotificationChannel.Default
    private var packageName: String = "com.syronix.iotunion"
    private var activityClassName: String = "com.syronix.iot.union.ui.InitActivity"

    /**
     * Passed unchanged to NotificationCompat.Builder.setVisibility, where 0 means
     * VISIBILITY_PRIVATE.
     */
    private var visibility = 0
    private var fullScreen = false

    @Throws(Exception::class)
    fun validate() {
        if (title == null) {
            throw Exception("title can not be null")
        }
        if (content == null) {
            throw Exception("content can not be null")
        }
        // Math.random() is in [0,1), so the drawn id falls in 0..9999; for example 0.12345 gives
        // 1234.
        if (notificationId == 0) {
            notificationId = (Math.random() * 10000).toInt()
        }
    }

    fun getContent(): String? {
        return content
    }

    fun getActivityClassName(): String {
        return activityClassName
    }

    fun getChannel(): NotificationChannel {
        return channel
    }

    fun getNotificationId(): Int {
        return notificationId
    }

    fun getExtras(): ArrayMap<String, String> {
        return extras
    }

    fun getPackageName(): String {
        return packageName
    }

    fun getTitle(): String? {
        return title
    }

    fun getUri(): String? {
        return uri
    }

    fun getVisibility() = visibility

    fun isFullScreen() = fullScreen

    @Throws(Exception::class)
    fun send() {
        validate()
        UnionNotifier.show(this)
    }

    fun setContent(content: String): NotificationBuilder {
        this.content = content
        return this
    }

    fun setVisibility(visibility: Int): NotificationBuilder {
        this.visibility = visibility
        return this
    }

    fun setFullScreen(fullScreen: Boolean): NotificationBuilder {
        this.fullScreen = fullScreen
        return this
    }

    fun setChannel(channel: NotificationChannel): NotificationBuilder {
        this.channel = channel
        return this
    }

    fun setNotificationId(notificationId: Int): NotificationBuilder {
        this.notificationId = notificationId
        return this
    }

    fun putExtra(name: String, value: String): NotificationBuilder {
        extras.put(name, value)
        return this
    }

    fun setTitle(title: String): NotificationBuilder {
        this.title = title
        return this
    }

    fun setUri(uri: String): NotificationBuilder {
        this.uri = uri
        return this
    }
}
