/*
 * Logs each incoming push bundle and does nothing else with it. dealWith first writes one line
 * chosen by the integer "event_type", with fields picked for that event, and then a second line
 * with the whole bundle as rendered by PushBundleFormatter.format. The context argument is not
 * used.
 */
package e.z.l.g.push

import android.content.Context
import android.os.Bundle

import com.syronix.iot.union.push.IMessageDealWith

import app.common.log.Logger2
import app.time.PushBundleFormatter

class PushMessageHandler : IMessageDealWith {
    override fun dealWith(bundle: Bundle, context: Context) {
        // 按推送事件类型记录日志
        val eventType = bundle.getInt("event_type")
        // Values outside 0 to 5 match no branch and produce only the formatted line below.
        when (eventType) {
            0 -> {
                // getString yields null for a missing key, and toString on a null String? gives
                // the text "null", so absent fields appear literally as null in the log.
                Logger2.log(
                    "PushMessageHandler",
                    "notice_bar,title:" + bundle.getString("title")
                        .toString() + ",content:" + bundle.getString("content").toString()
                            + ",extra:" + bundle.getString("extra").toString()
                )
            }
            1 -> {
                Logger2.log(
                    "PushMessageHandler",
                    "push_service_start_success:" + bundle.getString("push_uid").toString()
                )
            }
            2 -> {
                Logger2.log(
                    "PushMessageHandler",
                    "push_service_conn_status_change:" + bundle.getBoolean("conn_status")
                        .toString()
                )
            }
            3 -> {
                Logger2.log(
                    "PushMessageHandler", "receive_custom_message:" + bundle.getString("id")
                        .toString() + ",description:" + bundle.getString("description")
                        .toString() + ",content:" + bundle.getString("content").toString()
                )
            }
            4 -> {
                Logger2.log(
                    "PushMessageHandler", "receive_notice_bar_message:" + bundle.getString("id")
                        .toString() + ",description:" + bundle.getString("description")
                        .toString() + ",content:" + bundle.getString("content")
                        .toString() + ",extra:" + bundle.getString("extra").toString()
                )
            }
            5 -> {
                Logger2.log(
                    "PushMessageHandler",
                    "notice_bar_click:clickMsgId -- " + bundle.getString("id")
                        .toString() + ",item:" + bundle.getInt("item")
                        .toString() + "，description:" + bundle.getString("description")
                        .toString() + ",content:" + bundle.getString("content")
                        .toString() + ",extra:" + bundle.getString("extra").toString()
                )
            }
        }
        // Exceptions from the formatter or logger are caught and discarded, so they never reach
        // the caller of dealWith; the event-specific line above is already written by then.
        try {
            Logger2.log("PushMessageHandler", PushBundleFormatter.format(bundle))
        } catch (e: Exception) {
        }
    }
}
