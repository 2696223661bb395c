package com.syronix.iot.union.ui.machine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppTag
import com.syronix.iot.union.mid.app_api.bean.TodoApp
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import app.adapter.corner.RoundCornerAdapterHelper.setGroupItemBackground
import app.common.log.Logger2
import app.device.control.nav.machine.MachineFragmentUtil
import app.time.TimeFormatter
import app.ui.util2.dp2px
import app.util2.hide
import app.util2.show

class MachineDownloadAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    companion object {
        /**
         * Registered in init, and read by each item's itemType when the item is created.
         */
        var todoItemType = 1
        var emptyItemType = 0
    }

    init {
        addItemType(todoItemType, R.layout.item_machine_download_view)
        addItemType(emptyItemType, R.layout.item_machine_download_empty)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            todoItemType -> {
                if (item is TodoAppItem) {
                    bindTodoItem(holder, item.app)
                }
            }
            else -> {
                if (item is EmptyItem) {
                    bindEmptyItem(holder, item.isHide)
                }
            }
        }
    }

    fun bindTodoItem(holder: BaseViewHolder, app: TodoApp?) {
        // A null app returns before anything is touched, so a reused row keeps its previous
        // content.
        if (app == null) return

        if (app.isHide) {
            holder.itemView.hide()
        } else {
            holder.itemView.show()
        }
        // The cast requires the item layout's root to be a RoundConstraintLayout; any other root
        // throws ClassCastException.
        this.setGroupItemBackground(
            holder.itemView as RoundConstraintLayout,
            holder
        )
        if (!TextUtils.isEmpty(app.name)) {
            holder.setText(R.id.tv_name, app.name)
        }

        // 时间
        holder.setText(
            R.id.tv_time, TimeFormatter.formatStampCn(
                app.time,
                "yyyy-MM-dd HH:mm:ss"
            )
        )
        ImageLoaderUtils.loadRoundedImage(holder.itemView.context, app.icon, R.drawable.src_app_center_icon_default, holder.itemView.context.dp2px(10f), holder.getView<ImageView>(R.id.iv_icon))

        // A null riskTags list skips bindTags entirely, while an empty list hides the tag area.
        app.riskTags?.let {
            bindTags(holder, it)
        }
    }

    fun bindEmptyItem(holder: BaseViewHolder, hide: Boolean) {
        if (hide) {
            holder.itemView.hide()
        } else {
            holder.itemView.show()
        }
    }

    fun bindTags(holder: BaseViewHolder, tags: List<AppTag>) {
        val tagsWrap = holder.getView<View>(R.id.cl_tags)
        val flowHelper = holder.getView<View>(R.id.flow_tags)
        val tagSpacer = holder.getView<View>(R.id.tag_spacer)

        tagsWrap.apply {
            // The return leaves bindTags itself, not just the apply block, after the spacer has
            // replaced the tag area.
            if (tags.isEmpty()) {
                Logger2.log("MachineDownloadAdapter", "no tag!!!")
                visibility = View.GONE
                tagSpacer.visibility = View.VISIBLE
                return
            }
            visibility = View.VISIBLE
            tagSpacer.visibility = View.GONE
            val tagIds = IntArray(tags.size)

            with(flowHelper as Flow) {
                // Views the Flow referenced from an earlier bind are removed from both the Flow
                // and the container, so a reused row does not pile up tags.
                referencedIds.forEach {
                    val tag = (tagsWrap as ConstraintLayout).findViewById<View>(it)
                    if (tag != null) {
                        removeView(tag)
                        tagsWrap.removeView(tag)
                    }
                }
                // Each new view is added to both the container and the Flow, and its id is
                // recorded at its index; with three tags, tagIds holds three ids in tag order.
                tags.forEachIndexed { index, tag ->
                    val view = MachineFragmentUtil.createTagView(this@MachineDownloadAdapter.context, tag, R.dimen.text_size_8sp, 4f)
                    tagIds[index] = view.id
                    (tagsWrap as ConstraintLayout).addView(view)
                    addView(view)
                }
                // Storing the recorded ids makes the Flow lay out these views, and lets the next
                // bind find them for removal.
                referencedIds = tagIds
                invalidate()
            }
        }

    }

    /**
     * Carries only the hide flag for the empty-state row; bindEmptyItem shows or hides that row's
     * view from it.
     */
    data class EmptyItem(
        var isHide: Boolean = false
    ) : MultiItemEntity {
        override val itemType: Int = emptyItemType

        override fun toString(): String = "Empty(isHide=$isHide)"
    }

    data class TodoAppItem(
        var app: TodoApp?,
    ) : MultiItemEntity {
        override val itemType: Int = todoItemType

        override fun toString(): String = "ListData(data=$app)"
    }
}
