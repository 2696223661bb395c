/*
 * Runs the management screen for an ink pad device: it shows the device's MAC address and leads
 * the user through a multi-step unbind flow. On start it requests setting info for the child and
 * device. The observer registered in setListener then fills the MAC row and stores the version.
 * Unbinding is a chain of dialogs: the reason sheet, an optional share-child prompt, and then
 * either the multi-child sheet or the keep-data prompt. Each final choice calls
 * watchSettingViewModel with contactSignalViewModel as the signal.
 */
package com.syronix.iot.union.ui.device

import com.syronix.iot.union.ui.main.device.DevicePageUtils
import android.view.View
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.net.model.ApiResult
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showErrorToast2
import app.dialog.action.ActionSheetBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.dialog.ActionSheetCheckBoxDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Extends DMWManagerFragment, hiding the version arrow and the USB transfer row, and replaces the
 * inherited unbind action with the dialog chain below.
 */
class InkPadManagerFragment : DMWManagerFragment() {

    private val args: MachineManagerFragmentArgs by navArgs()

    /**
     * Child from the navigation arguments, read on first use; it may be null, and then the
     * share-authorization jump does nothing.
     */
    private val child by lazy { args.child }

    private val settingViewModel: MachineSettingViewModel by viewModel()

    private val superViewModel: MachineSuperViewModel by viewModel()

    /**
     * Version from the latest successful settings response, stored as an empty string when the
     * response has none; it stays null until the first success.
     */
    private var padVersion: String? = null

    override fun initData() {
        super.initData()
        device.version

        // Falls back to 0 when the device has no id; the response arrives through settingInfo,
        // which is observed in setListener.
        settingViewModel.fetchSettingInfo(childId, device.id ?: 0L)
    }

    override fun initView(view: View) {
        super.initView(view)
        mIvVersionArrow.hide()
        // The MAC row is made visible here, but its text is only filled when the settings observer
        // receives a success.
        mClMac.show()
        mClUsbTransfer.hide()
    }

    override fun setListener() {
        super.setListener()
        // Observed with this fragment as lifecycle owner; a success writes the MAC and the
        // version, a failure shows an error toast, and any other result is ignored.
        settingViewModel.settingInfo.observe(this) { result ->
            if (result is ApiResult.Success) {
                mTvMac.text = result.value?.mac
                padVersion = result.value?.version ?: ""
            } else if (result is ApiResult.Failure) {
                showErrorToast2(result)
            }
        }
    }

    override fun unbindDevice() {
        // Starting point of unbinding: the user is asked for a reason before any unbind request is
        // made.
        showUnbindReasonDialog()
    }

    private fun unbindDevice2() {
        // Picks the dialog by the number of bound children: for example, two ids lead to the
        // multi-child sheet, while one id, an empty list or null lead to the keep-data prompt.
        val bindChildIds = device.bindChildIds

        if (bindChildIds != null) {
            if (bindChildIds!!.size > 1) {
                // 三种解绑
                showMoreChildUnbindDialog()
            } else {
                // 两种解绑，"是否保留数据"
                showKeepDataDialog()
            }
        } else {
            // 两种解绑，"是否保留数据"
            showKeepDataDialog()
        }
    }

    /**
     * 选择是否保留数据后调用解绑接口。
     */
    private fun showKeepDataDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setTitleText(getString(R.string.ink_pad_manager_pad_keep_data_title))
        builder.setContentText(getString(R.string.ink_pad_manager_pad_keep_data_content))
        builder.setLeftText(getString(R.string.machine_manager_pad_unreserved_data))
        builder.setRightText(getString(R.string.machine_manager_pad_keep_data))
        builder.setClickCallback {
            // The left button sends 1 as the third unbind argument and the right button sends 0,
            // matching the unreserved-data and keep-data labels; in both cases the request runs
            // only when device.id is non-null.
            when (it) {
                is LeftBtn -> {
                    showLoadingDialog()
                    Logger2.log("Pad--->Unbind--->NotRetainData--->SignVM[" + contactSignalViewModel.hashCode() + "]")
                    device.id?.let { _ ->
                        watchSettingViewModel.unbind(device.id ?: 0L, childId, 1, signal = contactSignalViewModel)
                    }
                }
                is RightBtn -> {
                    Logger2.log("Pad--->Unbind--->RetainData--->SignVM[" + contactSignalViewModel.hashCode() + "]")
                    showLoadingDialog()
                    device.id?.let { _ ->
                        watchSettingViewModel.unbind(device.id ?: 0L, childId, 0, signal = contactSignalViewModel)
                    }
                }
            }
        }
        builder.build().tryShowFragment(this@InkPadManagerFragment)
    }

    /**
     * 绑定多个孩子时触发的解绑弹窗
     */
    private fun showMoreChildUnbindDialog() {
        val itemList = arrayListOf<String>()
        itemList.add(getString(R.string.machine_manager_all_child_unbind))
        // The second option quotes the current child's name inside the label.
        itemList.add("仅\"${child?.name}\"解绑设备")

        val builder = ActionSheetCheckBoxDialogFragment.ActionSheetCheckBoxBuilder()
        builder.setTitle(getString(R.string.machine_manager_confirm_unbind))
        builder.setLeftText(getString(R.string.app_dialog_cancel))
        builder.setRightText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
        builder.setItems(itemList)
        builder.setClickListener {
            when (it) {
                is ActionSheetBtn -> {
                    // Index follows itemList order: 0 is the all-children option and continues to
                    // the keep-data prompt; 1 is the only-this-child option and calls unbindAll
                    // with isCleanData 0 and allUnbind 1 without asking about data.
                    when (it.index) {
                        0 -> {
                            // 继续解绑，下一步之后为：是否保留数据
                            showKeepDataDialog()
                        }
                        1 -> {
                            showLoadingDialog()
                            device.id?.let { _ ->
                                watchSettingViewModel.unbindAll(device.id ?: 0L, childId, isCleanData = 0, allUnbind = 1, signal = contactSignalViewModel)
                            }
                        }
                    }
                }
            }
        }
        builder.build().tryShowFragment(this@InkPadManagerFragment)
    }

    /**
     * 共享孩子二次文案引导流程，点击页面开始分享引导页面
     */
    private fun showShareChildDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setTitleText(getString(R.string.machine_manager_share_child_title))
        builder.setContentText(getString(R.string.machine_manager_share_child_content))
        builder.setLeftText(getString(R.string.machine_manager_continue_unbind))
        builder.setRightText(getString(R.string.machine_manager_share_impower))
        builder.setClickCallback {
            // Left continues the ordinary unbind path through unbindDevice2; right navigates with
            // actionToAppCenter for the child, passing 0 for a missing child or device id, an
            // empty serial when sn is null, and the device's online state.
            when (it) {
                is LeftBtn -> {
                    unbindDevice2()
                }
                is RightBtn -> {
                    // 跳转到授权页面
                    child?.let { child ->
                        navigateWithAnim(
                            AppDirections.actionToAppCenter(child.childId ?: 0L, device.id ?: 0L, device.sn.orEmpty(), DevicePageUtils.isOnline(device))
                        )
                    }
                }
            }
        }
        builder.build().tryShowFragment(this@InkPadManagerFragment)
    }

    /**
     * 解绑原因选择弹窗
     */
    private fun showUnbindReasonDialog() {
        val itemList = arrayListOf<String>()
        itemList.add(getString(R.string.machine_manager_no_longer_in_use))
        itemList.add(getString(R.string.machine_manager_change_parent))
        itemList.add(getString(R.string.machine_manager_another))

        val builder = ActionSheetCheckBoxDialogFragment.ActionSheetCheckBoxBuilder()
        builder.setTitle(getString(R.string.machine_manager_choose_reason))
        builder.setLeftText(getString(R.string.app_dialog_cancel))
        builder.setRightText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
        builder.setItems(itemList)
        builder.setClickListener {
            when (it) {
                is ActionSheetBtn -> {
                    // Index follows itemList order: the no-longer-in-use reason (0) and the other
                    // reason (2) go straight to unbindDevice2, while the change-parent reason (1)
                    // first passes through the share-child prompt.
                    when (it.index) {
                        0 -> {
                            unbindDevice2()
                        }
                        1 -> {
                            // 需要进行是否是共享孩子的判断
                            showShareChildDialog()
                        }
                        2 -> {
                            unbindDevice2()
                        }
                    }
                }
            }
        }
        builder.build().tryShowFragment(this@InkPadManagerFragment)
    }
}
