/*
 * Shows and edits an eye-rest reminder setting for one device and child, both taken from
 * navigation arguments. onRequestData asks the view model for the current state, and setListener
 * binds the view model's live values to the switch, its description text, the duration row and the
 * page's loading, failure and content states. User toggles and duration picks go back to the view
 * model, and each save event opens a success dialog.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.ui.desk.model.EyeRemindMinuteModel
import com.syronix.iot.union.ui.desk.viewmodel.EyeRemindViewModel
import com.syronix.iot.union.ui.dialog.SinglePickerDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class EyeRemindFragment : BaseCommonFragment() {

    private val args: RemindFragmentArgs by navArgs()
    private val viewModel: EyeRemindViewModel by viewModel()

    /**
     * Used only to show the success dialog after a save event.
     */
    private val remindSender = DeviceOfflineSettingDialogHelper()

    private var rootLayout: LinearLayout? = null
    private var switchView: CustomWidthSwitch? = null
    private var switchDescView: TextView? = null
    private var durationView: TextView? = null
    private var durationLayout: ConstraintLayout? = null

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle(resources.getString(R.string.eye_remind))
        config.setPageInitOnRefreshData(true)
        config.setPageInitDefaultCallbackView(true)
        config.setPageIsRefreshCheckNet(false)
    }

    override fun initView(view: View) {
        super.initView(view)

        rootLayout = view.findViewById(R.id.ll_eye_remind_root)
        switchDescView = view.findViewById(R.id.tv_eye_remind_switch_desc)
        switchView = view.findViewById<CustomWidthSwitch>(R.id.sw_eye_remind).apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                viewModel.switchState(args.deviceId, args.childId, isChecked)
            }
        }

        durationLayout = view.findViewById(R.id.cl_eye_remind_set_duration)

        durationView = view.findViewById<TextView>(R.id.tv_eye_remind_set_duration).apply {
            setOnClickListener {
                val pickerDialog = SinglePickerDialogFragment<EyeRemindMinuteModel>()
                // Stays 0, the 20-minute entry, when the stored duration matches none of the
                // options.
                var selectedPosition = 0
                val remindMinuteList = ArrayList<EyeRemindMinuteModel>()
                // Builds nine options, 20 to 60 minutes in steps of 5. A stored 1800 seconds is 30
                // minutes, so position 2 is preselected.
                run {
                    (20..60 step 5).forEachIndexed { position, minute ->
                        val model = EyeRemindMinuteModel(minute)
                        remindMinuteList.add(model)
                        // the duration is kept in seconds
                        if (model.minuteValue * 60 == viewModel.duration.value) {
                            selectedPosition = position
                        }
                    }
                }
                pickerDialog.setData(remindMinuteList, selectedPosition)
                pickerDialog.setPickListener(object : SinglePickerDialogFragment.OnPickedListener<EyeRemindMinuteModel> {
                    override fun onPick(data: EyeRemindMinuteModel) {
                        val model = data ?: return
                        // The chosen minutes are converted back to seconds, so picking 45 sends
                        // 2700.
                        viewModel.setDuration(args.deviceId, args.childId, model.minuteValue * 60)
                    }
                })
                ActionDialogFragment.tryShow(pickerDialog, activity as AppCompatActivity)
            }
        }
    }

    /**
     * Only starts the request; the results reach the screen through the observers registered in
     * setListener.
     */
    override fun onRequestData() {
        viewModel.getEyeRemindInfo(args.deviceId, args.childId)
    }

    override fun setListener() {
        super.setListener()

        // Also hides the duration row while the reminder is off.
        viewModel.remindEnabled.observe(viewLifecycleOwner) { enabled ->
            switchView?.isChecked = enabled
            switchDescView?.text = resources.getString(if (enabled) R.string.eye_remind_opened_tips else R.string.eye_remind_closed_tips)
            durationLayout?.visibility = if (enabled) View.VISIBLE else View.GONE
        }
        viewModel.duration.observe(viewLifecycleOwner) { duration ->
            durationView?.run {
                val tips = this@EyeRemindFragment.resources.getString(R.string.eye_remind_duration_value)
                // Converts seconds to whole minutes by integer division, so null shows 0 and 1750
                // shows 29.
                text = String.format(tips, (duration ?: 0) / 60)
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showShortToast(message)
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
        }
        // When true, the page switches to its failure view; when false, it switches to its content
        // view.
        viewModel.loadFailed.observe(viewLifecycleOwner) { isLoadingFail ->
            if (isLoadingFail) {
                showLoadingFail()
            } else {
                showSuccess()
            }
        }
        viewModel.contentVisible.observe(viewLifecycleOwner) { visible ->
            rootLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        }
        viewModel.saveEvent.observe(viewLifecycleOwner) {
            // Passes a fixed "8" along with the device id.
            remindSender.showOfflineSettingSuccessDialog(this@EyeRemindFragment, args.deviceId, "8")
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_eye_remind
    }
}
