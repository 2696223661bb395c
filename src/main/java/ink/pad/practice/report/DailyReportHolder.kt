/*
 * Fills a daily practice report card from an IndexRespData and makes its tappable parts open the
 * day report web page. The constructor looks up every view once. bind writes the date, the streak,
 * the totals and today's figures, and shows a placeholder string wherever the data or a field is
 * null. It also attaches click listeners that all call openReport, replacing those set by any
 * earlier bind.
 */
package ink.pad.practice.report

import android.view.View
import android.widget.TextView
import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import dialog.IotPageUrls
import app.time.TimeFormatter
import app.util.ActivityLauncher
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl

class DailyReportHolder(val root: View) {

    val dateText: TextView = root.findViewById(R.id.tv_date)
    val continuePracticeCountText: TextView = root.findViewById(R.id.tv_continue_practice_count)
    val practiceStatisticsText: TextView = root.findViewById(R.id.tv_practice_statistics)
    val gotoDetailView: View = root.findViewById(R.id.tv_goto_detail)

    val practiceCountText: TextView = root.findViewById(R.id.tv_practice_count)
    val finishRateText: TextView = root.findViewById(R.id.tv_finish_rate)
    val pendingToCorrectCountText: TextView = root.findViewById(R.id.tv_pending_to_correct_count)
    val practiceCountView: View = root.findViewById(R.id.view_practice_count)
    val finishRateView: View = root.findViewById(R.id.view_finish_rate)
    val pendingToCorrectCountView: View = root.findViewById(R.id.view_pending_to_correct_count)

    // rounded percentage, capped at 100
    fun percentOf(num: Int, total: Int): Int {
        // Math.rint rounds half to even before the cap. For example, 2 of 3 is 66.67 and shows 67,
        // 1 of 8 is 12.5 and shows 12, and 5 of 4 is 125 and is capped to 100.
        return minOf((Math.rint((num.toFloat() / total * 100).toDouble()).toFloat().toInt()), 100)
    }

    fun openReport() {
        val context = root.context
        // HybridManager is initialised with the SDK application on every tap, before the hybrid
        // activity intent is built and launched.
        HybridManager.getInstance().init3(SdkInitWorker.instance.getApplication(), AppExportImpl())
        val intent = BaseCacheHybridActivity.IntentBuilder(context, IoTUnionHybridActivity::class.java)
            .setUrl(IotPageUrls.instance.padDayReportUrl())
            .build()
        ActivityLauncher.startActivitySafely(context, intent)
    }

    fun bind(data: IndexRespData?) {
        val res = root.resources

        // A missing day or timestamp leaves the date label empty rather than showing the
        // placeholder.
        dateText.text = data?.currentDay?.dateTime?.let { TimeFormatter.formatRelativeDotDate(it.toLong()) }.orEmpty()
        continuePracticeCountText.text = (data?.practiceDay ?: 0).toString()

        val studyTotal = data?.practiceTotal?.toString() ?: res.getString(R.string.ink_pad_sign_subtraction)
        val correctionTotal = data?.correctionTotal?.toString() ?: res.getString(R.string.ink_pad_sign_subtraction)
        practiceStatisticsText.text = res.getString(R.string.ink_pad_practice_statistics_desc_for_daily_report, studyTotal, correctionTotal)

        practiceCountText.text = data?.currentDay?.practiceRecord?.toString() ?: res.getString(R.string.ink_pad_sign_subtraction)
        // The rate is computed only when practiceRecord is above 0, so percentOf never divides by
        // zero here. For example, completeRecord 3 of practiceRecord 4 shows 75.
        finishRateText.text = if ((data?.currentDay?.practiceRecord)?.takeIf { it > 0 } != null) {
            percentOf(num = data!!.currentDay?.completeRecord ?: 0, total = data.currentDay?.practiceRecord ?: 1).toString()
        } else {
            res.getString(R.string.ink_pad_sign_subtraction)
        }
        // The pending count is wrong minus correction, shown only when wrong is above 0, with a
        // missing correction taken as 0. For example, wrong 5 and correction 2 shows 3.
        pendingToCorrectCountText.text = (data?.currentDay?.wrong)
            ?.takeIf { it > 0 }
            ?.let { wrong -> (wrong - (data!!.currentDay?.correction ?: 0)).toString() } ?: res.getString(R.string.ink_pad_sign_subtraction)

        gotoDetailView.setOnClickListener { openReport() }
        practiceCountView.setOnClickListener { openReport() }
        finishRateView.setOnClickListener { openReport() }
        pendingToCorrectCountView.setOnClickListener { openReport() }
    }
}
