/*
 * Fills a home-screen step card from its arguments alone. dataType picks the title, unit, icon and
 * bar colour, and the views are then written in turn: icon and title, progress bar, count text and
 * optional target label. createDividerView builds a separate plain spacer. Nothing is stored
 * between calls, and the bar keeps its old state whenever the target is not positive.
 */
package ui.home.step

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.home.customview.MyProgressLayoutBar
import com.syronix.iot.union.zoomimagelib2.R

import app.util.SpanUtils
import app.time.TimeFormatter
import e.z.l.g.u.appcontext.ApplicationHolder

object StepProgressHelper {
    /**
     * Builds a full-width spacer whose height is ScreenUtil.dp2px of 12. The application from
     * ApplicationHolder must be non-null here, or the !! throws.
     */
    fun createDividerView(): View {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.dp2px(ApplicationHolder.instance.application!!, 12f)
        )
        return View(ApplicationHolder.instance.application).apply {
            layoutParams = params
        }
    }

    // dataType 0 shows the step count, any other value shows the exercise duration
    fun updateStepViews(
        stepViewEnabled: Boolean,
        mContext: Context,
        dataType: Int,
        stepTarget: Int,
        stepCurrent: Int,
        tv_step: DrawableTextView,
        my_progressbar: MyProgressLayoutBar,
        tv_step_text: TextView,
        tvTarget: DrawableTextView? = null,
        stepTimeDuration: Long? = null
    ) {
        val drawableSize = ScreenUtil.dp2px(mContext, 19f)
        // A null stepTimeDuration reaches isToday as 0L. That check alone chooses between the two
        // step titles.
        val title = if (dataType == 0) {
            if (TimeFormatter.isToday(stepTimeDuration ?: 0L)) "今日步数" else "步数"
        } else {
            "运动时长"
        }
        val unit = if (dataType == 0) "步" else "分钟"
        val iconRes = if (dataType == 0) R.drawable.icon_step_img else R.drawable.icon_motion_time

        tv_step.setCurrDrawable(ContextCompat.getDrawable(mContext, iconRes), null, null, null, drawableSize, drawableSize)
        tv_step.text = title

        // A zero or negative target skips the bar and its division. The ratio is not clamped: 3000
        // of 6000 gives 0.5 and 9000 of 6000 gives 1.5, and either is passed on.
        if (stepTarget > 0) {
            val progress = (stepCurrent * 1.0f / stepTarget).toFloat()
            my_progressbar.setProgressData(Color.parseColor(if (dataType == 0) "#10C772" else "#FF973D"), progress)
        }

        // With stepViewEnabled, 3000 and 6000 give "3000/6000" plus the unit, and the "/6000" plus
        // unit suffix is the highlight keyword. Otherwise "3000" plus the unit shows, and only the
        // unit is the keyword.
        if (stepViewEnabled) {
            val stepInfo = "$stepCurrent/$stepTarget$unit"
            val highlighted = SpanUtils.highlightKeyword(stepInfo, "/$stepTarget$unit", R.color.text_color_626466, 12)
            tv_step_text.text = highlighted
        } else {
            val stepInfo = "$stepCurrent$unit"
            val highlighted = SpanUtils.highlightKeyword(stepInfo, unit, R.color.text_color_626466, 12)
            tv_step_text.text = highlighted
        }

        if (tvTarget != null) {
            tvTarget.text = "目标$stepTarget$unit"
        }
    }
}
