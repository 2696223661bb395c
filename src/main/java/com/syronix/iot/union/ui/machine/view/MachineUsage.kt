/*
 * A reusable card view that inflates a fixed layout into itself and exposes its child views for a
 * subclass to fill from a list of items of type T. Setup runs from the init block: inflate,
 * collect seven indexed groups of views into parallel lists, wire the tips button to a dialog, and
 * bold the usage text. Callers set the host fragment and options such as the relative date label
 * and tips text, then call updateDateDisplay and the subclass's updateView. The options are read
 * when the date is updated or the tips button is clicked, so they must be set before those calls.
 */
package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.time.TimeFormatter

/**
 * Abstract over T so that each subclass decides how its item type maps onto the shared seven-slot
 * layout and selection callback.
 */
abstract class MachineUsage<T>: FrameLayout {

    /**
     * Needed for the tips dialog: while this is null, clicks on the tips button do nothing.
     */
    var mHost: Fragment? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): super(context, attrs, defStyleAttr)

    val clRoot: ConstraintLayout by lazy { findViewById(R.id.cl_root) }

    /**
     * Read only inside updateDateDisplay, so changing it does not refresh a label that is already
     * shown.
     */
    private var showRelativeDateLabel: Boolean = false

    val tvUsage: TextView by lazy { findViewById<TextView>(R.id.tv_usage) }

    val tvTotalStudyRecordTime: TextView by lazy { findViewById<TextView>(R.id.tv_total_study_record_time) }

    val tvTotalStudyRecordDate: TextView by lazy { findViewById<TextView>(R.id.tv_total_study_record_date) }

    val tvTotalStudyRecordRelativeLabel: TextView by lazy { findViewById<TextView>(R.id.tv_total_study_record_relative_label) }

    val tvTips: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.iv_tips) }

    /**
     * Read when the tips button is clicked, not at setup, so a later call to setTipsContentResId
     * still changes the dialog text.
     */
    private var tipsContentResId: Int = R.string.time_instruction_desc

    val tvSplitLine0: TextView by lazy { findViewById<TextView>(R.id.tv_split_line_0) }
    val tvSplitLine2: TextView by lazy { findViewById<TextView>(R.id.tv_split_line_2) }


    val clPercent: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_percent) }

    val vPercent0: View by lazy { findViewById<View>(R.id.v_percent_0) }
    val vPercent1: View by lazy { findViewById<View>(R.id.v_percent_1) }
    val vPercent2: View by lazy { findViewById<View>(R.id.v_percent_2) }
    val vPercent3: View by lazy { findViewById<View>(R.id.v_percent_3) }
    val vPercent4: View by lazy { findViewById<View>(R.id.v_percent_4) }
    val vPercent5: View by lazy { findViewById<View>(R.id.v_percent_5) }
    val vPercent6: View by lazy { findViewById<View>(R.id.v_percent_6) }

    val ivPercent0: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_0) }
    val ivPercent1: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_1) }
    val ivPercent2: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_2) }
    val ivPercent3: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_3) }
    val ivPercent4: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_4) }
    val ivPercent5: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_5) }
    val ivPercent6: ImageView by lazy { findViewById<ImageView>(R.id.iv_percent_6) }

    val ivBgDate0: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_0) }
    val ivBgDate1: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_1) }
    val ivBgDate2: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_2) }
    val ivBgDate3: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_3) }
    val ivBgDate4: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_4) }
    val ivBgDate5: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_5) }
    val ivBgDate6: ImageView by lazy { findViewById<ImageView>(R.id.iv_bg_date_6) }

    val tvDate0: TextView by lazy { findViewById<TextView>(R.id.tv_date_0) }
    val tvDate1: TextView by lazy { findViewById<TextView>(R.id.tv_date_1) }
    val tvDate2: TextView by lazy { findViewById<TextView>(R.id.tv_date_2) }
    val tvDate3: TextView by lazy { findViewById<TextView>(R.id.tv_date_3) }
    val tvDate4: TextView by lazy { findViewById<TextView>(R.id.tv_date_4) }
    val tvDate5: TextView by lazy { findViewById<TextView>(R.id.tv_date_5) }
    val tvDate6: TextView by lazy { findViewById<TextView>(R.id.tv_date_6) }

    /**
     * These four lists are filled in the same order by init(), so index i in each one refers to
     * the views whose ids end in _i, for i from 0 to 6.
     */
    val vPercentList: MutableList<View> = mutableListOf()
    val ivPercentList: MutableList<ImageView> = mutableListOf()
    val ivBgDateList: MutableList<ImageView> = mutableListOf()
    val tvDateList: MutableList<TextView> = mutableListOf()

    /**
     * Left null here; it shares the listener type of setOnSelectPadListener.
     */
    var mSelectPad:((T)->Unit)? = null

    /**
     * The lazy view properties call findViewById, so they only work after inflate has added the
     * layout to this view; adding a view to a list is what triggers its lookup.
     */
    private fun init() {
        inflate(context, R.layout.item_pad_total_use_time,this)
        vPercentList.apply {
            add(vPercent0)
            add(vPercent1)
            add(vPercent2)
            add(vPercent3)
            add(vPercent4)
            add(vPercent5)
            add(vPercent6)
        }
        ivPercentList.apply {
            // Reading ivPercent0 for the log resolves that lazy lookup before it is added.
            Logger2.log("init..." + ivPercent0)
            add(ivPercent0)
            add(ivPercent1)
            add(ivPercent2)
            add(ivPercent3)
            add(ivPercent4)
            add(ivPercent5)
            add(ivPercent6)
        }
        ivBgDateList.apply {
            add(ivBgDate0)
            add(ivBgDate1)
            add(ivBgDate2)
            add(ivBgDate3)
            add(ivBgDate4)
            add(ivBgDate5)
            add(ivBgDate6)
        }
        tvDateList.apply {
            add(tvDate0)
            add(tvDate1)
            add(tvDate2)
            add(tvDate3)
            add(tvDate4)
            add(tvDate5)
            add(tvDate6)
        }

        // The dialog is built from the host fragment's strings at click time, and it is shown at
        // the bottom without closing on an outside touch.
        tvTips.setOnClickListener {
            mHost?.let {
                NewNormalDialogFragment.Builder().apply {
                    setGravity(Gravity.BOTTOM)
                    setTitleText(it.getString(R.string.time_instruction))
                    setContentText(it.getString(tipsContentResId))
                    setMiddleText(it.getString(R.string.app_known))
                    setOutsideCancelable(false)
                }.build().tryShowFragment(it)
            }
        }

        tvUsage.paint.isFakeBoldText = true
    }

    /**
     * true selects bg_radius_12 and false selects bg_top_radius_12 as the root background.
     */
    fun setRadius(isTop: Boolean) {
        if (isTop) clRoot.setBackgroundResource(R.drawable.bg_radius_12)
        else clRoot.setBackgroundResource(R.drawable.bg_top_radius_12)
    }

    fun setShowRelativeDateLabel(show: Boolean) {
        showRelativeDateLabel = show
    }

    fun setTipsContentResId(resId: Int) {
        tipsContentResId = resId
    }

    /**
     * A stamp of zero or less clears the date and hides the relative label. Otherwise the date is
     * shown, and the label appears only when the flag is on and the stamp falls on today or
     * yesterday.
     */
    fun updateDateDisplay(currentDate: Long) {

        if (currentDate <= 0) {
            tvTotalStudyRecordDate.text = ""
            tvTotalStudyRecordRelativeLabel.visibility = GONE
            return
        }

        // The date text is shown whenever the stamp is positive, even when the relative label
        // stays hidden.
        val dateText = TimeFormatter.formatStampCn(currentDate, "M月d日")
        tvTotalStudyRecordDate.text = dateText

        if (!showRelativeDateLabel) {
            tvTotalStudyRecordRelativeLabel.visibility = GONE
            return
        }

        // Today is checked first. A stamp that matches neither case gives an empty string, and
        // that empty string is what hides the label below.
        val country = when {
            TimeFormatter.isToday(currentDate) -> context.getString(R.string.today)
            TimeFormatter.isYesterday(currentDate) -> context.getString(R.string.yesterday)
            else -> ""
        }
        if (country.isEmpty()) {
            tvTotalStudyRecordRelativeLabel.visibility = GONE
            return
        }
        tvTotalStudyRecordRelativeLabel.visibility = VISIBLE
        tvTotalStudyRecordRelativeLabel.text = country
    }

    /**
     * This block sits below every property initializer, so the lists and tipsContentResId are
     * already set when init() runs. If it were moved above them, init() would add to lists that do
     * not exist yet.
     */
    init {
        init()
    }

    /**
     * Does the same as assigning mHost directly.
     */
    fun setHost(fragment: Fragment) {
        mHost = fragment
    }

    /**
     * currentSelect may be null, and how each item maps onto the seven indexed slots is left to
     * the subclass.
     */
    abstract fun updateView(totalTimeUsage: List<T>, currentSelect: T?)

    abstract fun setOnSelectPadListener(listener: (T)->Unit)

}
