/*
 * Binds a mixed RecyclerView list of four row kinds: homework tasks (type 1), a load-more row (2),
 * an AI teacher task header (3) and AI teacher tasks (4). Each row is wrapped in one of the nested
 * data classes, whose fixed itemType selects the layout registered in the constructor. convert
 * dispatches on itemType and, after an is-check, passes the wrapper's payload to a binder that
 * sets text, colours and visibility. Clicks leave through three host-set listener fields (task,
 * reward, load-more), and the header's top padding depends on which row comes before it in the
 * adapter's data.
 */
package com.syronix.iot.union.ui.home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.time.TimeFormatter
import app.ui.util2.DensityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.AITeacherTaskListData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkListData
import com.syronix.iot.union.ui.answer.customview.ParentTaskLoadView
import com.syronix.iot.union.zoomimagelib2.R

class ParentTaskListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The adapter starts with no data, and these type numbers must match the itemType values of
     * the nested item classes, because convert and the library choose layouts by them.
     */
    constructor() : super(null) {
        addItemType(1, R.layout.item_parent_task)
        addItemType(2, R.layout.item_parent_task_load_more)
        addItemType(3, R.layout.item_ai_teacher_task_header)
        addItemType(4, R.layout.item_ai_teacher_task)
    }

    /**
     * All three listeners are nullable and are called through ?.invoke, so a click does nothing
     * until the host sets the matching listener.
     */
    private var onTaskClickListener: ((DuxueHomeworkListData) -> Unit)? = null
    private var onRewardClickListener: ((DuxueHomeworkListData) -> Unit)? = null
    private var onLoadMoreClickListener: (() -> Unit)? = null

    /**
     * Used by the flower views: isReward true goes to the reward listener and false goes to the
     * task listener.
     */
    private fun dispatchHomeworkClick(data: DuxueHomeworkListData, isReward: Boolean) {
        if (isReward) {
            onRewardClickListener?.invoke(data)
        } else {
            onTaskClickListener?.invoke(data)
        }
    }

    fun setOnTaskClickListener(listener: (DuxueHomeworkListData) -> Unit) {
        onTaskClickListener = listener
    }

    /**
     * Takes a nullable function so the host can clear the load-more callback.
     */
    fun setOnLoadMoreClickListener(onLoadMoreClickListener: (() -> Unit)?) {
        this.onLoadMoreClickListener = onLoadMoreClickListener
    }

    fun setOnRewardClickListener(listener: (DuxueHomeworkListData) -> Unit) {
        onRewardClickListener = listener
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, and prints each larger unit once it or
     * any larger unit is non-zero, so inner zeros are kept. For example, 3725 gives "1小时2分钟5秒",
     * 86405 gives "1天0小时0分钟5秒", and a negative input is clamped to 0, giving "0秒".
     */
    private fun formatDuration(totalSeconds: Long): String {
        val totalSec = totalSeconds.coerceAtLeast(0L)

        val days = totalSec / 86400
        val hours = (totalSec % 86400) / 3600
        val minutes = (totalSec % 3600) / 60
        val seconds = totalSec % 60

        return buildString {
            if (days > 0) append("${days}天")
            // 小时不为0或天数大于0时，添加小时
            if (hours > 0 || days > 0) append("${hours}小时")
            // 分钟不为0或小时大于0时，添加分钟
            if (minutes > 0 || hours > 0 || days > 0) append("${minutes}分钟")
            // 总是添加秒
            append("${seconds}秒")
        }
    }

    /**
     * The lint check is suppressed because the time and focus labels are built by string
     * concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun convertHomework(holder: BaseViewHolder, homeworkData: DuxueHomeworkListData) {
        val tvTitle = holder.getView<TextView>(R.id.tv_task_title)
        val tvStatus = holder.getView<TextView>(R.id.tv_task_status)
        val tvTypeBadge = holder.getView<TextView>(R.id.tv_task_type_badge)
        val tvContent = holder.getView<TextView>(R.id.tv_task_content)
        val tvFrom = holder.getView<TextView>(R.id.tv_from)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvFocusScore = holder.getView<TextView>(R.id.tv_focus_score)
        val tvFlowerCountDesc = holder.getView<TextView>(R.id.tv_flower_count_desc)
        val ivStatusDot = holder.getView<ImageView>(R.id.iv_task_status_dot)
        val ivFlower = holder.getView<ImageView>(R.id.iv_flower)
        val ivRightGt = holder.getView<ImageView>(R.id.iv_right_gt)

        // The badge shows only for taskType 2 with a non-blank name; its text is still set when
        // hidden.
        val showTaskTypeBadge =
            homeworkData.taskType == 2 && !homeworkData.taskTypeName.isNullOrBlank()

        tvTitle.text = homeworkData.getDisplayTitle()
        tvTypeBadge.isVisible = showTaskTypeBadge
        tvTypeBadge.text = homeworkData.taskTypeName.orEmpty()

        val rvTaskStatus = holder.itemView.findViewById<View>(R.id.rv_task_status)
        // Status 2 and status 1 each get their own background and text colour pair, and any other
        // status falls to the default pair. The dot drawable below and convertAiTeacherTask use
        // the same three-way split.
        val (bgColorId, textColorId) = when (homeworkData.status) {
            2 -> R.color.bg_color_f3fcf8 to R.color.text_color_10c772
            1 -> R.color.bg_color_fff8ed to R.color.text_color_ffa317
            else -> R.color.background_color_f8f8f8 to R.color.text_color_A3A3A3 // 默认
        }

        rvTaskStatus.setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context, bgColorId)
        )
        tvStatus.setTextColor(
            ContextCompat.getColor(holder.itemView.context, textColorId)
        )
        tvStatus.text = homeworkData.statusName

        tvContent.text = homeworkData.content
        when (homeworkData.status) {
            2 -> ivStatusDot.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_parent_task_green_dot
                )
            )
            1 -> ivStatusDot.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_parent_task_orange_dot
                )
            )
            else -> ivStatusDot.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.ic_parent_task_gray_dot
                )
            )
        }

        tvFrom.text = homeworkData.createTypeName

        // A null timeCost or focusScore counts as 0, which hides its view.
        val timeCost = homeworkData.timeCost ?: 0L
        val focusScore = homeworkData.focusScore ?: 0

        if (timeCost > 0) {
            tvTime.visibility = View.VISIBLE
            tvTime.text = "用时 ${
                formatDuration(timeCost)
            }"
        } else {
            tvTime.visibility = View.GONE
        }

        if (focusScore > 0) {
            tvFocusScore.visibility = View.VISIBLE
            tvFocusScore.text = " | 专注力得分 ${focusScore}分"
        } else {
            tvFocusScore.visibility = View.GONE
        }

        // The 7.5dp top margin applies only when both time and focus score are shown; otherwise it
        // is reset to 0 because the holder is reused. Reassigning layoutParams makes the change
        // take effect.
        val llTimeAndFocus = holder.itemView.findViewById<LinearLayout>(R.id.ll_time_and_focus)
        val layoutParams = llTimeAndFocus.layoutParams as ConstraintLayout.LayoutParams
        if (timeCost > 0 && focusScore > 0) {
            layoutParams.topMargin = DensityUtils.dpToPx(holder.itemView.context, 7.5f)
        } else {
            layoutParams.topMargin = 0
        }
        llTimeAndFocus.layoutParams = layoutParams

        // The flower views stay only when flowerCount is non-zero (null counts as 0) and the row
        // is not both rewardStatus 1 and status 2. For example, 3 flowers with status 1 are shown,
        // while 3 flowers with rewardStatus 1 and status 2 are hidden. The early return also skips
        // setting the flower click listeners.
        if (!((homeworkData.flowerCount ?: 0) != 0 && !(homeworkData.rewardStatus == 1 && homeworkData.status == 2))) {
            ivFlower.visibility = View.GONE
            tvFlowerCountDesc.visibility = View.GONE
            ivRightGt.visibility = View.GONE
            return
        }
        ivFlower.visibility = View.VISIBLE
        tvFlowerCountDesc.visibility = View.VISIBLE
        // The red flower is used for status 2, and the grey one for any other status.
        ivFlower.setImageDrawable(
            ContextCompat.getDrawable(
                holder.itemView.context,
                if(homeworkData.status == 2) R.drawable.ic_red_flower else R.drawable.ic_gray_flower
            )
        )
        // The label is the count plus 朵, with rewardStatusName appended only for status 2. For
        // example, 3 flowers with status 1 read "3朵". flowerCount cannot be null here, because
        // null fails the check above.
        tvFlowerCountDesc.text = "${homeworkData.flowerCount.toString()}朵" + (if(homeworkData.status == 2) "${homeworkData.rewardStatusName ?: ""}" else "")
        // Past the early return, a status-2 row always has a rewardStatus other than 1, so the
        // arrow shows exactly when status is 2.
        ivRightGt.isVisible = homeworkData.rewardStatus != 1 && homeworkData.status == 2

        // 箭头可见时按领奖点击处理，否则按任务点击处理
        ivFlower.setOnClickListener {
            // Visibility is read when the click happens, not when the row is bound, so it follows
            // the arrow's current state.
            val isClickable = ivRightGt.isVisible
            dispatchHomeworkClick(homeworkData, isClickable)
        }
        tvFlowerCountDesc.setOnClickListener {
            val isClickable = ivRightGt.isVisible
            dispatchHomeworkClick(homeworkData, isClickable)
        }
        ivRightGt.setOnClickListener {
            val isClickable = ivRightGt.isVisible
            dispatchHomeworkClick(homeworkData, isClickable)
        }
    }

    /**
     * A null or non-positive stamp clears and hides the label. Otherwise TimeFormatter.isToday
     * chooses between the time-only string and the month-day-time string.
     */
    private fun convertAiTeacherHeader(holder: BaseViewHolder, updatedAt: Long?) {
        val tvUpdatedAt = holder.getView<TextView>(R.id.tv_ai_teacher_task_updated_at)
        if (updatedAt == null || updatedAt <= 0) {
            tvUpdatedAt.text = ""
            tvUpdatedAt.visibility = View.GONE
        } else {
            tvUpdatedAt.visibility = View.VISIBLE
            tvUpdatedAt.text = if (TimeFormatter.isToday(updatedAt)) {
                holder.itemView.context.getString(
                    R.string.ai_tutor_updated_today,
                    TimeFormatter.formatStampCn(updatedAt, "HH:mm")
                )
            } else {
                holder.itemView.context.getString(
                    R.string.ai_tutor_updated_date_time,
                    TimeFormatter.formatStampCn(updatedAt, "M月d日HH:mm")
                )
            }
        }
    }

    /**
     * The top padding is 0dp when the row directly before is a homework row (type 1) and 16dp
     * otherwise, while start, end and bottom padding are kept. At position 0, the index -1 makes
     * getOrNull return null, which gives 16dp.
     */
    private fun updateHeaderPadding(holder: BaseViewHolder) {
        val root = holder.getView<View>(R.id.rcl_ai_teacher_task_header_root)
        if (data.getOrNull(holder.adapterPosition - 1)?.itemType == 1) {
            val pl = DensityUtils.dpToPx(holder.itemView.context, 0f)
            root.setPaddingRelative(root.paddingStart, pl, root.paddingEnd, root.paddingBottom)
        } else {
            val pl = DensityUtils.dpToPx(holder.itemView.context, 16f)
            root.setPaddingRelative(root.paddingStart, pl, root.paddingEnd, root.paddingBottom)
        }
    }

    /**
     * The parameter data hides the adapter's own data list inside this method.
     */
    private fun convertAiTeacherTask(holder: BaseViewHolder, data: AITeacherTaskListData) {
        val tvTitle = holder.getView<TextView>(R.id.tv_task_title)
        val tvStatus = holder.getView<TextView>(R.id.tv_task_status)
        val tvContent = holder.getView<TextView>(R.id.tv_task_content)
        val ivStatusDot = holder.getView<ImageView>(R.id.iv_task_status_dot)
        val rvTaskStatus = holder.itemView.findViewById<View>(R.id.rv_task_status)
        tvTitle.text = data.subjectName.orEmpty()

        // A null count counts as 0. Status 2 shows the progress string with both total and correct
        // counts, and every other status shows only the total.
        val totalCount = data.totalCount ?: 0
        val correctCount = data.correctCount ?: 0
        tvContent.text = when (data.status) {
            2 -> holder.itemView.context.getString(
                R.string.ai_tutor_task_progress,
                totalCount,
                correctCount
            )
            else -> holder.itemView.context.getString(
                R.string.ai_tutor_total_num, totalCount
            )
        }
        val (bgColorId, textColorId) = when (data.status) {
            2 -> R.color.bg_color_f3fcf8 to R.color.text_color_10c772
            1 -> R.color.bg_color_fff8ed to R.color.text_color_ffa317
            else -> R.color.background_color_f8f8f8 to R.color.text_color_A3A3A3 // 默认
        }
        val context = holder.itemView.context
        rvTaskStatus.setBackgroundColor(
            ContextCompat.getColor(context, bgColorId)
        )
        tvStatus.setTextColor(
            ContextCompat.getColor(context, textColorId)
        )
        tvStatus.text = data.statusName.orEmpty()
        ivStatusDot.setImageDrawable(
            when (data.status) {
                2 -> ContextCompat.getDrawable(context, R.drawable.ic_parent_task_green_dot)
                1 -> ContextCompat.getDrawable(context, R.drawable.ic_parent_task_orange_dot)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_parent_task_gray_dot)
            }
        )
    }

    /**
     * Each branch binds only if the item really is the matching wrapper class; a mismatch leaves
     * the row unbound and its listeners unchanged.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when(item.itemType) {
            1 -> {
                if (item is HomeworkDataItem) {
                    convertHomework(holder, item.data)
                    // 设置 item 点击事件
                    holder.itemView.setOnClickListener {
                        onTaskClickListener?.invoke(item.data)
                    }
                }
            }
            2 -> {
                if (item is LoadMoreItem) {
                    holder.getView<ParentTaskLoadView>(R.id.loading_view).convert(item.status)
                    // The tap is ignored unless the item's status is Complete. Status is read when
                    // the click happens, so a later change to the same LoadMoreItem object takes
                    // effect.
                    holder.itemView.setOnClickListener {
                        if (item.status == ParentTaskLoadView.TYLoadMoreStatus.Complete) {
                            onLoadMoreClickListener?.invoke()
                        }
                    }
                }
            }
            3 -> {
                if (item is AITeacherTaskHeaderItem) {
                    convertAiTeacherHeader(holder, item.updatedAt)
                    updateHeaderPadding(holder)
                    // The header and AI teacher task rows clear the row click so they do not
                    // respond to taps.
                    holder.itemView.setOnClickListener(null)
                }
            }
            4 -> {
                if (item is AITeacherTaskItem) {
                    convertAiTeacherTask(holder, item.data)
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Each wrapper fixes its itemType to the number registered in the constructor, and overrides
     * toString with its own label.
     */
    data class HomeworkDataItem(val data: DuxueHomeworkListData) : MultiItemEntity {
        override val itemType: Int = 1

        override fun toString(): String = "HomeworkData(data=$data)"
    }

    /**
     * status is mutable, so the host can change the load state on the same item object and rebind
     * it.
     */
    data class LoadMoreItem(var status: ParentTaskLoadView.TYLoadMoreStatus) : MultiItemEntity {
        override val itemType: Int = 2

        override fun toString(): String = "LoadMoreData(data=$status)"
    }

    data class AITeacherTaskHeaderItem(val updatedAt: Long?) : MultiItemEntity {
        override val itemType: Int = 3

        override fun toString(): String = "AITeacherTaskHeaderData(updatedAt=$updatedAt)"
    }

    data class AITeacherTaskItem(val data: AITeacherTaskListData) : MultiItemEntity {
        override val itemType: Int = 4

        override fun toString(): String = "AITeacherTaskItemData(data=$data)"
    }
}
