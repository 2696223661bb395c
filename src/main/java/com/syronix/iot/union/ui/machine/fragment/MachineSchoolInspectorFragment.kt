/*
 * Shows and edits a child's school inspection supervision setting, which is an on/off switch plus
 * a daily receive time. On refresh the view model fetches the record by child id, then
 * bindSupervise fills the switch and time text and updateLayoutState shows or hides the time row.
 * Tapping the time row calls triggerNotify, and the message LiveData it drives opens the time
 * picker. Picking a time or toggling the switch sends status and time back through
 * updateSupervise, and a successful save re-runs updateLayoutState. Both edit paths stop with a
 * toast when the device has no network connection.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import com.syronix.iot.union.mid.app_api.bean.Supervise
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.dialog.TimePickerRemindDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineSchoolInspectorViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.NetworkHelper
import app.util.PadResultParser
import app.time.TimeFormatter
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import app.device.control.nav.machine.MachineFragmentUtil.setupClControlChildInfo

/**
 * 学校巡检
 */
class MachineSchoolInspectorFragment : BaseCommonFragment() {

    private val viewModel by viewModel<MachineSchoolInspectorViewModel>()
    private val navArgs by navArgs<MachineSchoolInspectorFragmentArgs>()
    /**
     * These views are assigned in initView, so touching them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receiveTimeLayout: RoundConstraintLayout
    private lateinit var autoUpdateLayout: RoundConstraintLayout
    private lateinit var receiveTime: TextView
    private lateinit var autoUpdate: CustomWidthSwitch

    /**
     * A single dialog instance is created on first use and reused for every picker opening;
     * showTimePicker replaces its arguments each time.
     */
    private val timePickerDialog by lazy { TimePickerRemindDialogFragment() }
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            pageIsOpenPaddingStatusHeight = true
            pageTitle = getString(R.string.school_inspector)
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
        }
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_machine_school_inspector

    override fun initView(view: View) {
        autoUpdate = view.findViewById(R.id.sw_auto_update)
        receiveTime = view.findViewById(R.id.tv_time)
        receiveTimeLayout = view.findViewById(R.id.rcl_receive_msg_time)
        autoUpdateLayout = view.findViewById(R.id.rcl_auto_update)
        setupClControlChildInfo(
            view,
            requireContext(),
            resources,
            navArgs.childName
        )
    }

    override fun onRequestData() {
        super.onRequestData()
        viewModel.fetchSupervise(navArgs.childId.toString())
    }

    override fun setListener() {
        super.setListener()
        observeViewModel()
        bindClickListeners()
    }

    /**
     * 事件监听绑定
     */
    private fun bindClickListeners() {
        autoUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!autoUpdate.isPressed) return@setOnCheckedChangeListener
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            // The time sent is whatever text is shown, either from the loaded record or from the
            // last pick.
            saveSuperviseTime(receiveTime.text.toString())
        }
        receiveTimeLayout.setOnClickListener {
            viewModel.triggerNotify()
        }
        timePickerDialog.setOnTimeSelectedListener { hour, minute, second, isHourSet ->
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnTimeSelectedListener
            }
            receiveTime.text = formatTime(hour, minute)
            // The shown text is zero-padded but the saved string is not: hour 9, minute 5 shows
            // "09:05" and saves "9:5".
            selectedTime = "$hour:$minute"
            // 保存
            saveSuperviseTime(selectedTime)
        }
    }

    /**
     * Holds the last loaded or picked time. It is written by bindSupervise and the picker
     * listener.
     */
    private var selectedTime: String = ""

    /**
     * viewModel状态监听
     */
    private fun observeViewModel() {
        viewModel.getControlTimeResult().observeDataResult {
            onSuccess { bindSupervise(it) }
        }
        //设置成功
        viewModel.getUpdateControlTimeResult().observeDataResult {
            onSuccess { updateLayoutState() }
        }
        viewModel.getMessageLiveData().observe(viewLifecycleOwner) {
            showTimePicker()
        }
    }

    private fun bindSupervise(result: PadCommonResult?) {
        val supervise = PadResultParser.parseData(Supervise::class.java, result)
        // Only status 1 turns the switch on; a null parse result leaves it off.
        autoUpdate.isChecked = supervise?.status == 1
        updateLayoutState()
        // selectedTime and the shown text both take the formatted supervise time, so the picker
        // and later saves start from it.
        selectedTime = TimeFormatter.formatClockDuration(supervise?.superviseTime)
        receiveTime.text = selectedTime
    }

    /**
     * Pads hour and minute to two digits each: (7, 30) gives "07:30" and (14, 5) gives "14:05".
     * Values are not range-checked.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        val timeText = StringBuilder()
        if (hour < 10) {
            timeText.append("0").append(hour)
        } else {
            timeText.append(hour)
        }
        if (minute < 10) {
            timeText.append(":").append("0").append(minute)
        } else {
            timeText.append(":").append(minute)
        }
        return timeText.toString()
    }

    /**
     * When on, the time row is shown and the switch row gets a plain white background. When off,
     * the time row is hidden and the switch row uses the bg_bottom_radius_12 drawable.
     */
    private fun updateLayoutState() {
        if (autoUpdate.isChecked) {
            receiveTimeLayout.show()
            autoUpdateLayout.setBackgroundResource(R.color.white)
        } else {
            receiveTimeLayout.hide()
            autoUpdateLayout.setBackgroundResource(R.drawable.bg_bottom_radius_12)
        }
    }

    private fun showTimePicker() {
        val bundle = Bundle()
        // The current text goes under the key "time" so the picker can open at the shown value.
        bundle.putString("time", receiveTime.text.toString())
        timePickerDialog.arguments = bundle
        timePickerDialog.tryShowFragment(this, 2)
    }

    /**
     * The status is read from the switch at call time, so a toggle sends the new state with the
     * unchanged time, and a pick keeps the current state.
     */
    private fun saveSuperviseTime(time: String) {
        val longTime = TimeFormatter.parseDurationMillis(time)
        viewModel.updateSupervise(
            navArgs.childId.toString(),
            if (autoUpdate.isChecked) 1 else 0,
            longTime
        )
    }
}
