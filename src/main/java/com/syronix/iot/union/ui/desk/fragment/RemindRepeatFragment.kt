/*
 * Lets the user pick which weekdays a reminder repeats on, using seven day checkboxes and three
 * preset checkboxes (every day, workdays, weekend), and hands the result back to the previous
 * screen. The navigation arguments seed a shared comma-separated day string, with "1" for Monday
 * through "7" for Sunday, and set the starting checkbox states. After that, every click rebuilds
 * the string from the day boxes through buildDayParams and keeps the presets matched to the days.
 * Save posts the day string and a display label on LiveEventBus, then navigates back. initView
 * must assign the checkboxes before initData or setListener read them.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.mid.app_api.bean.RepeatData
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.ui.util2.navigateBack

class RemindRepeatFragment : BaseCommonFragment() {

    lateinit var mSaveTv: TextView
    lateinit var mEveryDayRb: CheckBox
    lateinit var mWorkDayRb: CheckBox
    lateinit var mWeekendRb: CheckBox
    lateinit var mMondayRb: CheckBox
    lateinit var mThursdayRb: CheckBox
    lateinit var mWednesdayRb: CheckBox
    lateinit var mTuesdayRb: CheckBox
    lateinit var mFridayRb: CheckBox
    lateinit var mSaturdayRb: CheckBox
    lateinit var mSundayRb: CheckBox

    /**
     * Carries days, read as comma-separated digits, and daysDisplay, a label that is compared with
     * the preset labels below.
     */
    private val mArgs: RemindRepeatFragmentArgs by navArgs()

    /**
     * These preset labels are matched against the incoming daysDisplay argument and are also what
     * getRepeatText returns. Because of this, a saved preset reopens with the same preset box
     * checked.
     */
    private val mEveryDay = "每天"
    private val mWorkDay = "工作日"
    private val mWeekend = "周末"

    /**
     * Holds the current selection as digits joined by commas, e.g. "1,3,5". It is seeded from the
     * arguments, rebuilt by buildDayParams, and read by toggleDay and the save click.
     */
    private val mDayParams = StringBuilder()
    /**
     * toggleDay compares these strings with mDayParams exactly. buildDayParams always lists digits
     * in ascending order with no spaces, so a full week yields exactly this string.
     */
    private val mEveryDayParams = "1,2,3,4,5,6,7"
    private val mWorkDayParams = "1,2,3,4,5"
    private val mWeekendParams = "6,7"

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_remind_repeat
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageTitle = "重复"
    }

    override fun initData() {
        super.initData()
        // Until the user clicks a box, the save button posts this argument string unchanged rather
        // than one rebuilt from the boxes.
        mDayParams.run {
            clear()
            append(mArgs.days)
        }

        val displayDays = mArgs.daysDisplay
        // Box states are chosen from the display label, not by parsing the day string.
        when {
            displayDays == mEveryDay -> {
                mEveryDayRb.isChecked = true
                mWorkDayRb.isChecked = false
                mWeekendRb.isChecked = false
                mMondayRb.isChecked = true
                mTuesdayRb.isChecked = true
                mWednesdayRb.isChecked = true
                mThursdayRb.isChecked = true
                mFridayRb.isChecked = true
                mSaturdayRb.isChecked = true
                mSundayRb.isChecked = true

            }
            displayDays == mWorkDay -> {
                mEveryDayRb.isChecked = false
                mWorkDayRb.isChecked = true
                mWeekendRb.isChecked = false
                mMondayRb.isChecked = true
                mTuesdayRb.isChecked = true
                mWednesdayRb.isChecked = true
                mThursdayRb.isChecked = true
                mFridayRb.isChecked = true
                mSaturdayRb.isChecked = false
                mSundayRb.isChecked = false

            }
            displayDays == mWeekend -> {
                mEveryDayRb.isChecked = false
                mWorkDayRb.isChecked = false
                mWeekendRb.isChecked = true
                mMondayRb.isChecked = false
                mTuesdayRb.isChecked = false
                mWednesdayRb.isChecked = false
                mThursdayRb.isChecked = false
                mFridayRb.isChecked = false
                mSaturdayRb.isChecked = true
                mSundayRb.isChecked = true

            }
            else -> {
                // For a custom selection, each day box is checked when its digit appears in days
                // as a substring. This branch only turns boxes on and never turns them off.
                mEveryDayRb.isChecked = false
                mWorkDayRb.isChecked = false
                mWeekendRb.isChecked = false
                if (mArgs.days.contains("1")) {
                    mMondayRb.isChecked = true
                }

                if (mArgs.days.contains("2")) {
                    mTuesdayRb.isChecked = true
                }

                if (mArgs.days.contains("3")) {
                    mWednesdayRb.isChecked = true
                }

                if (mArgs.days.contains("4")) {
                    mThursdayRb.isChecked = true
                }

                if (mArgs.days.contains("5")) {
                    mFridayRb.isChecked = true
                }

                if (mArgs.days.contains("6")) {
                    mSaturdayRb.isChecked = true
                }

                if (mArgs.days.contains("7")) {
                    mSundayRb.isChecked = true
                }

            }
        }

    }


    override fun initView(root: View) {
        super.initView(root)
        // This must run before initData and setListener, which read these lateinit fields and
        // would throw if they were still unassigned.
        mSaveTv = root.findViewById(R.id.tv_save)
        mEveryDayRb = root.findViewById(R.id.rb_all_days)
        mWorkDayRb = root.findViewById(R.id.rb_work_days)
        mWeekendRb = root.findViewById(R.id.rb_weekend_days)
        mMondayRb = root.findViewById(R.id.rb_monday)
        mThursdayRb = root.findViewById(R.id.rb_thursday)
        mWednesdayRb = root.findViewById(R.id.rb_wednesday)
        mTuesdayRb = root.findViewById(R.id.rb_tuesday)
        mFridayRb = root.findViewById(R.id.rb_friday)
        mSaturdayRb = root.findViewById(R.id.rb_saturday)
        mSundayRb = root.findViewById(R.id.rb_sunday)
    }


    override fun setListener() {
        super.setListener()
        // Posts the day string and its label under the key RepeatData's simple class name, so a
        // receiver must observe that same key. navigateBack then leaves this screen.
        mSaveTv.setOnClickListener {
            val repeatData = RepeatData(mDayParams.toString(), getRepeatText())
            LiveEventBus.get<RepeatData>(RepeatData::class.java.simpleName)
                .post(repeatData)
            navigateBack()
        }

        // A day box toggles itself before its click listener runs. toggleDay then brings the
        // presets in line with the new state.
        mMondayRb.setOnClickListener {

            toggleDay(mMondayRb)
        }

        mTuesdayRb.setOnClickListener {
            toggleDay(mTuesdayRb)
        }

        mWednesdayRb.setOnClickListener {
            toggleDay(mWednesdayRb)

        }

        mThursdayRb.setOnClickListener {
            toggleDay(mThursdayRb)
        }

        mFridayRb.setOnClickListener {
            toggleDay(mFridayRb)
        }

        mSaturdayRb.setOnClickListener {
            toggleDay(mSaturdayRb)
        }

        mSundayRb.setOnClickListener {
            toggleDay(mSundayRb)
        }

        mEveryDayRb.setOnClickListener {
            // The box has already flipped when this runs, so unchecked here means the user tapped
            // a preset that was already checked. It is re-checked and the handler returns, so
            // tapping a preset never clears it.
            if (!mEveryDayRb.isChecked) {
                mEveryDayRb.isChecked = true
                buildDayParams()
                return@setOnClickListener
            }

            if (mEveryDayRb.isChecked) {
                // Applies the preset: all seven days on and the other two presets off. The rebuilt
                // string is then "1,2,3,4,5,6,7".
                mMondayRb.isChecked = true
                mTuesdayRb.isChecked = true
                mWednesdayRb.isChecked = true
                mThursdayRb.isChecked = true
                mFridayRb.isChecked = true
                mSaturdayRb.isChecked = true
                mSundayRb.isChecked = true

                mWorkDayRb.isChecked = false
                mWeekendRb.isChecked = false
            } else {
                mMondayRb.isChecked = false
                mTuesdayRb.isChecked = false
                mWednesdayRb.isChecked = false
                mThursdayRb.isChecked = false
                mFridayRb.isChecked = false
                mSaturdayRb.isChecked = false
                mSundayRb.isChecked = false
            }

            buildDayParams()
            updateSaveEnabled()
        }

        mWorkDayRb.setOnClickListener {

            if (!mWorkDayRb.isChecked) {
                mWorkDayRb.isChecked = true
                buildDayParams()
                return@setOnClickListener
            }

            if (mWorkDayRb.isChecked) {
                // Workday preset: Monday to Friday on and the weekend off, giving "1,2,3,4,5".
                mMondayRb.isChecked = true
                mTuesdayRb.isChecked = true
                mWednesdayRb.isChecked = true
                mThursdayRb.isChecked = true
                mFridayRb.isChecked = true
                mSaturdayRb.isChecked = false
                mSundayRb.isChecked = false

                mEveryDayRb.isChecked = false
                mWeekendRb.isChecked = false

            } else {
                mMondayRb.isChecked = false
                mTuesdayRb.isChecked = false
                mWednesdayRb.isChecked = false
                mThursdayRb.isChecked = false
                mFridayRb.isChecked = false
                mSaturdayRb.isChecked = false
                mSundayRb.isChecked = false
            }

            buildDayParams()
            updateSaveEnabled()
        }

        mWeekendRb.setOnClickListener {
            if (!mWeekendRb.isChecked) {
                mWeekendRb.isChecked = true
                buildDayParams()
                return@setOnClickListener
            }

            if (mWeekendRb.isChecked) {
                // Weekend preset: only Saturday and Sunday on, giving "6,7".
                mMondayRb.isChecked = false
                mTuesdayRb.isChecked = false
                mWednesdayRb.isChecked = false
                mThursdayRb.isChecked = false
                mFridayRb.isChecked = false
                mSaturdayRb.isChecked = true
                mSundayRb.isChecked = true

                mWorkDayRb.isChecked = false
                mEveryDayRb.isChecked = false
            } else {
                mMondayRb.isChecked = false
                mTuesdayRb.isChecked = false
                mWednesdayRb.isChecked = false
                mThursdayRb.isChecked = false
                mFridayRb.isChecked = false
                mSaturdayRb.isChecked = false
                mSundayRb.isChecked = false
            }

            buildDayParams()
            updateSaveEnabled()
        }

    }

    /**
     * Returns true when all seven day boxes are unchecked. Both the save button's enabled state
     * and toggleDay's guard depend on it.
     */
    private fun isNoDaySelected(): Boolean {
        return (!mMondayRb.isChecked
                && !mTuesdayRb.isChecked
                && !mWednesdayRb.isChecked
                && !mThursdayRb.isChecked
                && !mFridayRb.isChecked
                && !mSaturdayRb.isChecked
                && !mSundayRb.isChecked)
    }

    /**
     * Runs after the clicked day box has already flipped. If that click left no day selected, the
     * box is re-checked so that at least one day always remains, and the method returns early.
     * Otherwise the rebuilt string is compared with the three preset strings, and the matching
     * preset is checked. For example, unchecking Saturday from "6,7" gives "7", which matches no
     * preset, so all three presets are cleared.
     */
    private fun toggleDay(dayRb: CheckBox) {
        if (isNoDaySelected()) {
            dayRb.isChecked = true
            buildDayParams()
            return
        }

        buildDayParams()
        // The exact string comparison works because buildDayParams always lists days in ascending
        // order.
        when {
            mDayParams.toString() == mEveryDayParams -> {
                mEveryDayRb.isChecked = true
                mWorkDayRb.isChecked = false
                mWeekendRb.isChecked = false
            }
            mDayParams.toString() == mWorkDayParams -> {
                mEveryDayRb.isChecked = false
                mWorkDayRb.isChecked = true
                mWeekendRb.isChecked = false
            }
            mDayParams.toString() == mWeekendParams -> {
                mEveryDayRb.isChecked = false
                mWorkDayRb.isChecked = false
                mWeekendRb.isChecked = true
            }
            else -> {
                val mEveryDay = false
                mEveryDayRb.isChecked = mEveryDay
                mWorkDayRb.isChecked = mEveryDay
                mWeekendRb.isChecked = mEveryDay
            }
        }

        // Runs only on the non-empty path. The early return above already guarantees that one day
        // stays checked.
        updateSaveEnabled()
    }

    /**
     * 根据选中的星期
     * 拼接以逗号分隔的日期参数
     */
    private fun buildDayParams() {
        // Writes into the shared mDayParams rather than returning a value. Each checked day adds
        // its digit and a comma, and the trailing comma is removed at the end: Monday and Friday
        // give "1,5," and then "1,5". With no day checked, the buffer stays empty.
        mDayParams.run {
            clear()
            if (mMondayRb.isChecked) {
                append("1").append(",")
            }
            if (mTuesdayRb.isChecked) {
                append("2").append(",")
            }
            if (mWednesdayRb.isChecked) {
                append("3").append(",")
            }
            if (mThursdayRb.isChecked) {
                append("4").append(",")
            }
            if (mFridayRb.isChecked) {
                append("5").append(",")
            }
            if (mSaturdayRb.isChecked) {
                append("6").append(",")
            }
            if (mSundayRb.isChecked) {
                append("7").append(",")
            }
            // The length check keeps deleteCharAt from running on an empty buffer.
            if (length > 0) {
                val index = lastIndexOf(",")
                if (index == length - 1) {
                    deleteCharAt(length - 1)
                }
            }
        }
    }

    /**
     * 根据星期信息
     * 返回星期名字用于显示
     */
    private fun buildDayNames(): StringBuilder {
        // Uses the same scheme as buildDayParams but with day names and "/" separators. For
        // example, Monday and Wednesday give "周一/周三", and with no day checked the result is empty.
        val daysNames = StringBuilder()

        daysNames.run {

            if (mMondayRb.isChecked) {
                append("周一")
                append("/")
            }
            if (mTuesdayRb.isChecked) {
                append("周二")
                append("/")
            }
            if (mWednesdayRb.isChecked) {
                append("周三")
                append("/")
            }
            if (mThursdayRb.isChecked) {
                append("周四")
                append("/")
            }
            if (mFridayRb.isChecked) {
                append("周五")
                append("/")
            }
            if (mSaturdayRb.isChecked) {
                append("周六")
                append("/")
            }
            if (mSundayRb.isChecked) {
                append("周日")
                append("/")
            }
            if (length > 0) {
                val index = lastIndexOf("/")
                if (index == length - 1) {
                    deleteCharAt(length - 1)
                }
            }
        }
        return daysNames
    }

    private fun updateSaveEnabled() {
        // Save is enabled only while at least one day box is checked.
        mSaveTv.isEnabled = !isNoDaySelected()
    }

    private fun getRepeatText(): String {
        // Presets take precedence in the order every day, workdays, weekend. The per-day name list
        // is returned only when none of them is checked, so the label always agrees with what
        // initData expects on reopening.
        val retRepeat: String = when {
            mEveryDayRb.isChecked -> mEveryDay
            mWorkDayRb.isChecked -> mWorkDay
            mWeekendRb.isChecked -> mWeekend
            else -> buildDayNames().toString()
        }
        return retRepeat
    }

}
