/*
 * Renders one call-log row: bind stores the record, then derives the caller icon, the displayed
 * name, a status text with a call-type prefix, a relative start time, and the name and status
 * colors. The caller profile type steers most of these. With type 0 the callee's name is shown,
 * with 1 the caller's, and any other value shows no name and no status. The click listener is
 * registered once in init and reads the stored record, so bind must run before the row can be
 * tapped.
 */
package com.syronix.iot.union.ui.audiocall.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.zoomimagelib2.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChildCallLogViewHolder(
    itemView: View,
    private val parentId: Long,
    private val handleClickChildCallLog: (CallLog) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Replaced on every bind; the listener reads it at click time, so a click reports the record
     * from the latest bind.
     */
    private lateinit var callLog: CallLog

    /**
     * Each holder has its own formatters, using the default locale and time zone; formatCallTime
     * compares their outputs as strings.
     */
    private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    private val statusIcon: ImageView = itemView.findViewById(R.id.iv_status)
    private val nameText: TextView = itemView.findViewById(R.id.tv_name)
    private val statusText: TextView = itemView.findViewById(R.id.tv_status)
    private val dateText: TextView = itemView.findViewById(R.id.tv_date)

    init {
        itemView.setOnClickListener(ThrottledClickListener { handleClickChildCallLog.invoke(callLog) })
    }

    @SuppressLint("SetTextI18n")
    fun bind(callLog: CallLog) {

        this.callLog = callLog

        val fromProfile = callLog.fromProfile?.type // 己方发起或由对方发起

        //1.根据主叫方，判断显示图片
        val fromId = callLog.fromId
        // Every status maps to the same drawable, so the icon depends only on whether parentId
        // placed the call; otherwise resource id 0 is passed.
        val iconId: Int? = if (parentId == fromId) {
            when (callLog.status) {
                else -> R.drawable.ic_calling_party
            }
        } else null
        statusIcon.visibility = View.VISIBLE
        statusIcon.setImageResource(iconId ?: 0)

        //2.根据呼叫方式，判断显示名称
        val name: String? = if (fromProfile == 0) callLog.toProfile?.name
        else if (fromProfile == 1) callLog.fromProfile?.name
        else null
        // Null when the profile type is neither 0 nor 1, or when the chosen profile or its name is
        // null.
        nameText.text = name
        //3.根据呼叫方式，判断显示状态
        val status: String? = if (fromProfile == 0) {
            when (callLog.status) {
                CallLog.STATUS_CALLED_PARTY_TIMEOUT, CallLog.STATUS_CALLED_PARTY_BUSY -> "已取消"
                CallLog.STATUS_CALLED_PARTY_CANCEL -> "对方已拒绝"
                CallLog.STATUS_CALLING_PARTY_CANCEL -> "已取消"
                // A null callTime counts as 0 and so shows the zero-duration text.
                CallLog.STATUS_CALLED_PARTY_ACCEPT -> formatDuration(callLog.callTime ?: 0)
                else -> null
            }
        } else if (fromProfile == 1) {
            when (callLog.status) {
                CallLog.STATUS_CALLED_PARTY_TIMEOUT, CallLog.STATUS_CALLED_PARTY_BUSY -> "未接来电"
                CallLog.STATUS_CALLED_PARTY_CANCEL -> "已拒绝"
                CallLog.STATUS_CALLING_PARTY_CANCEL -> "未接来电"
                CallLog.STATUS_CALLED_PARTY_ACCEPT -> formatDuration(callLog.callTime ?: 0)
                else -> null
            }
        } else null
        //添加通话类型前缀
        val statusPrefix = when (callLog.type) {
            0 -> "[语音] "
            1 -> "[视频] "
            2 -> "[电话] "
            else -> ""
        }
        // A call type outside 0 to 2 gets no prefix, and a null status leaves only the prefix, so
        // a voice call with an unlisted status shows just the voice tag.
        statusText.text = statusPrefix + (status ?: "")
        // A null start time sets null text, which clears a value left from a recycled row.
        dateText.text = callLog.callStartTime?.let { formatCallTime(it) }
        //根据呼叫方式，判断显示颜色
        @ColorRes var nameColorResId: Int = R.color.text_color_141414
        @ColorRes var statusColorResId: Int = R.color.text_color_e55e3a
        if (fromProfile == 0) {
            when (callLog.status) {
                CallLog.STATUS_CALLED_PARTY_CANCEL -> nameColorResId = R.color.text_color_e55e3a
            }
        }
        if (fromProfile == 1) {
            val isBlack = when (callLog.status) {
                CallLog.STATUS_CALLED_PARTY_TIMEOUT, CallLog.STATUS_CALLED_PARTY_BUSY -> false
                CallLog.STATUS_CALLED_PARTY_CANCEL -> false
                CallLog.STATUS_CALLING_PARTY_CANCEL -> false
                CallLog.STATUS_CALLED_PARTY_ACCEPT -> true
                else -> true
            }
            if (isBlack == false) {
                nameColorResId = R.color.text_color_e55e3a
            }
        }
        // Only STATUS_CALLED_PARTY_CANCEL gets the highlight status color, in either direction.
        // Every other status, and any unknown profile type, gets grey, so every branch here
        // overwrites the initial value.
        if (fromProfile == 0) {
            val isMiss = when (callLog.status) {
                CallLog.STATUS_CALLED_PARTY_TIMEOUT, CallLog.STATUS_CALLED_PARTY_BUSY -> false
                CallLog.STATUS_CALLED_PARTY_CANCEL -> true
                CallLog.STATUS_CALLING_PARTY_CANCEL -> false
                CallLog.STATUS_CALLED_PARTY_ACCEPT -> false
                else -> false
            }
            if (isMiss == true) {
                statusColorResId = R.color.text_color_e55e3a
            } else {
                statusColorResId = R.color.text_color_999999
            }
        } else if (fromProfile == 1) {
            val isMiss = when (callLog.status) {
                CallLog.STATUS_CALLED_PARTY_TIMEOUT, CallLog.STATUS_CALLED_PARTY_BUSY -> false
                CallLog.STATUS_CALLED_PARTY_CANCEL -> true
                CallLog.STATUS_CALLING_PARTY_CANCEL -> false
                CallLog.STATUS_CALLED_PARTY_ACCEPT -> false
                else -> false
            }
            if (isMiss == true) {
                statusColorResId = R.color.text_color_e55e3a
            } else {
                statusColorResId = R.color.text_color_999999
            }
        } else {
            statusColorResId = R.color.text_color_999999
        }
        // Both colors are set on every bind, so a recycled row never keeps the previous record's
        // colors.
        nameText.setTextColor(
            ContextCompat.getColor(
                nameText.context,
                nameColorResId
            )
        )
        statusText.setTextColor(
            ContextCompat.getColor(
                statusText.context,
                statusColorResId
            )
        )
    }

    /**
     * 格式化呼叫记录的时间
     */
    private fun formatCallTime(timestamp: Long): String {
        val currentDate = dateFormat.format(Date())
        // Yesterday is now minus exactly 24 hours. The year is also checked because MM-dd alone
        // would match the same day in another year. Both reference days come from the clock at
        // bind time.
        val yesterdayDate = dateFormat.format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))
        val time = timeFormat.format(Date(timestamp))
        val dayDate = dateFormat.format(Date(timestamp))

        return when {
            //1.今天
            dayDate == currentDate && yearFormat.format(Date(timestamp)) == yearFormat.format(Date()) -> {
                "今天 $time"
            }
            //2.昨天
            dayDate == yesterdayDate && yearFormat.format(Date(timestamp)) == yearFormat.format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)) -> {
                "昨天 $time"
            }
            else -> {
                //3.同一年而不同天 "MM-dd HH:mm"
                //4.不同年 "YYYY-MM-dd HH:mm"
                val currentYear = yearFormat.format(Date())
                val dayYear = yearFormat.format(Date(timestamp))
                // Older calls show MM-dd HH:mm within the current year, and otherwise the year is
                // joined in front with a hyphen.
                if (dayYear == currentYear) {
                    "$dayDate $time"
                } else {
                    "$dayYear-$dayDate $time"
                }
            }
        }
    }

    /**
     * 格式化呼叫记录的时长
     */
    private fun formatDuration(seconds: Int): String {
        // Zero or negative input gives the zero-seconds text. Otherwise zero-valued units are left
        // out, so 3725 gives 1 hour 2 minutes 5 seconds and 3600 gives only 1 hour.
        return if (seconds > 0) {
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val seconds = seconds % 60
            val builder = StringBuilder()
            if (hours > 0) builder.append("${hours}小时")
            if (minutes > 0) builder.append("${minutes}分钟")
            if (seconds > 0) builder.append("${seconds}秒")
            builder.toString()
        } else {
            "0秒"
        }
    }
}
