/*
 * Logs push service events handed over as a Bundle. The event_type value selects which fields are
 * read and written to the log under the PushMessageHandler tag; nothing else is done with them.
 */
package app.push

import android.content.Context
import android.os.Bundle
import app.log.init.Logger

class PushEventLogger:PushInitCallback{
    override fun onInit(bundle: Bundle, context: Context) {
        // A missing event_type reads as 0 and is logged as a notice-bar event. Values outside 0 to
        // 5 log nothing.
        when (bundle.getInt("event_type")) {
            // Missing string fields appear as null in the log text.
            0 -> Logger.info(
                "PushMessageHandler",
                "notice_bar,title:${bundle.getString("title")},content:${bundle.getString("content")},extra:${
                    bundle.getString(
                        "extra"
                    )
                }"
            )

            1 -> Logger.info(
                "PushMessageHandler",
                "push_service_start_success:${bundle.getString("push_uid")}"
            )

            // A missing conn_status reads as false.
            2 -> Logger.info(
                "PushMessageHandler",
                "push_service_conn_status_change:${bundle.getBoolean("conn_status")}"
            )

            3 -> Logger.info(
                "PushMessageHandler",
                "receive_custom_message:${bundle.getString("id")},description:${
                    bundle.getString(
                        "description"
                    )
                },content:${bundle.getString("content")}"
            )

            4 -> Logger.info(
                "PushMessageHandler",
                "receive_notice_bar_message:${bundle.getString("id")},description:${
                    bundle.getString("description")
                },content:${
                    bundle.getString("content")
                },extra:${bundle.getString("extra")}"
            )

            // item is read as an int, so a missing value logs as 0.
            5 -> Logger.info(
                "PushMessageHandler",
                "notice_bar_click:clickMsgId -- ${
                    bundle.getString("id")
                },item:${bundle.getInt("item")}，description:${bundle.getString("description")},content:${
                    bundle.getString(
                        "content"
                    )
                },extra:${bundle.getString("extra")}"
            )
        }
    }

}
