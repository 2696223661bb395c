package app.startup

import antispam.EventListener
import app.log.init.Logger

/**
 * Logs the statistics events reported by the anti-spam SDK.
 */
object SpamStatListener : EventListener {
    override fun onEvent(event: String, vararg param: String?) {
        // contentToString renders the vararg array with nulls, e.g. [a, null].
        Logger.log("AntiSpam SpamStat,event:$event,${param.contentToString()}")
    }

}
