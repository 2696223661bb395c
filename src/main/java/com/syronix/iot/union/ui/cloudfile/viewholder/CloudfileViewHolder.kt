/*
 * Base holder for a cloud file grid item. bind copies the file's name, date, cover thumbnail and
 * conversion state into the views, and stores the item and the check and pick modes. Taps and long
 * presses read that stored state: in check or pick mode they toggle the item's isSelect flag and
 * its indicator; otherwise they pass the item to the click or long-click listener.
 * updateStatusViews shows a gray cover with status text while a file is converting, has failed, or
 * has file status 1. Both subclasses override bind and call super first.
 */
package com.syronix.iot.union.ui.cloudfile.viewholder

import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ui.util2.DensityUtils
import app.time.TimeFormatter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.CloudFilesConverStatus
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.ui.cloudfile.util.AnimationTextView
import com.syronix.iot.union.zoomimagelib2.R

/**
 * handler is given to the status text animation while a file is converting.
 */
open class CloudfileViewHolder(view: View, var handler: Handler?) : BaseViewHolder(view) {

    var onItemClickListener: ((Cloudfile) -> Unit)? = null
    var onItemLongClickListener: ((Cloudfile) -> Unit)? = null
    var onSelectChangeListener: ((Cloudfile) -> Unit)? = null

    protected val iconView: ImageView = itemView.findViewById(R.id.icon_iv)
    protected val titleView: TextView = itemView.findViewById(R.id.title_tv)
    protected val subtitleView: TextView = itemView.findViewById(R.id.subtitle_tv)
    val topView: TextView = itemView.findViewById(R.id.top_tv)
    protected val coverGrayView: ImageView = itemView.findViewById(R.id.cover_gray_iv)
    protected val coverLoadingView: ImageView = itemView.findViewById(R.id.cover_loading_iv)
    protected val loadingTextView: AnimationTextView = itemView.findViewById(R.id.cover_loading_tv)
    private val checkBox: CheckBox = itemView.findViewById(R.id.cb_cloudfile)
    private val pickCheckView: ImageView = itemView.findViewById(R.id.iv_pick_check)

    /**
     * Stays null until the first bind, so clicks before then are ignored.
     */
    protected var currentItem: Cloudfile? = null
    protected var checkMode: Boolean = false
    protected var pickMode: Boolean = false

    init {
        itemView.setOnClickListener { handleClick(it) }
        itemView.setOnLongClickListener { view -> handleLongClick(view) }
    }

    private fun handleClick(view: View) {
        (currentItem ?: return).run {
            // Selection is stored on the Cloudfile itself, so it survives rebinding; both
            // indicators are kept in step even though only one is visible.
            if (checkMode || pickMode) {
                isSelect = !isSelect
                checkBox.isChecked = isSelect
                pickCheckView.isSelected = isSelect
                onSelectChangeListener?.invoke(this)
            } else {
                onItemClickListener?.invoke(this)
            }
        }
    }

    private fun handleLongClick(view: View): Boolean {
        (currentItem ?: return true).run {
            if (checkMode || pickMode) {
                isSelect = !isSelect
                checkBox.isChecked = isSelect
                pickCheckView.isSelected = isSelect
                onSelectChangeListener?.invoke(this)
            } else {
                onItemLongClickListener?.invoke(this)
            }
        }
        // The long press is always consumed, even when no item is bound, so no normal click
        // follows it.
        return true
    }

    open fun bind(cloudfile: Cloudfile, checkMode: Boolean = false, pickMode: Boolean = false) {
        currentItem = cloudfile
        this.checkMode = checkMode
        this.pickMode = pickMode

        titleView.text = cloudfile.filename
        subtitleView.text = formatCreateTime(cloudfile.createTime)

        // 图片文件直接用原图地址作封面
        var imgUrl = cloudfile.fileCover
        // The extension test is a substring match anywhere in the URL and is case sensitive.
        cloudfile.fileUrl?.let {
            if (it.contains(".jpeg") || it.contains(".jpg") || it.contains(".png") || it.contains(".bmp")) {
                imgUrl = it
            }
        }

        updateStatusViews(cloudfile.convertStatus, cloudfile.fileStatus, coverGrayView, loadingTextView, coverLoadingView)

        // The fixed suffix asks the image service for a thumbnail 200 wide, and the corner radius
        // is 4dp converted to pixels.
        ImageLoaderUtils.loadRoundCornerImage(
            iconView.context,
            "${imgUrl}&imageMogr2/thumbnail/200x/ignore-error/1",
            DensityUtils.dp2px(iconView.context, 4.0f),
            iconView
        )

        // Pick mode wins when both modes are set, and plain mode hides both indicators.
        if (pickMode) {
            checkBox.visibility = View.GONE
            pickCheckView.visibility = View.VISIBLE
            pickCheckView.isSelected = cloudfile.isSelect
        } else if (checkMode) {
            pickCheckView.visibility = View.GONE
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = cloudfile.isSelect
        } else {
            checkBox.visibility = View.GONE
            pickCheckView.visibility = View.GONE
        }
    }

    /**
     * A null timestamp gives the no-date placeholder instead of a formatted date.
     */
    fun formatCreateTime(timestamp: Long?): String {
        return timestamp?.let {
            formatDate(it)
        } ?: "未提供日期"
    }

    /**
     * Today and yesterday get relative labels; any other day uses the Chinese year-month-day
     * pattern.
     */
    fun formatDate(timestamp: Long): String {
        return when {
            TimeFormatter.isToday(timestamp) -> "今天"
            TimeFormatter.isYesterday(timestamp) -> "昨天"
            else -> TimeFormatter.formatStampCn(timestamp, "yyyy年MM月dd日")
        }
    }

    fun updateStatusViews(
        convertStatus: Int?,
        fileStatus: Int?,
        coverGrayView: ImageView,
        loadingTextView: AnimationTextView,
        coverLoadingView: ImageView
    ) {
        // Only the converting and failed states set this flag, so the loading state below cannot
        // overwrite their text and icon.
        var hasStatus = false

        if (convertStatus == CloudFilesConverStatus.CONVERT.value) {
            loadingTextView.theHandler = handler
            loadingTextView.startAnimation()
            coverLoadingView.setBackgroundResource(R.drawable.icon_cloudfile_convert_ing)
            hasStatus = true
        } else if (convertStatus == CloudFilesConverStatus.FAIL.value) {
            loadingTextView.stopAnimation()
            loadingTextView.text = "转码失败"
            coverLoadingView.setBackgroundResource(R.drawable.icon_cloudfile_convert_fail)
            hasStatus = true
        } else {
            loadingTextView.stopAnimation()
        }

        if (!hasStatus && fileStatus == 1) {
            loadingTextView.text = "加载中"
            coverLoadingView.setBackgroundResource(R.drawable.icon_cloudfile_cover_loading)
        }

        // Equals hasStatus or file status 1: a failed conversion with file status 1 shows the
        // overlay with the failure text, and neither state hides all three views.
        val showCover = setOf(CloudFilesConverStatus.CONVERT.value, CloudFilesConverStatus.FAIL.value).contains(convertStatus)
                || fileStatus == 1

        coverGrayView.visibility = if (showCover) View.VISIBLE else View.GONE
        this.coverLoadingView.visibility = if (showCover) View.VISIBLE else View.GONE
        this.loadingTextView.visibility = if (showCover) View.VISIBLE else View.GONE
    }

    // 公开方法用于设置回调函数
    @JvmName("setOnItemClickListenerFn")
    fun setOnItemClickListener(listener: ((Cloudfile) -> Unit)?) {
        // This does the same as assigning the property; the JvmName avoids a clash with the setter
        // that the property already compiles to.
        onItemClickListener = listener
    }

    @JvmName("setOnItemLongClickListenerFn")
    fun setOnItemLongClickListener(listener: ((Cloudfile) -> Unit)?) {
        onItemLongClickListener = listener
    }

    @JvmName("setOnSelectChangeListenerFn")
    fun setOnSelectChangeListener(listener: ((Cloudfile) -> Unit)?) {
        onSelectChangeListener = listener
    }
}
