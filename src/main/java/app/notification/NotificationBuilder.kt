/*
 * Collects one notification's text, target URI, query parameters, id, channel and display flags
 * through chained setters that each return the same builder. show() checks the required fields and
 * hands the builder to the shared NotificationHelper.instance, which reads these properties to
 * build the launch intent and post the notification. The getters stay public, while every write
 * goes through a setter or validate().
 */
package app.notification

import android.util.ArrayMap
import com.syronix.iot.union.mod.tools.notification.NotificationChannel

class NotificationBuilder {
    var content: String? = null
        private set
    var title: String? = null
        private set
    var uri: String? = null
        private set
    var visibility = 0
        private set
    var isFullScreen = false
        private set
    var notificationId = 0
        private set
    /**
     * Each putParam adds an entry that send() appends to the URI as a query parameter, and a
     * repeated name replaces the earlier value.
     */
    var params: ArrayMap<String, String> = ArrayMap()
        private set
    var packageName = "com.syronix.iotunion"
        private set
    var activityClassName = "com.syronix.iot.union.ui.InitActivity"
        private set
    var channel = NotificationChannel.Default
        private set

    fun setContent(content: String): NotificationBuilder {
        this.content = content
        return this
    }

    fun setFullScreen(fullScreen: Boolean): NotificationBuilder {
        isFullScreen = fullScreen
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

    fun putParam(name: String, value: String): NotificationBuilder {
        params.put(name, value)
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

    fun setVisibility(visibility: Int): NotificationBuilder {
        this.visibility = visibility
        return this
    }

    /**
     * Throws when title or content was never set. A zero id, including the default, is replaced by
     * a random id from 0 to 9999, so show() changes the builder.
     */
    fun validate() {
        if (title == null) {
            throw Exception("title can not be null")
        }
        if (content == null) {
            throw Exception("content can not be null")
        }
        if (notificationId == 0) {
            notificationId = (Math.random() * 10000).toInt()
        }

    }

    fun show() {
        validate()
        NotificationHelper.instance.send(this)
    }
}
