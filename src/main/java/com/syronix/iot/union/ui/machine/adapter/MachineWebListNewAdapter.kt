/*
 * Binds rows for one of two web lists, chosen by `viewType`. Type 0 shows `WebApplyItem` rows with
 * a time and an audit button. Type 1 shows `WebWhiteItem` rows whose allow-type tag and button
 * label depend on whether the firmware of the device found by `deviceId` is at least 3.9.0. Both
 * buttons report through `onItemClick`, passing `viewType` and the bound item, so `deviceId` and
 * the callback should be set before binding.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.mid.app_api.bean.WebApplyItem
import com.syronix.iot.union.mid.app_api.bean.WebWhiteItem
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import app.adapter.corner.RoundCornerAdapterHelper.setGroupItemBackground
import app.device.config.DeviceLookup
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.common.log.Logger2.logException
import app.common.log.Logger2.logWithTag
import app.time.TimeFormatter

class MachineWebListNewAdapter(val viewType: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        if (viewType == 0) R.layout.item_machine_net_list_sq_view else R.layout.item_machine_net_list_view,
        null
    ), LoadMoreModule {
    /**
     * Receives the list's `viewType` as the click type and the raw bound item. An exception thrown
     * by the callback is logged by the private wrapper below and not rethrown.
     */
    var onItemClick: ((Int, Any?) -> Unit)? = null
    private fun onItemClick(clickType: Int, obj: Any?) {
        try {
            onItemClick?.invoke(clickType, obj)
        } catch (e: Exception) {
            logException("web white onItemClick type=$clickType", e)
        }
    }

    /**
     * Looked up on every bind. If no device matches, `device` is null and the version checks run
     * with a null version.
     */
    var deviceId: Long = 0
    override fun convert(holder: BaseViewHolder, itemAny: Any) {
        var webApplyItem: WebApplyItem? = null
        var webWhiteItem: WebWhiteItem? = null
        if (itemAny is WebApplyItem) {
            webApplyItem = itemAny
        } else if (itemAny is WebWhiteItem) {
            webWhiteItem = itemAny
        }
        // Items of any other class are logged and left unbound, so a recycled view keeps its
        // previous contents.
        if (webApplyItem == null && webWhiteItem == null) {
            logWithTag("MachineWebListNewAdapter", "type error $itemAny")
            return
        }
        val device = DeviceLookup.findDeviceById(deviceId)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        // The name falls back to an empty string when the item's name is null.
        tvName.text = webApplyItem?.name ?: (webWhiteItem?.name ?: "")
        // url
        val tvUrl = holder.getView<TextView>(R.id.tv_url)
        // The URL field is picked by `viewType`, not by the item's class. A `WebWhiteItem` in a
        // type 0 list therefore gives null, and the URL view is hidden.
        val siteUrl = if (viewType == 0) {
            webApplyItem?.web_site
        } else {
            webWhiteItem?.website
        }

        if (siteUrl.isNullOrEmpty()) {
            hide(tvUrl)
        } else {
            tvUrl.text = siteUrl
            show(tvUrl)
        }

        val tvHighRiskTag = holder.getView<TextView>(R.id.tv_high_risk_tag)
        // Only `risk_level` 1 shows the tag; any other value, or a null item, hides it.
        val isHighRisk = if (viewType == 0) {
            webApplyItem?.risk_level == 1
        } else {
            webWhiteItem?.risk_level == 1
        }
        if (isHighRisk) {
            show(tvHighRiskTag)
        } else {
            hide(tvHighRiskTag)
        }

        //显示允许的类型标签
        if (viewType == 1) {
            val tvAllowTypeTag = holder.getView<TextView>(R.id.tv_allow_type_tag)
            val useNewApi = FirmwareVersion(device?.version) >= FirmwareVersion("3.9.0")
            if (useNewApi) {
                show(tvAllowTypeTag)
                // Status 3 means every URL under the host is allowed; any other status, or a null
                // item, shows the single-URL text.
                val showAll = webWhiteItem?.status == 3
                tvAllowTypeTag.text = if (showAll) {
                    holder.itemView.context.getString(R.string.web_control_all_urls_in_host_allowed)
                } else {
                    holder.itemView.context.getString(R.string.web_control_this_url_allowed)
                }
            } else {
                hide(tvAllowTypeTag)
            }
        }

        // Both row layouts must have a `RoundConstraintLayout` root, otherwise this cast throws a
        // `ClassCastException`.
        setGroupItemBackground(
            holder.itemView as RoundConstraintLayout,
            holder
        )

        when (viewType) {
            0 -> {
                val tvAudit = holder.getView<TextView>(R.id.tv_audit)
                val tvTime = holder.getView<TextView>(R.id.tv_time)
                val applyTime = webApplyItem?.time
                // A null apply time is formatted as 0L.
                tvTime.text = TimeFormatter.formatRelativeDateTime(applyTime?:0L, "yyyy-MM-dd", curYear = "MM-dd HH:mm")
                show(tvAudit)
                // The listener is set again on every bind, so a click always carries the item
                // currently shown in this recycled view.
                tvAudit.setOnClickListener(ThrottledClickListener {
                    onItemClick(viewType, itemAny)
                })
            }

            1 -> {
                val tvRemove = holder.getView<TextView>(R.id.tv_remove)
                // This is the same 3.9.0 check as above. Newer firmware labels the button as edit
                // and older firmware as remove, but both fire the same callback with `viewType` 1.
                val useNewApi = FirmwareVersion(device?.version) >= FirmwareVersion("3.9.0")
                tvRemove.text = if (useNewApi) {
                    holder.itemView.context.getString(R.string.web_control_edit)
                } else {
                    holder.itemView.context.getString(R.string.web_control_remove)
                }
                show(tvRemove)
                tvRemove.setOnClickListener(ThrottledClickListener {
                    onItemClick(viewType, itemAny)
                })
            }

            else -> {

            }
        }
    }
}
