/*
 * Shows one selectable option in a feedback form list. A tap sends the item's layout position and
 * the holder's feedbackType to the view model, and bind reads the stored index back to pick
 * highlight or plain colours.
 */
package com.syronix.iot.union.ui.feedback.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackSubmitViewModel
import com.syronix.iot.union.zoomimagelib2.R

class FeedBackTypeHold(private val viewModel: FeedBackSubmitViewModel?, private val feedbackType: Int, view: View):RecyclerView.ViewHolder(view) {
    private val textView: TextView = view.findViewById(R.id.tv_equipment)
    private var selectedPosition = -1
    init {
        textView.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(view: View) {
        viewModel?.selectOption(layoutPosition,feedbackType)
    }

    fun bind(content: String) {
        textView.text = content
        // feedbackType 1 reads the device-model index and every other value reads the
        // feedback-type index, so one holder class serves both option lists.
        selectedPosition = if (feedbackType == 1) {
            viewModel!!.getDeviceModelIndex()
        } else {
            viewModel!!.getFeedbackTypeIndex()
        }

        val textColorStrId: Int
        val backgroundColorStrId: Int
        // Colours are set only in bind, so a new selection appears after the item is bound again.
        if (selectedPosition == layoutPosition) {
            textColorStrId = R.color.text_color_theme_ff5528
            backgroundColorStrId = R.color.background_color_16fe4600
        } else {
            textColorStrId = R.color.text_color_141414
            backgroundColorStrId = com.baidu.netdisk.R.color.white
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, textColorStrId))
        textView.setBackgroundColor(ContextCompat.getColor(textView.context, backgroundColorStrId))
    }

}
