/*
 * Lists PadAppInfo entries, optionally mixed with text header rows, in one multi-type adapter with
 * the library's load-more support. Rows are AppItem or HeaderItem wrappers whose types are matched
 * against the layouts registered in init. convert gives every row the grouped rounded background,
 * then sends app rows to bindAppItem and every other type to the header binding. Each binding runs
 * only when the wrapper's class also matches.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.zoomimagelib2.R
import app.adapter.corner.RoundCornerAdapterHelper
import app.ui.util2.formatSize

class MachineGreenAppListAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data = null),
    LoadMoreModule {

    /**
     * Read when a row is tapped, not at bind time, so a listener set after rows are drawn still
     * receives taps.
     */
    private var onItemClickListener: ((app: PadAppInfo) -> Unit)? = null

    fun setOnItemClickListener(listener: ((app: PadAppInfo) -> Unit)?) {
        this.onItemClickListener = listener
    }
    /**
     * These are vars. Each wrapper takes the value current when it is built, and the adapter's
     * layouts take the value current at construction, so both must agree.
     */
    companion object {
        var appItemType = 1
        var headerItemType = 0
    }
    data class HeaderItem(
        var descStr: String,
    ) : MultiItemEntity {
        override val itemType: Int = headerItemType

        override fun toString(): String = "Header(descStr=$descStr)"
    }
    data class AppItem(
        var data: PadAppInfo?,
    ) : MultiItemEntity {
        override val itemType: Int = appItemType

        override fun toString(): String = "ListData(data=$data)"
    }
    init {
        addItemType(appItemType, R.layout.item_green_app)
        addItemType(headerItemType, R.layout.item_green_app_header)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        with(RoundCornerAdapterHelper) { setGroupItemBackground(holder.itemView, holder) }
        if (item.itemType == appItemType) {
            if (item is AppItem) {
                bindAppItem(holder, item.data)
            }
        } else {
            if (item is HeaderItem) {
                bindHeaderItem(holder, item.descStr)
            }
        }
    }

    /**
     * Returns before touching any view when info is null. Glide caches both the source and the
     * decoded icon on disk and shows the default icon while loading and on failure.
     */
    fun bindAppItem(holder: BaseViewHolder, info: PadAppInfo?) {
       if (info == null) {
           return
       }
        val iconView = holder.getView<ImageView>(R.id.iv_icon)
        Glide
            .with(iconView)
            .load(info.icon)
            .placeholder(R.drawable.src_app_center_icon_default)
            .error(R.drawable.src_app_center_icon_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(iconView)

        // An empty name or summary clears the field, so a recycled view does not keep the
        // previous row's text.
        if (!TextUtils.isEmpty(info.name)) {
            holder.setText(R.id.tv_name, info.name)
        } else {
            holder.setText(R.id.tv_name, "")
        }
        if (!TextUtils.isEmpty(info.summary)) {
            holder.setText(R.id.tv_summary, info.summary)
        } else {
            holder.setText(R.id.tv_summary, "")
        }
        holder.getView<TextView>(R.id.tv_app_size).text = formatSize(info.apkSize)
        // The listener is replaced on each bind, so a recycled row reports the app it currently
        // shows.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(info)
        }
    }

    private fun bindHeaderItem(holder: BaseViewHolder, desc: String) {
        holder.setText(R.id.tv_desc, desc)
    }
}
