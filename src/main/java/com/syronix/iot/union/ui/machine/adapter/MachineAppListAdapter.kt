/*
 * Lists apps in a multi-type list. ListData rows show an app's name and rounded icon, and
 * EmptyData rows show the no-app text. Each entity takes its type from the companion values, the
 * init block maps those types to layouts, and convert binds a row only when its type and its class
 * agree.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import app.adapter.corner.RoundCornerAdapterHelper.setGroupItemBackground
import app.device.config.DeviceLookup
import app.device.config.isAxxFamilyDevice
import app.ui.util2.DensityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadAppControl
import com.syronix.iot.union.zoomimagelib2.R

class MachineAppListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    /**
     * App rows use type 1 and empty rows use type 0. The setters are private, and each entity
     * copies its value when it is created.
     */
    companion object {
        var appItemType: Int = 1
            private set

        var emptyItemType: Int = 0
            private set
    }

    init {
        addItemType(appItemType, R.layout.item_machine_list_view)
        addItemType(emptyItemType, R.layout.item_machine_download_empty)
    }

    /**
     * Equality and hash depend only on the wrapped control, so two wrappers of equal controls
     * count as the same item.
     */
    class ListData(var control: PadAppControl?) : MultiItemEntity {
        override val itemType: Int = appItemType

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListData) return false

            if (control != other.control) return false

            return true
        }

        override fun hashCode(): Int {
            return control?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ListData(data=$control)"
        }
    }

    /**
     * Compared by its text, although binding never shows that text.
     */
    class EmptyData(var empty: String) : MultiItemEntity {
        override val itemType: Int = emptyItemType

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmptyData) return false

            if (empty != other.empty) return false

            return true
        }

        override fun hashCode(): Int {
            return empty.hashCode()
        }

        override fun toString(): String {
            return "Empty(empty=$empty)"
        }
    }

    /**
     * An item whose itemType and class do not match is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (item.itemType == appItemType) {
            if (item is ListData) {
                this.bindAppItem(holder, item.control)
            }
        } else {
            if (item is EmptyData) {
                this.bindEmptyItem(holder)
            }
        }
    }

    fun bindAppItem(holder: BaseViewHolder, control: PadAppControl?) {
        // A null control leaves the row as it is.
        if (control == null) {
            return
        }
        val itemView = holder.itemView
        setGroupItemBackground(itemView, holder)
        // Row height is set to 76 dp when isAxxFamilyDevice is true for the current device and to
        // 68 dp otherwise, converted to pixels. This happens only when the params are margin
        // params.
        if (itemView.layoutParams is ViewGroup.MarginLayoutParams) {
            itemView.layoutParams.height = DensityUtils.dpToPx(
                itemView.context,
                if (isAxxFamilyDevice(DeviceLookup.instance.getCurrentDevice())) 76f else 68f
            )
        }
        // An empty name clears the text, so the row does not keep a recycled view's old name.
        if (!TextUtils.isEmpty(control.appName)) {
            holder.setText(R.id.tv_name, control.appName)
        } else {
            holder.setText(R.id.tv_name, "")
        }
        // The icon gets a 10 dp corner radius converted to pixels and uses the default app-center
        // drawable as its placeholder.
        ImageLoaderUtils.loadCornerImageWithPlaceholder(
            holder.itemView.context, control.icon, R.drawable.src_app_center_icon_default, DensityUtils.dpToPx(holder.itemView.context,10f),
            holder.getView(R.id.iv_icon)
        )
    }

    private fun bindEmptyItem(holder: BaseViewHolder) {
        // The text comes from the no_app string, not from the EmptyData value.
        holder.setText(R.id.tv_name, holder.itemView.context.getString(R.string.no_app))
    }
}
