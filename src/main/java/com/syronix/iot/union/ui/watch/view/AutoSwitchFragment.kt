/*
 * Shows a device's auto-switch mode and power threshold, and lets the user change them; the device
 * is picked by the deviceId and childId navigation arguments. A refresh asks the view model for
 * the current power, and the mGet observer copies autoOrHand and autoValue into the switch and the
 * label. A switch press or a picker choice shows loading and sends a setPower request. The switch
 * is put back at once and only moves when the mSet observer sees success; userToggled tells that
 * observer whether to update the switch or the label.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.event.bus.MessageBus
import app.network.NetworkHelper
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.dialog.PowerDialogFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.LongEnduranceViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutoSwitchFragment : BaseCommonFragment() {
    private lateinit var mClRecommendedOpen: ShadowConstraintLayout
    private lateinit var mClSettingPower: ConstraintLayout
    private lateinit var mSwAuto: CustomWidthSwitch
    private lateinit var mTvPower: TextView
    private lateinit var mTvSettingPower: TextView
    private lateinit var mTvAuto: TextView

    private val navArgs: AutoSwitchFragmentArgs by navArgs()
    private val viewModel: LongEnduranceViewModel by viewModel()
    private val powerDialogFragment: PowerDialogFragment by lazy { PowerDialogFragment() }
    private val bundle: Bundle by lazy { Bundle() }
    /**
     * Maps picker labels to the numbers sent as auto_value. It is filled in initView, so a lookup
     * made before then finds nothing.
     */
    private val powerMap: MutableMap<String, Int> by lazy { mutableMapOf() }
    /**
     * True while the close-confirmation dialog is open. Switch presses made during that time are
     * undone and send nothing.
     */
    private var confirmingClose: Boolean = false
    private var loaded: Boolean = false

    // Whether the pending request was triggered by the switch (true) or by the power picker (false)
    private var userToggled: Boolean = false
    /**
     * Label of the value last sent from the picker. It is written into mTvPower once mSet
     * succeeds.
     */
    private var powerValue: String = ""

    override fun getViewLayoutId(): Int = R.layout.fragment_auto_switch

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.apply {
            setPageTitle(getString(R.string.auto_switch_pattern))
            setPageInitDefaultCallbackView(true)
            setPageInitOnRefreshData(true)
            setPageIsRefreshCheckNet(false)
        }
    }

    override fun initView(view: View) {
        mClRecommendedOpen = view.findViewById(R.id.cl_recommended_open)
        mClSettingPower = view.findViewById(R.id.cl_setting_power)
        mSwAuto = view.findViewById(R.id.sw_auto)
        mTvPower = view.findViewById(R.id.tv_power)
        mTvSettingPower = view.findViewById(R.id.tv_setting_power)
        mTvAuto = view.findViewById(R.id.tv_auto)

        mTvSettingPower.paint.isFakeBoldText = true
        mTvAuto.paint.isFakeBoldText = true
        // Only these five labels are known; any other picker value falls back to 20 in the linkage
        // listener.
        powerMap["10%"] = 10
        powerMap["20%"] = 20
        powerMap["30%"] = 30
        powerMap["40%"] = 40
        powerMap["50%"] = 50
    }

    override fun onRequestData() {
        viewModel.getPower(navArgs.deviceId, navArgs.childId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether or not a setting changed.
        MessageBus.get("auto_switch").post(0)
    }

    override fun setListener() {
        initObserver()
        bindListeners()
    }

    private fun bindListeners() {
        // Reacts only to presses, so the isChecked changes made in code below and in the observers
        // don't run this logic again.
        mSwAuto.setOnCheckedChangeListener { _, checked ->
            if (!mSwAuto.isPressed) return@setOnCheckedChangeListener
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                // Undoes the press, since nothing is sent without a connection.
                mSwAuto.isChecked = checked.not()
                return@setOnCheckedChangeListener
            }
            // 1:打开.
            userToggled = true
            // After this line isChecked holds the state from before the press. For example, switch
            // on → press turns it off → reverted to on → isChecked is true, so the close dialog
            // opens.
            mSwAuto.isChecked = checked.not()
            if (confirmingClose) return@setOnCheckedChangeListener
            if (mSwAuto.isChecked) {
                showDialog()
            } else {
                showLoading()
                // The switch was off, so turning it on sends auto_or_hand 1 without asking for
                // confirmation.
                viewModel.setPower(navArgs.deviceId, navArgs.childId, "auto_or_hand", 1)
            }
        }
        mClSettingPower.setOnClickListener {
            // Keeps a second tap from showing the picker twice.
            if (powerDialogFragment.showing) return@setOnClickListener
            // The picker gets the current label, e.g. "30%", under the key power. The same Bundle
            // is reused each time, so the old entry is removed first.
            bundle.remove("power")
            bundle.putString("power", mTvPower.text.toString())
            powerDialogFragment.arguments = bundle
            powerDialogFragment.tryShowFragment(this)
        }
        powerDialogFragment.setLinkageListener { _, any, _ ->
            if (any is String) {
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    return@setLinkageListener
                }
                // Example: "30%" sends 30 and later shows "30%"; a label missing from powerMap
                // sends 20 and shows "20%".
                val powerValue = powerMap[any] ?: 20
                this.powerValue = "${powerValue}%"
                // Tells the mSet observer to update the label rather than the switch.
                userToggled = false
                showLoading()
                viewModel.setPower(
                    navArgs.deviceId,
                    navArgs.childId,
                    "auto_value",
                    powerValue
                )
            }
        }
    }

    /**
     * Asks the user to confirm turning auto mode off. The dialog can't be dismissed by tapping
     * outside, so confirmingClose stays true until one of its buttons is tapped.
     */
    private fun showDialog() {
        confirmingClose = true
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.permission_never_ask_title))
            setContentText(getString(R.string.close_endurance_desc))
            setLeftText(getString(R.string.app_cancel))
            setOutsideCancelable(false)
            setRightText(getString(R.string.app_dialog_ok))
            setClickCallback {
                when (it) {
                    is RightBtn -> {
                        // Cleared before the network check, so a later press can open the dialog
                        // again even when this tap sends nothing.
                        confirmingClose = false
                        if (!NetworkHelper.isConnected(requireContext())) {
                            showShortToast(R.string.net_no_connect)
                            return@setClickCallback
                        }
                        showLoading()
                        // Sends 2. showPower treats only 1 as on, so the switch will show off once
                        // mSet succeeds.
                        viewModel.setPower(navArgs.deviceId, navArgs.childId, "auto_or_hand", 2)
                    }
                    is LeftBtn -> {
                        confirmingClose = false
                    }
                }
            }
        }.build().tryShowFragment(this)
    }

    private fun initObserver() = viewModel.apply {
        // Only a successful result fills the views; a null Power leaves them as they are.
        observeDataResult(mGet) {
            onDataSuccess {
                showPower(it)
            }
        }

        observeDataResult(mSet) {
            onDataSuccess {
                loaded = true
                // Flips the switch from its current value, which still holds the pre-press state
                // that the listener restored.
                if (userToggled) {
                    mSwAuto.isChecked = !mSwAuto.isChecked
                    updateLayoutVisibility()
                } else {
                    mTvPower.text = powerValue
                }
            }
            onComplete {
                // Clears the loading state shown before each setPower call.
                showSuccess()
            }
        }
    }

    private fun showPower(power: Power?) {
        if (power != null) {
            // Any autoOrHand other than 1 shows the switch as off.
            mSwAuto.isChecked = power.autoOrHand == 1
            updateLayoutVisibility()
            mTvPower.text = "${power.autoValue}%"
        }
    }

    /**
     * Auto mode on shows the power setting row and hides the recommended-open card; off does the
     * reverse.
     */
    private fun updateLayoutVisibility() {
        if (mSwAuto.isChecked) {
            hide(mClRecommendedOpen)
            show(mClSettingPower)
        } else {
            show(mClRecommendedOpen)
            hide(mClSettingPower)
        }
    }
}
