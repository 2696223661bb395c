/*
 * Fills a weekly practice-report card from an IndexRespData, comparing last week with the week
 * before, and opens the weekly report page when the card is tapped. bind first decides whether
 * both weeks had study, then each bindX method writes a value and picks a growth icon through
 * updateGrowthIcon, which reads that flag. So bind must set studiedBothWeeks before any bindX
 * call. Durations arrive in milliseconds and are rounded to whole minutes before display; rates
 * are integer percentages.
 */
package ink.pad.practice.report

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import e.z.l.g.hybrid.AppExportImpl
import app.time.TimeFormatter
import app.util.ActivityLauncher
import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.mid.app_api.bean.LastWeek
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import dialog.IotPageUrls
import hybrid.core.HybridManager

class PracticeReportViewHolder(val rootView: View) {

    /**
     * Views are looked up once, at construction, so rootView must already hold every id used here.
     */
    val dateText: TextView = rootView.findViewById(R.id.tv_date)
    val durationText: TextView = rootView.findViewById(R.id.tv_practice_duration)
    val statisticsText: TextView = rootView.findViewById(R.id.tv_practice_statistics)
    val detailButton: View = rootView.findViewById(R.id.tv_goto_detail)
    val subjectCountText: TextView = rootView.findViewById(R.id.tv_practice_subject_count)
    val accuracyText: TextView = rootView.findViewById(R.id.tv_accuracy_rate)
    val correctionText: TextView = rootView.findViewById(R.id.tv_correction_rate)

    /**
     * Each growth icon shows increased, decreased or balance, as chosen in updateGrowthIcon.
     */
    val durationGrowthIcon: ImageView = rootView.findViewById(R.id.iv_duration_growth_situation)
    val subjectGrowthIcon: ImageView = rootView.findViewById(R.id.iv_subject_growth_situation)
    val accuracyGrowthIcon: ImageView = rootView.findViewById(R.id.iv_accuracy_growth_situation)
    val correctionGrowthIcon: ImageView = rootView.findViewById(R.id.iv_correction_growth_situation)

    /**
     * These areas, like detailButton, get click listeners in bind that call openDetail.
     */
    val practiceCountView: View = rootView.findViewById(R.id.view_practice_count)
    val accuracyView: View = rootView.findViewById(R.id.view_accuracy_rate)
    val correctionView: View = rootView.findViewById(R.id.view_correction_rate)

    /**
     * Set at the start of every bind; while false, all four icons show balance and the duration
     * comparison text is blank.
     */
    var studiedBothWeeks: Boolean = false

    fun setIncreasedIcon(iconView: ImageView) {
        iconView.setImageResource(R.drawable.ic_inkpad_growth_increased)
    }

    fun setDecreasedIcon(iconView: ImageView) {
        iconView.setImageResource(R.drawable.ic_inkpad_growth_decreased)
    }

    fun setBalanceIcon(iconView: ImageView) {
        iconView.setImageResource(R.drawable.ic_inkpad_growth_balance)
    }

    fun bind(data: IndexRespData?) {
        // A missing week or a missing isStudy counts as not studied.
        studiedBothWeeks = (data?.lastWeek?.isStudy ?: false) && (data?.lastTwoWeek?.isStudy ?: false)
        bindPeriod(data?.lastWeek)
        bindDuration(data)
        bindSubjectCount(data)
        bindAccuracy(data)
        bindCorrection(data)

        detailButton.setOnClickListener { openDetail() }
        practiceCountView.setOnClickListener { openDetail() }
        accuracyView.setOnClickListener { openDetail() }
        correctionView.setOnClickListener { openDetail() }
    }

    fun bindPeriod(week: LastWeek?) {
        // A missing start or end time is formatted as 0L.
        val startText = TimeFormatter.formatMonthDotDay(week?.startTime ?: 0L)
        val endText = TimeFormatter.formatMonthDotDay(week?.endTime ?: 0L)
        dateText.text = rootView.resources.getString(R.string.ink_pad_last_week_period_interval, startText, endText)
    }

    fun bindDuration(data: IndexRespData?) {
        val lastWeekDuration = data?.lastWeek?.duration ?: 0L
        val preWeekDuration = data?.lastTwoWeek?.duration
        // An empty formatter result falls back to the zero-minute string.
        durationText.text = formatDurationMinutes(roundToMinute(lastWeekDuration)).ifEmpty {
            rootView.resources.getString(R.string.ink_pad_zero_minute)
        }

        val differenceValue = lastWeekDuration - (preWeekDuration ?: 0L)
        // No sign or amount is shown when either week lacks study, last week is the first week,
        // the earlier duration is missing, or the raw millisecond difference is zero.
        val showEqualsDisplay = !studiedBothWeeks || (data?.lastWeek?.isFirstWeek == true) || preWeekDuration == null || differenceValue == 0L
        val signText = if (showEqualsDisplay) {
            ""
        } else {
            if (differenceValue < 0) {
                rootView.resources.getString(R.string.ink_pad_sign_subtraction)
            } else {
                rootView.resources.getString(R.string.ink_pad_sign_plus)
            }
        }

        val diffText = if (showEqualsDisplay) {
            ""
        } else {
            // The amount is the gap between the two minute-rounded durations. For example,
            // 7_500_000 ms against 6_000_000 ms gives a plus sign and 1_500_000 ms, which is shown
            // as 25 minutes.
            val diffDuration = kotlin.math.abs(roundToMinute(lastWeekDuration) - roundToMinute(preWeekDuration))
            formatDurationMinutes(diffDuration).ifEmpty {
                rootView.resources.getString(R.string.ink_pad_zero_minute)
            }
        }


        statisticsText.text = rootView.resources.getString(R.string.ink_pad_practice_duration_compared_to_pre_week, signText, diffText)
        updateGrowthIcon(durationGrowthIcon, preWeekDuration, lastWeekDuration)
    }

    fun bindSubjectCount(data: IndexRespData?) {
        val value = data?.lastWeek?.subjectCount
        // A missing count shows the subtraction sign; for the icon, either missing count is taken
        // as 0, so the previous value passed is never null.
        subjectCountText.text = value?.toString() ?: rootView.resources.getString(R.string.ink_pad_sign_subtraction)
        updateGrowthIcon(subjectGrowthIcon, (data?.lastTwoWeek?.subjectCount ?: 0).toLong(), (data?.lastWeek?.subjectCount ?: 0).toLong())
    }

    fun bindAccuracy(data: IndexRespData?) {
        // With no data the rate is computeRate(0, 1) = 0. The text still shows the subtraction
        // sign, because only a non-null correct enables the value.
        val accuracyValue = computeRate(data?.lastWeek?.correct ?: 0, data?.lastWeek?.total ?: MINIMUM_DENOMINATOR)
        // previousAccuracy stays null when the earlier week has no correct value, and that null
        // gives a balance icon.
        val previousAccuracy = data?.lastTwoWeek?.correct?.let {
            computeRate(it, data.lastTwoWeek?.total ?: MINIMUM_DENOMINATOR)
        }
        val showAccuracyContent = data?.lastWeek?.correct != null
        accuracyText.text = if (!showAccuracyContent) {
            rootView.resources.getString(R.string.ink_pad_sign_subtraction)
        } else {
            if (accuracyValue <= 0) "0" else accuracyValue.toString()
        }
        updateGrowthIcon(accuracyGrowthIcon, previousAccuracy?.toLong(), accuracyValue.toLong())
    }

    fun bindCorrection(data: IndexRespData?) {
        // Correction rate is correction over wrong, defaulting the same way as accuracy.
        val correctionValue = computeRate(data?.lastWeek?.correction ?: 0, data?.lastWeek?.wrong ?: MINIMUM_DENOMINATOR)
        val previousCorrection = data?.lastTwoWeek?.correction?.let {
            computeRate(it, data.lastTwoWeek?.wrong ?: MINIMUM_DENOMINATOR)
        }
        val showCorrectionContent = data?.lastWeek?.correction != null
        correctionText.text = if (!showCorrectionContent) {
            rootView.resources.getString(R.string.ink_pad_sign_subtraction)
        } else {
            if (correctionValue <= 0) "0" else correctionValue.toString()
        }
        updateGrowthIcon(correctionGrowthIcon, previousCorrection?.toLong(), correctionValue.toLong())
    }

    fun updateGrowthIcon(iconView: ImageView, previous: Long?, current: Long) {
        if (!studiedBothWeeks) {
            setBalanceIcon(iconView)
            return
        }
        // Only current minus previous decides the icon: for example, previous 40 and current 35
        // give -5, so the decreased icon is shown.
        val difference = current - (previous ?: MINIMUM_RESOLVED_VALUE)
        when {
            previous == null || difference == 0L -> setBalanceIcon(iconView)
            difference < 0L -> setDecreasedIcon(iconView)
            else -> setIncreasedIcon(iconView)
        }
    }

    // Percentage rounded half to even, capped at 100.
    fun computeRate(correct: Int, total: Int): Int {
        // The division is done in Float before scaling. For example, 2/3 gives 66.67, which
        // becomes 67; 1/8 gives 12.5, which rounds to 12; and 5/4 gives 125, which is capped to
        // 100.
        return minOf(
            kotlin.math.round(correct.toFloat() / total * MAX_PERCENT_VALUE).toInt(),
            MAX_PERCENT_VALUE.toInt()
        )
    }

    // Rounds a millisecond duration to the nearest whole minute.
    fun roundToMinute(duration: Long?): Long {
        // Adding 30 s and then flooring to a minute gives rounding half up: 89_999 ms becomes
        // 60_000 ms, and 90_000 ms becomes 120_000 ms.
        val calibrated = (duration ?: 0L) + MILLIS_PER_SECOND * 30

        val raw = calibrated / MILLIS_PER_MINUTE * MILLIS_PER_MINUTE
        return raw
    }

    private fun formatDurationMinutes(durationMillis: Long): String {
        // The formatter takes seconds, so milliseconds are divided by 1000 first.
        return TimeFormatter.formatHoursAndMinutes(durationMillis / MILLIS_PER_SECOND)
    }

    fun openDetail() {
        // init3 runs on every tap, before the activity intent is built.
        HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
        val builder = BaseCacheHybridActivity.Builder(rootView.context, IoTUnionHybridActivity::class.java)
        builder.setUrl(IotPageUrls.padWeekReportUrl())
        // The hybrid page opens in IoTUnionHybridActivity, using the URL from
        // IotPageUrls.padWeekReportUrl.
        ActivityLauncher.startActivitySafely(rootView.context, builder.build())
    }

    private companion object {
        /**
         * Used as the total when a week's total or wrong count is missing, so a missing total
         * never divides by zero.
         */
        const val MINIMUM_DENOMINATOR: Int = 1
        const val MILLIS_PER_SECOND: Long = 1000L
        const val MILLIS_PER_MINUTE: Long = MILLIS_PER_SECOND * 60L
        /**
         * Declared as a Float so the rate is scaled in floating point before rounding.
         */
        const val MAX_PERCENT_VALUE: Float = 100f

        /**
         * Stands in for a null previous value when computing the difference; the null case still
         * resolves to balance first.
         */
        const val MINIMUM_RESOLVED_VALUE = 0L
    }
}
