/*
 * Binds one SMS entry into a list row: its content, phone number and a time label. It then picks
 * padding and background from the row's adapter position so the rows form a rounded card. count is
 * given at construction and is used only to find the row with the rounded bottom.
 */
package com.syronix.iot.union.ui.watch.view

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.time.TimeFormatter
import app.ui.util2.DensityUtils
import watch.contact.avatar.setPaddingTop
import com.syronix.iot.union.databinding.ItemSmsBinding
import com.syronix.iot.union.mid.app_api.bean.SmsListCell
import com.syronix.iot.union.zoomimagelib2.R

class SmsItemHolder(
    private val view: ItemSmsBinding,
    private val count:Int
) :  RecyclerView.ViewHolder(view.root){
    fun bind(data: SmsListCell) {
        view.tvContent.apply {
            text = data.sms_content
        }
        view.tvPhone.apply {
            text = data.phone_no
        }
        view.tvTime.apply {
            // Times within the current year show only month and day. Older times use the full date
            // format.
            text = if (TimeFormatter.isThisYear(data.sms_time)) {
                TimeFormatter.formatMonthDay(data.sms_time)
            } else {
                TimeFormatter.formatDate(data.sms_time)
            }
        }
        // First item gets top spacing and rounded top corners, the item at count-2 rounded bottom corners
        when(adapterPosition){
            // Branches are tested in order, so with count 2 the row at position 0 matches here
            // first and gets the top shape, not the bottom one.
            0->{
                view.root?.setPaddingTop(DensityUtils.dpToPx(view.root.context,18.0f))
                view.root.setBackgroundResource(R.drawable.rect_white_top_8dp)
            }
            count-2->{
                view.root?.setPaddingTop(0)
                view.root.setBackgroundResource(R.drawable.rect_white_bottom_8dp)
            }
            else->{
                view.root?.setPaddingTop(0)
                view.root.setBackgroundColor(Color.WHITE)

            }
        }
    }

}
