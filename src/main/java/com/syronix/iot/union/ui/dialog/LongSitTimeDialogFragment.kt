/*
 * Shows a bottom-anchored, full-width time-picker dialog whose linkage wheels are filled from an
 * HourMinuteLinkageProvider and whose result goes to an OnLinkageSelectedListener. Callers
 * configure the provider, listener and selected days through the setters before the view is
 * created, because initData hands the provider to the wheel layout in onViewCreated. Constructor
 * flags decide which optional views initView looks up and wires: the day-of-week row, the delete
 * controls and the no-limit shortcut. Confirm, delete and no-limit all report through the same
 * listener and then dismiss; cancel only dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.ui.picker2.HourMinuteLinkageProvider
import app.ui.util2.dp2px
import com.syronix.iot.union.mod.pickerview.contract.OnLinkageSelectedListener
import com.syronix.iot.union.mod.pickerview.widget.LinkageWheelLayout
import com.syronix.iot.union.ui.dialog.adapter.DayOfWeekListAdapter
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Each constructor flag is read once in initView, so changing it after the view is created has no
 * effect on which optional views are wired.
 */
class LongSitTimeDialogFragment(
        private var showDayOfWeek: Boolean = false,
        private var showDelete: Boolean = false,
    
        private var showNoLimit: Boolean = false
) : ActionDialogFragment() {

    private lateinit var wheelLayout: LinkageWheelLayout
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    private var dayOfWeekView: RecyclerView? = null
    private var deleteIcon: ImageView? = null
    private var deleteText: TextView? = null
    private var noLimitLayout: ConstraintLayout? = null
    private var noLimitBg: ImageView? = null

    var dayOfWeekAdapter: DayOfWeekListAdapter? = null
        private set
    private var selectedDays: List<Int>? = null

    private var listener: OnLinkageSelectedListener? = null
    /**
     * Set to true only by deleteSetting, right before the listener is called, so a listener can
     * read it to tell a delete apart from a confirm.
     */
    var deleted = false
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_sit_timepicker
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Created on first use, so any setter called before onViewCreated configures the same instance
     * that initData passes to setData.
     */
    private val provider: HourMinuteLinkageProvider by lazy { HourMinuteLinkageProvider() }

    fun setShowDelete(show: Boolean) {
        showDelete = show
    }

    /** The first and last minute the minute wheel offers. */
    fun setStartIndex(minute: Int) = provider.setRangeStart(minute)

    fun setEndIndex(minute: Int) = provider.setRangeEnd(minute)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
        initData()
        bindClickListeners()
    }

    /**
     * Reapplies the stored days on every resume; when showDayOfWeek was false the adapter is null
     * and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        val adapter = dayOfWeekAdapter
        if (adapter != null) {
            adapter.selectDays(selectedDays)
        }
    }

    fun initView(view: View) {
        wheelLayout = view.findViewById(R.id.linkage_wheel_layout)
        cancel = view.findViewById(R.id.tv_cancel)
        confirm = view.findViewById(R.id.tv_ok)

        if(showDayOfWeek){
            dayOfWeekView = view.findViewById(R.id.rv_day_of_week)
            dayOfWeekAdapter = DayOfWeekListAdapter()
            dayOfWeekView?.adapter = dayOfWeekAdapter
            dayOfWeekView?.visibility = View.VISIBLE
            dayOfWeekView?.addItemDecoration(
                HorizontalSpaceItemDecoration(view.context.dp2px(16f))
            )
        }

        if(showDelete){
            deleteIcon = view.findViewById(R.id.iv_delete)
            deleteText = view.findViewById(R.id.tv_delete)
            deleteIcon?.visibility = View.VISIBLE
            deleteText?.visibility = View.VISIBLE
            deleteIcon?.setOnClickListener {
                deleteSetting()
            }
            deleteText?.setOnClickListener {
                deleteSetting()
            }
        }

        if(showNoLimit){
            noLimitLayout = view.findViewById(R.id.cl_set_no_limit)
            noLimitBg = view.findViewById(R.id.riv_set_no_limit_bg)
            noLimitLayout?.visibility = View.VISIBLE
            // Skips the wheels and reports the three literal zero strings, then dismisses.
            noLimitBg?.setOnClickListener {
                listener?.onLinkageSelected("0小时", "0分钟", "0秒")
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * Reports the current indices of all three wheels, like confirm, but flags the result as a
     * deletion first; the dialog closes even when no listener is set.
     */
    private fun deleteSetting(){
        Logger2.log("LongSitTimeDialogFragment", "delete this setting")
        val listener = listener
        if (listener != null) {
            val option1Index = wheelLayout.firstWheelView.currentItem
            val option2Index = wheelLayout.secondWheelView.currentItem
            val option3Index = wheelLayout.thirdWheelView.currentItem
            deleted = true
            listener.onLinkageSelected(
                    option1Index,
                    option2Index,
                    option3Index
            )
        }
        dismissAllowingStateLoss()
    }

    fun initData() {
        // When arguments are missing the result is null, and the comparison with true turns that
        // into false.
        val isTodayRemain = arguments?.getBoolean("isTodayRemain", false)
        provider.setFromNow(isTodayRemain == true)
        wheelLayout.setData(provider)
        wheelLayout.setResetWhenLinkage(false)

        val defaultTime = arguments?.getString("time", null)
        if (defaultTime != null) {
            setDefaultTime(defaultTime)
        }

        // The "showDelete" argument decides the final visibility after initView; without it the
        // constructor or setShowDelete flag is used.
        val show = arguments?.getBoolean("showDelete", showDelete) ?: showDelete
        // The delete views are only looked up in initView when showDelete was true, so when they
        // were never found both branches leave nothing to change.
        if(show){
            deleteIcon?.visibility = View.VISIBLE
            deleteText?.visibility = View.VISIBLE
        }else{
            deleteIcon?.visibility = View.GONE
            deleteText?.visibility = View.GONE
        }

    }


    /**
     * Splits after the first '时', so "1小时30分钟" gives split 3, hour "1小时" and minute "30分钟"; "45分钟"
     * gives a null hour and the whole string as the minute; a string with neither marker gives two
     * nulls.
     */
    private fun setDefaultTime(time:String){
        var hourString: String?
        var minuteString: String?
        if (time.contains("小时") && time.contains("分钟")) {
            val split = time.indexOf('时')+1
            hourString = time.substring(0,split)
            minuteString = time.substring(split,time.length)
        } else if (time.contains("小时")&& !time.contains("分钟")){
            hourString = time
            minuteString = null
        }else if (!time.contains("小时")&& time.contains("分钟")){
            hourString = null
            minuteString = time
        }else{
            hourString = null
            minuteString = null
        }

        // The third wheel never gets a default value from this method.
        wheelLayout.setDefaultValue(hourString,minuteString,null)

    }

    private fun bindClickListeners() {
        cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Sends wheel indices rather than labels; the dialog closes whether or not a listener was
        // set.
        confirm.setOnClickListener {
            listener?.let {listener:OnLinkageSelectedListener->
                val option1Index = wheelLayout.firstWheelView.currentItem
                val option2Index = wheelLayout.secondWheelView.currentItem
                val option3Index = wheelLayout.thirdWheelView.currentItem
                listener.onLinkageSelected(
                        option1Index,
                        option2Index,
                        option3Index
                )
            }
            dismissAllowingStateLoss()
        }

    }


    fun setShowFirstLevel(show: Boolean){
        provider.setShowFirstLevel(show)
    }


    fun setDeleteEnabled(show :Boolean){
        provider.setUnlimitedOption(show)
    }

    fun setNoLimitEnabled(show :Boolean){
        provider.setFullDay(show)
    }

    /**
     * Stored only; the days are pushed to the adapter in onResume, so setting them before the
     * dialog is shown is enough.
     */
    fun setSelectedDays(days: List<Int>?) {
        selectedDays = days
    }

    fun setOnLinkageSelectedListener(listener: OnLinkageSelectedListener) {
        this.listener = listener
    }

    /**
     * Calls the same provider method as setStartIndex, and setEndHour matches setEndIndex, so
     * whichever setter runs last wins.
     */
    fun setStartHour(startHour: Int) {
        provider.setRangeStart(startHour)
    }

    fun setEndHour(endHour: Int) {
        provider.setRangeEnd(endHour)
    }


    //RecyclerView item右侧添加space，最后一项除外
    class HorizontalSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Gives every item a right gap of space pixels except the last, for example with five
         * items positions 0 to 3 get the gap and position 4 gets none.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            recyclerView: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, recyclerView, state)
            val layoutManager = recyclerView.adapter
            if (layoutManager != null) {
                val childPosition = recyclerView.getChildAdapterPosition(view)
                // A view without an adapter position, such as one being removed, still gets the
                // gap, because the first condition fails and the else branch runs.
                if(childPosition != RecyclerView.NO_POSITION && childPosition == layoutManager.itemCount-1){
                    outRect.right = 0
                }else{
                    outRect.right = space
                }

            } else {
                // With no adapter the item count is unknown, so no gap is added.
                outRect.right = 0
            }
        }
    }


}
