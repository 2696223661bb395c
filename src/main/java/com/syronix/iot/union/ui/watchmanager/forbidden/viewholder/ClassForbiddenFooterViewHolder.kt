/*
 * Builds the footer text that says what the watch still allows during a ban, with one clause for
 * each Content permission flag equal to 1. It also wires the add button to the given callback.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.Content
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.zoomimagelib2.R

import app.ui.click2.ThrottledClickListener

class ClassForbiddenFooterViewHolder(private val view: View) :
    RecyclerView.ViewHolder(view) {

    private val descriptionText: TextView = itemView.findViewById(R.id.tv_forbidden_desc)
    private val addForbiddenButton: IconTextBottomView = itemView.findViewById(R.id.tv_add_forbidden)

    fun setData(
        content: Content?,
        addForbiddenCallback: () -> Unit
    ) {
        // With null content, the text and the click listener from an earlier bind stay as they
        // were.
        if (content == null) {
            return
        }
        // The base phrase comes first, then the optional clauses in a fixed order
        // (canContactParent, canUsePisearch, canUseSport), then a closing phrase about rejecting
        // all calls.
        val sb = StringBuilder("禁用时间范围手表仅可查看时间，拨打紧急电话，")
        if (content.canContactParent == 1) {
            sb.append("拨打家长电话，")
        }
        if (content.canUsePisearch == 1) {
            sb.append("使用扫词翻译，")
        }
        if (content.canUseSport == 1) {
            sb.append("使用运动功能，")
        }
        sb.append("同时拒接所有电话")
        descriptionText.text = sb.toString()

        // Each bind replaces the previous listener, so only the latest callback fires.
        addForbiddenButton.setOnClickListener(ThrottledClickListener {
            addForbiddenCallback()
        })
    }
}
