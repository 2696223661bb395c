/*
 * Binds the footer row of the scan list: it keeps references to its three text views, and
 * updateFooter recolors the keyword inside the help text and shows the no-device message only when
 * isCompleted is true, hiding it otherwise.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.zoomimagelib2.R

class FooterViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    //重新扫描
    val scanAgainView: TextView = itemview.findViewById(R.id.tv_scan_again)
    //未扫到设备帮助
    val helpView: TextView = itemview.findViewById(R.id.tv_scan_help)
    // 未扫到设备
    val noDeviceView: TextView = itemview.findViewById(R.id.tv_no_device_found)

    private fun highlightKeyword(wholeStr: String, keyword: String, color: Int): SpannableString {
        // The keyword must occur in wholeStr, or start is -1 and setSpan rejects the range; only
        // the last occurrence is colored, e.g. keyword "help" in "get help, help" spans indices 10
        // to 14.
        val start = wholeStr.lastIndexOf(keyword)
        val end = start + keyword.length
        val span = SpannableString(wholeStr)
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    fun updateFooter(isCompleted: Boolean) {
        Logger2.log("updateFooter:$isCompleted")


        // The help span is rebuilt from string and color resources on every call.
        val helpStr = helpView.context.getString(R.string.app_device_scan_help)
        val keywords = helpView.context.getString(R.string.app_device_scan_help_keywords)
        helpView.text = highlightKeyword(
            helpStr,
            keywords,
            ContextCompat.getColor(
                helpView.context,
                R.color.text_color_ff2a85ff
            )
        )

        if (isCompleted) {
            show(noDeviceView)
        } else {
            hide(noDeviceView)
        }
    }
}
