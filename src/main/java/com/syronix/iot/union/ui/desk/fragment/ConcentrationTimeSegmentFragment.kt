/*
 * Lets the user add or edit one focus time segment: a start time, an end time and a repeat choice
 * of workday, weekend or every day, picked with three checkboxes that act as a single choice. The
 * navigation argument item selects the mode: null means add, and a non-null item fills the fields
 * for editing. Save sends the values to RemindViewModel's add or edit call, and the title bar's
 * right button calls delete. One shared state observer watches the add, edit and delete results;
 * it posts a list-refresh event and navigates back. Start and end times come from one reused
 * picker dialog, and isStartTime records which field the picked time fills.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.mid.app_api.bean.ConcentrationAddTime
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.mod.pickerview.OnTimePickedListener
import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import com.syronix.iot.union.ui.dialog.TimePickerDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import liveeventbus.api.EventBus
import app.net.model.ApiResult
import e.z.l.g.u.appcontext.DebounceGuard
import app.ui.util2.navigateBack
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 专注时间段(添加、编辑）
 */
class ConcentrationTimeSegmentFragment : BaseCommonFragment(), OnTimePickedListener {

    private lateinit var mTvStartTime: TextView
    private lateinit var mTvEndTime: TextView
    private lateinit var tvSave: TextView
    private lateinit var mClStartTime: ConstraintLayout
    private lateinit var mClEndTime: ConstraintLayout
    private lateinit var mClSave: ConstraintLayout
    private lateinit var rbWorkday: CheckBox
    private lateinit var rbWeekend: CheckBox
    private lateinit var rbEveryday: CheckBox

    /**
     * One observer instance is registered on three LiveData streams in setListener and dropped in
     * onDestroy.
     */
    private var stateObserver: IStatePageObserver<Any?>? = null

    private val remindViewModel: RemindViewModel by viewModel()
    /**
     * The same dialog instance is reused for both times; showTimePicker replaces its arguments
     * before every show.
     */
    private val timePickerDialog by lazy { TimePickerDialogFragment() }
    /**
     * Set by the start or end row's click just before the picker opens, and read in onTimePicked
     * to choose the target field.
     */
    private var isStartTime = true
    private val args by navArgs<ConcentrationTimeSegmentFragmentArgs>()

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageTitle("专注时间段")
        config.setPageInitDefaultCallbackView(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_concentration_time_segment
    }

    override fun initData() {
        // With no item, the start and end fields show the string resources app_desk_start_time and
        // app_desk_end_time.
        val start = args.item?.begin ?: getString(R.string.app_desk_start_time)
        mTvStartTime.text = start
        val end = args.item?.end ?: getString(R.string.app_desk_end_time)
        mTvEndTime.text = end
        //每天： 数量 >6
        //周末： 包含6 或包含7
        //工作日： 其余情况
        val daysList = args.item?.days
        // The repeat choice is inferred from the day numbers. For example, [1,2,3,4,5,6,7] has
        // more than six entries, so it is every day; [6,7] contains 6, so it is weekend;
        // [1,2,3,4,5] falls through to workday. A list such as [5,6] also counts as weekend. Only
        // a non-empty days list shows the delete title action.
        if (daysList.isNullOrEmpty().not()) {
            //编辑状态
            getTitleBar()?.setRightTitle("删除")
            when {
                daysList!!.size > 6 -> {
                    rbEveryday.isChecked = true
                }
                daysList.contains(6) || daysList.contains(7) -> {
                    rbWeekend.isChecked = true
                }
                else -> {
                    rbWorkday.isChecked = true
                }
            }
        } else {
            //新增状态，默认选中工作日
            rbWorkday.isChecked = true
        }
        // Runs after the initial check state is set, so the save button's enabled state matches
        // it.
        updateSaveEnabled()
        showSuccess()
    }

    override fun initView(view: View) {
        getTitleBar()?.setRightTextColor(resources.getColor(R.color.text_color_fe5c1e))
        mTvStartTime = view.findViewById(R.id.tv_start_time)
        mTvEndTime = view.findViewById(R.id.tv_end_time)
        mClStartTime = view.findViewById(R.id.cl_start_time)
        mClEndTime = view.findViewById(R.id.cl_end_time)
        mClSave = view.findViewById(R.id.cl_save)
        rbWorkday = view.findViewById(R.id.rb_workday)
        rbWeekend = view.findViewById(R.id.rb_weekend)
        rbEveryday = view.findViewById(R.id.rb_everyday)
        tvSave = view.findViewById(R.id.tv_save)
        timePickerDialog.setTimePickedListener(this)
        getTitleBar()?.setTitleClickListener(object : CustomTitleBar.TitleClickListener {
            override fun onCenterClick() {}
            // With no item, delete is sent an empty id.
            override fun onRightClick() {
                remindViewModel.delFocusMode(args.childId, args.deviceId, args.item?.id ?: "")
            }
        })
    }

    override fun onDestroy() {
        stateObserver = null
        super.onDestroy()
    }

    override fun setListener() {
        // The click has already toggled the box. Checking it clears the other two, and unchecking
        // it re-checks it, so one box always stays selected.
        rbWorkday.setOnClickListener {
            if (rbWorkday.isChecked) {
                rbEveryday.isChecked = false
                rbWeekend.isChecked = false
            } else {
                rbWorkday.isChecked = true//默认补选中
            }
            updateSaveEnabled()
        }

        rbWeekend.setOnClickListener {
            if (rbWeekend.isChecked) {
                rbEveryday.isChecked = false
                rbWorkday.isChecked = false
            } else {
                rbWeekend.isChecked = true//默认补选中
            }
            updateSaveEnabled()
        }

        rbEveryday.setOnClickListener {
            if (rbEveryday.isChecked) {
                rbWeekend.isChecked = false
                rbWorkday.isChecked = false
            } else {
                rbEveryday.isChecked = true//默认补选中
            }
            updateSaveEnabled()
        }

        mClStartTime.setOnClickListener {
            isStartTime = true
            showTimePicker()
        }
        mClEndTime.setOnClickListener {
            isStartTime = false
            showTimePicker()
        }

        // The observer shows a loading state and no empty state while a request runs.
        stateObserver = object : IStatePageObserver<Any?>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.setPageIsShowLoading(true)
                config.setPageIsShowEmpty(false)
            }

            // Shared by add, edit and delete. Any success posts the refresh event, but the toast
            // appears only for an add result (ConcentrationAddTime) whose code is 0.
            override fun onDataSuccess(data: Any?) {
                EventBus.get("concent_ration_pattern_list").post("")
                data?.run {
                    if (this is ConcentrationAddTime && this.code == 0) {
                        showToast("添加成功")
                    }
                }
                this@ConcentrationTimeSegmentFragment.navigateBack()
            }

            // Error code 800005 still refreshes the list and leaves after one second; any other
            // code shows the failure as a toast. Both branches return true.
            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                when (resource.errorCode) {
                    800005 -> {
                        EventBus.get("concent_ration_pattern_list").post("")
                        // The delay runs on the view model's scope rather than the fragment's.
                        remindViewModel.viewModelScope.launch {
                            delay(1000)
                            this@ConcentrationTimeSegmentFragment.navigateBack()
                        }
                    }
                    else -> {
                        showToast(resource.toString())
                    }
                }
                return true
            }
        }
        // The fragment itself is the lifecycle owner for all three registrations.
        remindViewModel.deleteFocusModeLiveData.observe(this, stateObserver!!)
        remindViewModel.editFocusModeLiveData.observe(this, stateObserver!!)
        remindViewModel.addFocusModeLiveData.observe(this, stateObserver!!)

        mClSave.setOnClickListener {
            // A second save tap within 1500 ms is ignored.
            if (DebounceGuard.isRapidClickWithin(1500)) {
                return@setOnClickListener
            }
            val daysString = getRepeatText()
            // An empty repeat text means no box is checked, so nothing is sent.
            if (daysString.isEmpty()) return@setOnClickListener
            val start = mTvStartTime.text.toString()
            val end = mTvEndTime.text.toString()
            // Compares the displayed strings, so "08:00" against "08:00" is rejected.
            if (start == end) {
                showToast("开始时间不能和结束时间相同")
                return@setOnClickListener
            }
            val childId = args.childId
            val deviceId = args.deviceId
            //如果 item 为 null 是添加，反之是编辑
            if (args.item == null) {
                remindViewModel.addFocusMode(childId, deviceId, start, end, daysString)
            } else {
                // The id is converted with toString() before it is passed to the edit call.
                remindViewModel.editFocusMode(childId, deviceId, start, end, args.item?.id.toString(), daysString)
            }
        }
    }

    private fun updateSaveEnabled() {
        // Save is enabled only while at least one repeat box is checked.
        val repeatEnable = rbWorkday.isChecked || rbWeekend.isChecked || rbEveryday.isChecked
        tvSave.isEnabled = repeatEnable
    }

    /**
     * If several boxes were checked, the order here decides: every day, then workday, then
     * weekend.
     */
    private fun getRepeatText(): String {
        return when {
            rbEveryday.isChecked -> "每天"
            rbWorkday.isChecked -> "工作日"
            rbWeekend.isChecked -> "周末"
            else -> ""
        }
    }

    private fun showTimePicker() {
        val start = mTvStartTime.text.toString()
        val end = mTvEndTime.text.toString()
        // The picker does not open if either time text is empty.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return
        val bundle = Bundle()
        // The dialog gets both current times and which one is being edited, under these bundle
        // keys.
        bundle.putBoolean("is_start_time", isStartTime)
        bundle.putString("end_time", end)
        bundle.putString("start_time", start)
        timePickerDialog.arguments = bundle
        // The dialog is shown only when the host activity is an AppCompatActivity; otherwise
        // nothing happens.
        activity?.run {
            if (this is AppCompatActivity) {
                timePickerDialog.show(this)
            }
        }
    }

    /**
     * Hour and minute are zero-padded to two digits and second is ignored: (7, 5, 0) gives "07:05"
     * and (13, 30, 0) gives "13:30".
     */
    override fun onTimePicked(hour: Int, minute: Int, second: Int) {
        val builder = StringBuilder()
        if (hour < 10) {
            builder.append("0").append(hour)
        } else {
            builder.append(hour)
        }
        if (minute < 10) {
            builder.append(":").append("0").append(minute)
        } else {
            builder.append(":").append(minute)
        }
        val time = builder.toString()
        if (isStartTime) {
            mTvStartTime.text = time
        } else {
            mTvEndTime.text = time
        }
    }
}
