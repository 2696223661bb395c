/*
 * Fills a step or exercise-time dial with its icon, title, progress bar, value text and an
 * optional target label. It also builds plain spacer views.
 */
package app.step.progress

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.SpanStyler
import app.media.storage.DateUtils
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.home.customview.MyProgressLayoutBar
import com.syronix.iotunion.R
import iot.toast.AppContextHolder

object StepProgressBinder {
    fun bindStep(showTarget: Boolean, mContext: Context, mStepType: Int, stepTarget: Int, step: Int, tvDialFmt: DrawableTextView, pbStep: MyProgressLayoutBar, tvStep: TextView, tvDialTarget: DrawableTextView? = null, mStepTime: Long? = null) {
        val iconSize = ScreenUtil.dp2px(mContext, 19F)
        // A step type of 0 means steps; any other value shows exercise minutes, with a different
        // icon, bar color and unit.
        val icon = if (mStepType == 0) R.drawable.icon_step_img else R.drawable.icon_motion_time
        // A null time is passed to the today check as 0.
        val title = if (mStepType == 0) { if (DateUtils.isToday(mStepTime ?: 0)) "今日步数" else "步数" } else "运动时长"
        val unit = if (mStepType == 0) "步" else "分钟"

        tvDialFmt.setCurrDrawable(ContextCompat.getDrawable(mContext, icon), null, null, null, iconSize, iconSize)
        tvDialFmt.text = title
        // Skipped when the target is zero or negative, so the bar keeps its previous value;
        // otherwise 3000 of 6000 gives 0.5.
        if (stepTarget > 0) {
            pbStep.setProgressData(Color.parseColor(if (mStepType == 0) "#10C772" else "#FF973D"), step * 1f / stepTarget)
        }

        if (showTarget) {
            val text = "$step/$stepTarget$unit"
            // For 3000 of 6000 steps the text is "3000/6000步", and the "/6000步" suffix is passed
            // to be styled.
            tvStep.text = SpanStyler.highlight(text, "/$stepTarget$unit", R.color.text_color_626466, 12)
        } else {
            val text = "$step$unit"
            tvStep.text = SpanStyler.highlight(text, unit, R.color.text_color_626466, 12)
        }

        tvDialTarget?.text = "目标${stepTarget}$unit"
    }

    fun createDividerView(): View {
        // Throws if the application holder returns null; the spacer spans the full width and is
        // 12dp tall.
        val dp12 = ScreenUtil.dp2px(AppContextHolder.getApplication()!!, 12f)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp12)
        return View(AppContextHolder.getApplication()).apply { layoutParams = params }
    }
}
