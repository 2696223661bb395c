/*
 * Shows a weekday list and a weekend list of up to three daily usage time windows, each with an
 * on/off switch and an add button, and passes user edits on to abstract handlers. Construction
 * inflates the layout, gathers each section's three row containers and text views into
 * index-ordered lists, hides every row and wires the listeners. Callers push data through
 * setWeekdayData and setWeekendData, which first match section visibility to the current switch
 * state and then fill rows from the configs. Switch taps and row taps do not change the data here;
 * they call weekdaySegmentTimeSwitchClick, weekendSegmentTimeSwitchClick or editSegmentTime, and
 * the new state appears only when data is set again.
 */
package com.syronix.iot.union.ui.machine.view.segment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.log.Logger2
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Config
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Subclasses supply the handlers that initEvent calls; the type parameter is only passed on to
 * ISegmentTime.
 */
abstract class EveryDayUseSegmentTime<T> : FrameLayout, ISegmentTime<T> {
    /**
     * Every view field is found lazily with findViewById, so first access must come after the
     * inflate call in init, or the lazy value would keep a null reference.
     */
    val mSwWeekdaySegmentTime by lazy { findViewById<CustomWidthSwitch>(R.id.sw_weekday_segment_time) }
    val mSwWeekendSegmentTime by lazy { findViewById<CustomWidthSwitch>(R.id.sw_weekend_segment_time) }

    val mClWeekendLimitSegmentTime by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekend_use_limit_time) }
    val mClWeekdaySegmentTime by lazy { findViewById<ConstraintLayout>(R.id.weekday_time) }
    val mClWeekdayLimitSegmentTime1 by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekday_use_limit_time_1) }
    val mTvWeekdayLimitSegmentTime1 by lazy { findViewById<TextView>(R.id.tv_weekday_use_time_1) }
    val mClWeekdayLimitSegmentTime2 by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekday_use_limit_time_2) }
    val mTvWeekdayLimitSegmentTime2 by lazy { findViewById<TextView>(R.id.tv_weekday_use_time_2) }
    val mClWeekdayLimitSegmentTime3 by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekday_use_limit_time_3) }
    val mTvWeekdayLimitSegmentTime3 by lazy { findViewById<TextView>(R.id.tv_weekday_use_time_3) }
    val mClAddWeekdayLimitSegmentTime by lazy { findViewById<RoundConstraintLayout>(R.id.cl_add_weekday_use_limit_time) }
    /**
     * Index-ordered lists of the three rows, filled in initList; a list position equals both the
     * config index and the index passed to editSegmentTime.
     */
    val mTvWeekdayLimitSegmentTimes by lazy { ArrayList<TextView>() }
    val mClWeekdayLimitSegmentTimes by lazy { ArrayList<RoundConstraintLayout>() }

    val mClWeekendSegmentTime by lazy { findViewById<ConstraintLayout>(R.id.weekend_time) }
    val mClWeekendLimitSegmentTime1 by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekend_use_limit_time_1) }
    val mTvWeekendLimitSegmentTime1 by lazy { findViewById<TextView>(R.id.tv_weekend_use_time_1) }
    val mClWeekendLimitSegmentTime2 by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekend_use_limit_time_2) }
    val mTvWeekendLimitSegmentTime2 by lazy { findViewById<TextView>(R.id.tv_weekend_use_time_2) }
    val mClWeekendLimitSegmentTime3 by lazy { findViewById<RoundConstraintLayout>(R.id.cl_weekend_use_limit_time_3) }
    val mTvWeekendLimitSegmentTime3 by lazy { findViewById<TextView>(R.id.tv_weekend_use_time_3) }
    val mClAddWeekendLimitSegmentTime by lazy { findViewById<RoundConstraintLayout>(R.id.cl_add_weekend_use_limit_time) }
    val mTvWeekendLimitSegmentTimes by lazy { ArrayList<TextView>() }
    val mClWeekendLimitSegmentTimes by lazy { ArrayList<RoundConstraintLayout>() }

    val mGson by lazy { Gson() }
    /**
     * Set by the switch listeners just before a switch request is sent: true for the weekday
     * switch, false for the weekend one, so it records which switch raised the last request.
     */
    var mIsWeekdaySwitch = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Inflates first because the lazy fields and initList read views from the inflated layout; all
     * three constructors end here.
     */
    fun init() {
        inflate(context, R.layout.view_machine_every_day_time, this)
        initList()
        initEvent()
    }

    private fun initList() {
        mTvWeekdayLimitSegmentTimes.add(mTvWeekdayLimitSegmentTime1)
        mTvWeekdayLimitSegmentTimes.add(mTvWeekdayLimitSegmentTime2)
        mTvWeekdayLimitSegmentTimes.add(mTvWeekdayLimitSegmentTime3)

        mClWeekdayLimitSegmentTimes.add(mClWeekdayLimitSegmentTime1)
        mClWeekdayLimitSegmentTimes.add(mClWeekdayLimitSegmentTime2)
        mClWeekdayLimitSegmentTimes.add(mClWeekdayLimitSegmentTime3)

        // Rows and the add button start hidden and appear only when config data is set.
        hideWeekdaySegmentTime()

        mTvWeekendLimitSegmentTimes.add(mTvWeekendLimitSegmentTime1)
        mTvWeekendLimitSegmentTimes.add(mTvWeekendLimitSegmentTime2)
        mTvWeekendLimitSegmentTimes.add(mTvWeekendLimitSegmentTime3)

        mClWeekendLimitSegmentTimes.add(mClWeekendLimitSegmentTime1)
        mClWeekendLimitSegmentTimes.add(mClWeekendLimitSegmentTime2)
        mClWeekendLimitSegmentTimes.add(mClWeekendLimitSegmentTime3)

        hideWeekendSegmentTime()
    }

    /**
     * The config methods call this before showing what the new data needs, so rows left from
     * earlier data never stay visible.
     */
    fun hideWeekdaySegmentTime() {
        hide(mClWeekdayLimitSegmentTime1)
        hide(mClWeekdayLimitSegmentTime2)
        hide(mClWeekdayLimitSegmentTime3)
        hide(mClAddWeekdayLimitSegmentTime)
    }

    fun hideWeekendSegmentTime() {
        hide(mClWeekendLimitSegmentTime1)
        hide(mClWeekendLimitSegmentTime2)
        hide(mClWeekendLimitSegmentTime3)
        hide(mClAddWeekendLimitSegmentTime)
    }

    /**
     * Only shows or hides the section from the switch's current state; it never changes the switch
     * itself.
     */
    fun weekdaySwitch() {
        if (!mSwWeekdaySegmentTime.isChecked) {
            hide(mClWeekdaySegmentTime)
        } else {
            show(mClWeekdaySegmentTime)
        }
    }

    /**
     * The weekend container's background follows the switch: the bottom-rounded drawable while the
     * section is hidden, a plain colour while it is shown.
     */
    fun weekendSwitch() {
        if (!mSwWeekendSegmentTime.isChecked) {
            hide(mClWeekendSegmentTime)
            mClWeekendLimitSegmentTime.setBackgroundResource(R.drawable.bg_bottom_radius_12)
        } else {
            mClWeekendLimitSegmentTime.setBackgroundResource(com.baidu.netdisk.R.color.white)
            show(mClWeekendSegmentTime)
        }
    }

    /**
     * Order matters: visibility follows the switch state the caller has already set, then the rows
     * are rebuilt; null or empty configs leave only the add button showing.
     */
    override fun setWeekdayData(configs: ArrayList<Config>?) {
        Logger2.log("EveryDayUseSegmentTime", "setWeekdayData checked=" + mSwWeekdaySegmentTime.isChecked + " size=" + configs?.size)
        weekdaySwitch()
        weekdayConfig(configs)
    }

    override fun setWeekendData(configs: ArrayList<Config>?) {
        Logger2.log("EveryDayUseSegmentTime", "setWeekendData checked=" + mSwWeekendSegmentTime.isChecked + " size=" + configs?.size)
        weekendSwitch()
        weekendConfig(configs)
    }

    private fun initEvent() {
        mSwWeekdaySegmentTime.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Returns unless the switch is pressed, so changes made to isChecked from code are
                // ignored here.
                if (!mSwWeekdaySegmentTime.isPressed) {
                    return
                }
                // Undoes the toggle the tap made, so the switch keeps showing its old state until
                // new data arrives; with no network it stays that way and only a toast is shown.
                mSwWeekdaySegmentTime.isChecked = !mSwWeekdaySegmentTime.isChecked
                if (!NetworkHelper.isConnected(context)) {
                    // 没网
                    showShortToast(context, R.string.net_no_connect)
                    return
                }
                // Taken from the restored pre-tap state: a switch that was off sends 1, one that
                // was on sends 0.
                val onShowClose = mSwWeekdaySegmentTime.isChecked.not()
                mIsWeekdaySwitch = true
                weekdaySegmentTimeSwitchClick(if (onShowClose) 1 else 0)
            }

        })

        // Same restore-and-request flow as the weekday switch, but it clears mIsWeekdaySwitch and
        // calls the weekend handler.
        mSwWeekendSegmentTime.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (!mSwWeekendSegmentTime.isPressed) {
                    return
                }
                mSwWeekendSegmentTime.isChecked = !mSwWeekendSegmentTime.isChecked
                if (!NetworkHelper.isConnected(context)) {
                    // 没网
                    showShortToast(context, R.string.net_no_connect)
                    return
                }
                val onShowClose = mSwWeekendSegmentTime.isChecked.not()
                mIsWeekdaySwitch = false
                weekendSegmentTimeSwitchClick(if (onShowClose) 1 else 0)
            }

        })

        // Adding passes true as the first argument, index 3 (one past the last row) and empty
        // start and end times; the second argument is true for the weekday section and false for
        // the weekend one.
        mClAddWeekdayLimitSegmentTime.setOnClickListener(ThrottledClickListener {
            val time = context.getString(R.string.add_time)
            editSegmentTime(true, true,time, 3, "", "")
        })
        mClWeekdayLimitSegmentTime1.setOnClickListener(ThrottledClickListener {
            try {
                // Row text has the form start-end as written by weekdayConfig, so "08:00-12:00"
                // splits into "08:00" and "12:00"; text without a dash makes split[1] throw, and
                // the empty catch swallows it so the tap does nothing.
                val split = mTvWeekdayLimitSegmentTime1.text.toString().split("-")
                val time = context.getString(R.string.use_time_1)
                editSegmentTime(false, true,time, 0, split[0], split[1])
            } catch (e: Exception) {
            }
        })
        mClWeekdayLimitSegmentTime2.setOnClickListener(ThrottledClickListener {
            try {
                val split = mTvWeekdayLimitSegmentTime2.text.toString().split("-")
                val time = context.getString(R.string.use_time_2)
                editSegmentTime(false,true, time, 1, split[0], split[1])
            } catch (e: Exception) {
            }
        })
        mClWeekdayLimitSegmentTime3.setOnClickListener(ThrottledClickListener {
            try {
                val split = mTvWeekdayLimitSegmentTime3.text.toString().split("-")
                val time = context.getString(R.string.use_time_3)
                editSegmentTime(false,true, time, 2, split[0], split[1])
            } catch (e: Exception) {
            }
        })

        mClAddWeekendLimitSegmentTime.setOnClickListener(ThrottledClickListener {
            val time = context.getString(R.string.add_time)
            editSegmentTime(true, false, time, 3, "", "")
        })
        // Weekend rows edit like the weekday ones, with false as the second argument and the same
        // 0 to 2 indices.
        mClWeekendLimitSegmentTime1.setOnClickListener(ThrottledClickListener {
            try {
                val split = mTvWeekendLimitSegmentTime1.text.toString().split("-")
                val time = context.getString(R.string.use_time_1)
                editSegmentTime(false,false, time, 0, split[0], split[1])
            } catch (e: Exception) {
            }
        })
        mClWeekendLimitSegmentTime2.setOnClickListener(ThrottledClickListener {
            try {
                val split = mTvWeekendLimitSegmentTime2.text.toString().split("-")
                val time = context.getString(R.string.use_time_2)
                editSegmentTime(false,false, time, 1, split[0], split[1])
            } catch (e: Exception) {
            }
        })
        mClWeekendLimitSegmentTime3.setOnClickListener(ThrottledClickListener {
            try {
                val split = mTvWeekendLimitSegmentTime3.text.toString().split("-")
                val time = context.getString(R.string.use_time_3)
                editSegmentTime(false,false, time, 2, split[0], split[1])
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Example: three configs where the second has an empty endTime show rows 0 and 2, leave row 1
     * hidden, and hide the add button.
     */
    fun weekdayConfig(configs: ArrayList<Config>?) {
        hideWeekdaySegmentTime()

        if (null == configs || configs.isEmpty()) {
            show(mClAddWeekdayLimitSegmentTime)
        } else {
            // Only the first three configs are shown; the row index equals the config index, so a
            // config missing either time leaves a hidden gap instead of moving later ones up.
            for (index in 0 until configs.size) {
                if (index >= 3) {
                    break
                }
                val config = configs[index]
                val startTime = config.startTime
                val endTime = config.endTime
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    show(mClWeekdayLimitSegmentTimes[index])
                    mTvWeekdayLimitSegmentTimes[index].text =
                        "$startTime-$endTime"
                }
            }

            // The add button depends on the list size, not on how many rows were shown: five
            // configs hide it and two show it.
            if (configs.size >= 3) {
                hide(mClAddWeekdayLimitSegmentTime)
            } else {
                show(mClAddWeekdayLimitSegmentTime)
            }
        }
    }

    /**
     * Applies the same rules as weekdayConfig to the weekend rows and add button: hide all, show
     * the first three complete entries at their own index, show add only below three configs.
     */
    fun weekendConfig(configs: ArrayList<Config>?) {
        hideWeekendSegmentTime()

        if (null == configs || configs.isEmpty()) {
            show(mClAddWeekendLimitSegmentTime)
        } else {
            for (index in 0 until configs.size) {
                if (index >= 3) {
                    break
                }
                val config = configs[index]
                val startTime = config.startTime
                val endTime = config.endTime
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    show(mClWeekendLimitSegmentTimes[index])
                    mTvWeekendLimitSegmentTimes[index].text =
                        "$startTime-$endTime"
                }
            }

            if (configs.size >= 3) {
                hide(mClAddWeekendLimitSegmentTime)
            } else {
                show(mClAddWeekendLimitSegmentTime)
            }
        }
    }
}
