/*
 * Shows the on/off state of one switch for a device and child, and lets the user change it.
 * onRequestData asks WritingCaseDetailViewModel for the current value. The switchResult observer
 * stores it in switchChecked and then sets the on-screen switch. A user toggle sends updateSwitch
 * with 1 or 0. switchChecked is shared by the observer and the listener, and is what stops values
 * set from code from sending another update.
 */
package com.syronix.iot.union.ui.writingcase

import com.jeremyliao.liveeventbus.LiveEventBus
import android.view.View
import androidx.navigation.fragment.navArgs
import app.common.log.Logger2
import app.ui.util2.showToast
import com.syronix.iot.union.mid.app_api.bean.getSwitchName
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.writingcase.viewmodel.WritingCaseDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class WritingCaseV2FunDetailFragment :
    BaseCommonFragment() {

    private val mViewModel by viewModel<WritingCaseDetailViewModel>()
    private val args: WritingCaseV2FunDetailFragmentArgs by navArgs()

    private var allowSwitch: CustomWidthSwitch? = null
    private var switchChecked: Boolean = false

    override fun configPage(configBasePage: IBaseCommonPage.ConfigBasePage) {
        configBasePage.apply {
            pageIsOpenPaddingStatusHeight = true
            pageTitle = args.switchType.getSwitchName()
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_writing_case_v2_fun_detail
    }

    override fun initView(view: View) {
        super.initView(view)
        allowSwitch = view.findViewById<CustomWidthSwitch>(R.id.cws_allow_switch)
        // Applies the last stored state, which is false until the first switchResult success
        // arrives.
        allowSwitch?.isChecked = switchChecked
    }

    override fun onRequestData() {
        mViewModel.getSwitch(args.deviceId, args.childId, args.switchType)
    }

    override fun setListener() {
        super.setListener()
        // Observers are registered before the switch listener is attached.
        initObserver()
        bindSwitchListener()
    }

    private fun bindSwitchListener() {

        // Turns each toggle into one update request, keyed by the navigation arguments.
        allowSwitch?.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked == switchChecked) {
                // When the observer sets the switch, it updates switchChecked first, so the change
                // lands here and sends no request.
                return@setOnCheckedChangeListener
            }

            mViewModel.updateSwitch(args.deviceId, args.childId, args.switchType, if (isChecked) 1 else 0)
            // Stored right after the request is sent, so a repeated event with the same value is
            // ignored.
            switchChecked = isChecked
        }
    }

    private fun initObserver() {

        //获取开关
        mViewModel.switchResult.observeDataResult {
            onSuccess {
                if (this != null) {
                    Logger2.error("WritingCaseV2FunDetailFragment", this.toString())
                }
                // Only a value of exactly 1 counts as on. A null result, 0 or any other number
                // gives false.
                switchChecked = this?.value == 1
                allowSwitch?.isChecked = switchChecked
            }

            onError { }
        }

        //更改开关
        mViewModel.updateResult.observeDataResult {
            onSuccess {
                showToast(getString(R.string.app_device_writing_v2_realtimeOnline_dialog_title))
                // Broadcasts the update payload under the key "fun_switch_updated" so other
                // subscribers can react.
                LiveEventBus.get<Any>("fun_switch_updated").post(this)
            }

            // 状态为 3 或 2 时提示设置失败
            onError {
                // Only error codes 2 and 3 show the retry toast. Every other code is ignored
                // without a message.
                if (it == 3 || it == 2) {
                    showToast(getString(R.string.tips_setting_failed_and_retry))
                }
            }
        }
    }

}
