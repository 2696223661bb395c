/*
 * Shows a desk's posture dashboard as a multi-type list: a seven-day average score card, sit data,
 * bad-pose data and a not-bound prompt. Each row type is an inner data class whose itemType comes
 * from the companion getters, and init maps each type to a layout. convert picks a branch by
 * itemType, then checks the concrete class before binding. The sit and bad-pose rows use a custom
 * view as the row root and hand it their lists. The score card builds a two-size spannable and an
 * info popup, and the not-bound row either opens sit reminder settings or shows a toast.
 */
package com.syronix.iot.union.ui.desk.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.EventTracker
import app.device.config.DeviceLookup
import app.navigation.directions.AppNavDirections
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util2.PopupHelper
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.BadPoseInfo
import com.syronix.iot.union.mid.app_api.bean.FitnessDeskData
import com.syronix.iot.union.mid.app_api.bean.SitDataBean
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.desk.view.ItemDeskBadPoseView
import com.syronix.iot.union.ui.desk.view.ItemDeskSitView
import com.syronix.iot.union.zoomimagelib2.R

class FitnessDeskAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Type ids shared by init, convert and the inner beans. The public getters let callers compare
     * against them.
     */
    companion object {

        private var typeImage: Int = 1

        private var typeBadPose: Int = 2

        private var typeSitData: Int = 3

        private var typeNoData = 4

        fun getImageType() = typeImage

        fun getBadPoseType() = typeBadPose

        fun getSitDataType() = typeSitData

        fun getNoDataType() = typeNoData
    }

    /**
     * Type 2 is paired with the sit data root layout and type 3 with the bad pose root.
     * DeskSitData carries type 2 and DeskBadPoseInfoData carries type 3, so each list reaches the
     * view that matches it.
     */
    init {
        addItemType(typeImage, R.layout.item_desk_fitness_image)
        addItemType(typeBadPose, R.layout.item_desk_sit_data_root)
        addItemType(typeSitData, R.layout.item_desk_bad_pose_root)
        addItemType(typeNoData, R.layout.fragment_desk_no_data_view)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // An item whose type matches but whose class does not is skipped, and its row stays as
        // inflated.
        when (item.itemType) {
            getImageType() -> {
                if (item is DeskFitnessDeskData) {
                    bindAverageScore(holder, item)
                }
            }
            getBadPoseType() -> {
                if (item is DeskSitData) {
                    val itemView = holder.itemView
                    // setData runs only when the row's root view is an ItemDeskSitView, so the
                    // layout root must be that view.
                    if (itemView is ItemDeskSitView) itemView.setData(item.getSitDataList())
                }
            }
            getSitDataType() -> {
                if (item is DeskBadPoseInfoData) {
                    val itemView = holder.itemView
                    if (itemView is ItemDeskBadPoseView) itemView.setData(item.getBadPoseList())
                }
            }
            getNoDataType() -> {
                if (item is DeskFitnessNoBind) {
                    holder.getView<RoundTextView>(R.id.tv_desk_setting).setOnClickListener {
                        // A null child becomes 0. The device lookup uses this child id and a fixed
                        // series string.
                        val childId = item.getCurrentSelectChild() ?: 0L
                        val deviceId = DeviceLookup.instance.getDeviceIdByChildAndSeries(childId, "8")
                        val unbound = item.getData()?.binded == 0
                        // A binded flag of 0 or a device id of 0 shows a toast, and otherwise
                        // settings open with both ids. Null data does not count as unbound,
                        // because null == 0 is false.
                        if (unbound || deviceId == 0L) {
                            showShortToast(it.context, "")
                        } else {
                            it.navigateWithAnim(AppNavDirections.sitRemindAction(childId, deviceId))
                        }
                        // The event is tracked on every tap, whichever branch ran.
                        EventTracker.trackEvent("")
                    }
                }
            }
        }
    }

    /**
     * 绑定平均分数相关业务
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun bindAverageScore(holder: BaseViewHolder, item: DeskFitnessDeskData) {
        holder.setText(R.id.tv_desk_sit, "近7天平均坐姿")
        val data = item.getData()
        val fitnessDeskData = item.getData()
        // Missing data or text shows an empty string rather than the previous text of a recycled
        // row.
        holder.setText(R.id.tv_desk_info1, fitnessDeskData?.scoreText ?: "")
        holder.setText(R.id.tv_desk_info2, fitnessDeskData?.scoreSubText ?: "")
        val ivDeskInfoIcon = holder.getView<ImageView>(R.id.iv_desk_info_icon)
        ivDeskInfoIcon.setOnClickListener {
            // A new popup is inflated and built on each tap.
            val inflate = LayoutInflater.from(context).inflate(R.layout.pop_desk_layout, null)
            val builder = PopupHelper.Builder(context)
            builder.setContentView(inflate)
            builder.setFocusable(true)
            builder.setOutsideTouchable(true)
            val deskDataPop = builder.build()

            // The offsets of -194dp and -30dp move the popup left and up from its drop-down
            // position under the icon.
            deskDataPop.showAsDropDownWithGravity(
                ivDeskInfoIcon,
                -ScreenUtil.dp2px(context, 194f),
                -ScreenUtil.dp2px(context, 30f),
                Gravity.LEFT
            )
            EventTracker.trackEvent("")
        }

        // When data is null, the score view keeps the text it already had.
        data?.let {
            with(SpannableStringBuilder()) {
                // For example, a score of 86 gives "86", spanned at the 45sp size over indexes 0
                // to 2.
                append(it.score.toString())
                val scoreSize = context.resources.getDimension(R.dimen.text_size_45sp)
                setSpan(
                    AbsoluteSizeSpan(scoreSize.toInt()),
                    0,
                    this.toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                val subStart = this.toString().length
                append("")

                // Whatever was appended after the score gets the 15sp size.
                val subSize = context.resources.getDimension(R.dimen.text_size_15sp)
                setSpan(
                    AbsoluteSizeSpan(subSize.toInt()),
                    subStart,
                    this.toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // A missing font asset or non-LinearLayout params throws here and is ignored. The
                // default typeface and margins then stay, and the score text below is still set.
                try {
                    val typeFace = Typeface.createFromAsset(context.assets, "fonts/Biaopan01_Regular.ttf")
                    holder.getView<TextView>(R.id.tv_desk_score).typeface =// 分数
                        typeFace
                    val setting = (holder.getView<TextView>(R.id.tv_desk_score).layoutParams as LinearLayout.LayoutParams)
                    // The margins change only when the font loaded, because they come after
                    // createFromAsset in the same try.
                    setting.topMargin = ScreenUtil.dp2px(context, 19.5f)
                    holder.getView<TextView>(R.id.tv_desk_score).layoutParams = setting

                    val sit = (holder.getView<TextView>(R.id.tv_desk_sit).layoutParams as LinearLayout.LayoutParams)
                    sit.topMargin = ScreenUtil.dp2px(context, 5.5f)
                    holder.getView<TextView>(R.id.tv_desk_sit).layoutParams = sit
                } catch (ignored: Exception) {
                }

                // Passing the builder itself as the text keeps both size spans.
                holder.setText(R.id.tv_desk_score, this)
            }
        }
    }

    /**
     * 健身桌数据UI的Bean类
     */
    data class DeskFitnessDeskData(private var data: FitnessDeskData?) : MultiItemEntity {
        /**
         * The itemType is fixed per class, which ties each bean to its convert branch and layout.
         */
        override val itemType = getImageType()

        fun getData() = data
    }

    /**
     * 坐姿距离UI的Bean 类
     */
    data class DeskSitData(private var data: MutableList<SitDataBean>?) : MultiItemEntity {
        /**
         * Type 2, paired in init with the sit data root layout.
         */
        override val itemType = getBadPoseType()

        fun getSitDataList() = data
    }

    /**
     * 不良姿势数据UI的Bean 类
     */
    data class DeskBadPoseInfoData(private var data: MutableList<BadPoseInfo>?) : MultiItemEntity {
        override val itemType = getSitDataType()

        fun getBadPoseList() = data
    }

    /**
     * Holds the selected child id for the settings lookup. In convert, a null id falls back to 0.
     */
    data class DeskFitnessNoBind(private var data: FitnessDeskData?, private var currentSelectChild: Long?) : MultiItemEntity {
        override val itemType = getNoDataType()

        fun getData() = data

        fun getCurrentSelectChild() = currentSelectChild
    }
}
