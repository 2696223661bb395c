/*
 * Draws a horizontal progress bar from two slanted views: a fixed light track and a coloured fill
 * whose width follows a progress value from 0 to 1. initView must run first, since it binds both
 * views and sets the slant width. setProgressData uses the cached track width when it has one, or
 * waits for layout. calculateProgress then sizes and colours the fill.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.log.init.Logger
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.card.base.config.CardConfig
import e.z.l.g.u.appcontext.ApplicationHolder
import home.ui.drawable.ParallelogramDrawable

class MyProgressLayoutBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : TyBaseItemView<CardConfig>(context, attrs) {
    private lateinit var view_unreached: View
    private lateinit var view_reached: View
    private var parallelogramWidth = 0

    /**
     * Cached track width; stays 0 until the first deferred call stores it, after which later calls
     * compute at once.
     */
    private var measuredWidth: Int? = 0

    override fun initView() {
        // Slant width in pixels, used for both drawables and as the smallest non-empty fill width.
        parallelogramWidth = ScreenUtil.dp2px(context, 5f)
        view_unreached = findViewById(R.id.view_unreached)
       val application = ApplicationHolder.application
       val unreached= ContextCompat.getColor(application!!, R.color.background_color_f8f7f7)
        view_unreached.background = ParallelogramDrawable(
                unreached,parallelogramWidth
            )
        view_reached = findViewById(R.id.view_reached)
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_my_process_layout
    }

    fun setProgressData(color: Int, mProgress: Float) {
        if ((measuredWidth ?: 0) > 0) {
            calculateProgress(mProgress,color)
        } else {
            // 宽度尚未测量，等布局完成后再计算
            view_unreached.post {
                // Runs after the pending layout pass, so the track's measured width is real here.
                measuredWidth = view_unreached.measuredWidth
                calculateProgress(mProgress,color)
            }
        }
    }

    /**
     * 计算已完成进度的宽度
     * @param mProgress 进度
     * @param color 已完成部分的颜色
     */
    private fun calculateProgress(mProgress: Float,color: Int) {

        // Progress of 0 or less empties the fill: zero width and no background.
        if (mProgress <= 0f) {
            view_reached.layoutParams.width = 0
            view_reached.background = null
        } else if (mProgress >= 1f) {
            // Progress of 1 or more makes the fill as wide as the whole cached track, 10dp high.
            val layoutParams = ConstraintLayout.LayoutParams(
                measuredWidth!!,
                ScreenUtil.dp2px(
                    context,
                    10f
                )
            )
            view_reached.layoutParams = layoutParams
            view_reached.background =
                ParallelogramDrawable(
                    color,
                    parallelogramWidth
                )
        } else {
            // The slant is always shown and the rest scales; e.g. track 300px, slant 15px,
            // progress 0.5 gives 15 + 285 × 0.5 = 157.5, cut to 157.
            val reachedWidth =
                parallelogramWidth + (((measuredWidth ?: 0) - parallelogramWidth) * mProgress)
            val layoutParams =
                ConstraintLayout.LayoutParams(
                    (reachedWidth.toInt()),
                    ScreenUtil.dp2px(context, 10f)
                )
            view_reached.layoutParams = layoutParams
            view_reached.background =
                ParallelogramDrawable(
                    color,
                    parallelogramWidth
                )
            Logger.log("MyProgressLayoutBar...."+mProgress+"...."+this+"..."+reachedWidth)
        }
    }
}
