/*
 * Shows a mixed list of transfer entries, where each entity's itemType picks the layout registered
 * in init. Header rows bind nothing, and file rows show a name, an upload time and an icon chosen
 * by file_type. The no-data and error rows reveal their container on a white background. The error
 * row's refresh view posts true on the "ink_list_update" MessageBus channel and leaves the reload
 * to whoever listens there.
 */
package com.syronix.iot.union.ui.ink.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.WatchFileList
import com.syronix.iot.union.zoomimagelib2.R
import app.time.TimeFormatter
import app.ui.util2.DensityUtils
import app.event.bus.MessageBus

class InkTransferAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Maps each type code to its row layout, and convert below switches on the same codes.
     */
    init {
        addItemType(TYPE_HEAD, R.layout.item_ink_transfer_head)
        addItemType(TYPE_FILE, R.layout.item_ink_transfer_view)
        addItemType(TYPE_NO_DATA, R.layout.layout_page_no_data_common)
        addItemType(TYPE_ERROR, R.layout.layout_page_network_error_common)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TYPE_HEAD -> {
            }
            TYPE_FILE -> {
                // Skips binding when an entity reports TYPE_FILE but is not an InkTransferItem.
                if (item is InkTransferItem) {
                    holder.setText(R.id.tv_name, item.data?.file_name ?: "")
                    // When data is null, the name is set empty and the date view is left as it
                    // was.
                    item.data?.let { holder.setText(R.id.tv_date, "${TimeFormatter.formatStampPattern(it.time, "yyyy-MM-dd HH:mm")} 上传") }
                    val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
                    // A missing file_type becomes an empty string and, like any unlisted code,
                    // leaves the icon unchanged. Codes "1" and "2" set the same drawable.
                    when (item.data?.file_type ?: "") {
                        "1" -> {
                            ivIcon.setImageResource(R.drawable.icon_ink_word)
                        }
                        "2" -> {
                            ivIcon.setImageResource(R.drawable.icon_ink_word)
                        }
                        "3" -> {
                            // The corner radius is 4dp converted to pixels for the current screen
                            // density.
                            ImageLoaderUtils.loadRoundedImage(context, item.data?.url, R.drawable.icon_ink_image, DensityUtils.dpToPx(context,4f),ivIcon)
                        }
                        else -> {

                        }
                    }

                }
            }
            TYPE_NO_DATA -> {
                if (item is InkTransferNoData) {
                    val clNoData = holder.getView<ConstraintLayout>(R.id.cl_no_data)
                    clNoData.visibility = View.VISIBLE
                    clNoData.setBackgroundColor(context.resources.getColor(com.baidu.netdisk.R.color.white))
                }
            }
            TYPE_ERROR -> {
                if (item is InkTransferServerError) {
                    val clNetworkError = holder.getView<ConstraintLayout>(R.id.cl_network_error)
                    clNetworkError.visibility = View.VISIBLE
                    clNetworkError.setBackgroundColor(context.resources.getColor(com.baidu.netdisk.R.color.white))
                    // The listener is replaced on every bind, so each tap posts once.
                    holder.getView<ConstraintLayout>(R.id.tv_refresh).setOnClickListener {
                        MessageBus.get("ink_list_update").post(true)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * itemType is fixed per class, which is how each wrapper selects its layout.
     */
    data class InkTransferItem(var data: WatchFileList?) : MultiItemEntity {
        override val itemType: Int = TYPE_FILE
    }

    data class InkTransferNoData(var data: String?) : MultiItemEntity {
        override val itemType: Int = TYPE_NO_DATA

    }

    data class InkTransferServerError(var data: String?) : MultiItemEntity {
        override val itemType: Int = TYPE_ERROR
    }

    /**
     * These type codes are shared by the wrappers, init and convert, and each must stay distinct
     * for the layout lookup to work.
     */
    companion object {
        var TYPE_HEAD = 1

        var TYPE_FILE = 2

        var TYPE_NO_DATA = 3

        var TYPE_ERROR = 4
    }
}
