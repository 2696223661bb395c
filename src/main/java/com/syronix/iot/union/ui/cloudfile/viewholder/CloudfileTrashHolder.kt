/*
 * Grid holder for cloud files in the trash. It binds like the base holder with the check and pick
 * indicators always off, and fills the top label with a countdown to expiry computed from the
 * update time.
 */
package com.syronix.iot.union.ui.cloudfile.viewholder

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.zoomimagelib2.R
import java.util.Date

class CloudfileTrashHolder : CloudfileViewHolder {

    companion object {
        fun create(parent: ViewGroup, handler: Handler?): CloudfileTrashHolder {
            return CloudfileTrashHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_cloudfile_grid, parent, false),
                handler
            )
        }
    }

    constructor(view: View, handler: Handler?) : super(view, handler)

    override fun bind(cloudfile: Cloudfile, checkMode: Boolean, pickMode: Boolean) {
        super.bind(cloudfile, false, false)
        topView.text = cloudfile.updateTime?.let { formatExpireText(it.toLong()) }
    }

    // 从更新时间起算，10 天后过期
    fun formatExpireText(time: Long): String {
        // Drops the sub-second part and treats time as milliseconds. days counts whole elapsed
        // days, rounded down: 3.5 days ago gives days 3 and a text of 7 days left, while 10 or
        // more days gives the expires-today text.
        val date1 =
            Date((time.toDouble() / 1000.0).toLong() * 1000)
        val date2 = Date()
        val diff = date2.time - date1.time
        val days = (diff / (1000 * 60 * 60 * 24)).toInt()
        return if (days >= 10) {
            "今天过期"
        } else {
            val expireDays = 10 - days
            "${expireDays}天后过期"
        }
    }

}
