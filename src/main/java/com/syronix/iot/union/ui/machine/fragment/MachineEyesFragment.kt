/*
 * Shows and edits one child device's eye-care and sitting-posture settings, and lists its warning
 * counts. initData asks the view model for a PadEyeHome, whose result arrives through the home
 * observer in setListener and is drawn by bindEyeHome. bindEyeHome also caches it in eyeHome,
 * which the tab click guards and isSitAlertUnset read later. Every edit (switch, tab or intensity
 * card) is sent as a key/value string through viewModel.updateEyeData. A successful update reloads
 * the home data, so the screen always redraws from the server's state rather than from the local
 * click.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.navArgs
import app.net.model.ApiResult
import app.common.log.Logger2
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.device.control.nav.machine.MachineFragmentUtil
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import app.network.NetworkHelper
import com.syronix.iot.union.mid.app_api.bean.EyeWarn
import com.syronix.iot.union.mid.app_api.bean.PadEyeHome
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.ui.machine.PadControlRouteActivity
import com.syronix.iot.union.ui.machine.model.MachineEyesViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineEyesFragment : BaseCommonFragment() {
    /**
     * Supplies two flows: the home data load and the result of each setting update; each is
     * observed once in setListener.
     */
    private val viewModel by viewModel<MachineEyesViewModel>()
    /**
     * Navigation arguments carry childId, deviceId, childName and showSitPostureAlert, which picks
     * the guard wording over the eye wording.
     */
    private val args by navArgs<MachineEyesFragmentArgs>()
    /**
     * Used only after a successful update, to show the offline-setting success dialog for this
     * device.
     */
    private val offlineSettingDialogHelper = DeviceOfflineSettingDialogHelper()
    private var useTime3View : RoundTextView? = null
    private var sleepTime1View : RoundTextView? = null
    private var sleepTime2View : RoundTextView? = null
    private var sleepTime3View : RoundTextView? = null
    private var prohibitSkipGroup: Group? = null
    private var forbidSkipRestSwitch: CustomWidthSwitch? = null
    private var sitPostureRemindLayout: RoundConstraintLayout? = null
    private var sitPostureRemindSwitch: CustomWidthSwitch? = null
    private var sitPostureCorrectionSwitch: CustomWidthSwitch? = null
    private var sitPositionGroup: Group? = null
    private var sitIntensityHighLayout: RoundConstraintLayout? = null
    private var sitIntensityLowLayout: RoundConstraintLayout? = null
    private var sitIntensityHighIcon: ImageView? = null
    private var sitIntensityLowIcon: ImageView? = null
    /**
     * Last PadEyeHome given to bindEyeHome; null until the first load succeeds, which makes
     * isSitAlertUnset report true and lets every tab click through its guard.
     */
    private var eyeHome: PadEyeHome? = null
    private var grayLineView: View? = null


    /**
     * One row of the statistics list: a label, its count text and a row click action.
     */
    class WarnItem(val title: String, val desc: String, val click: () -> Unit)

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageIsOpenPaddingStatusHeight(true)
        /**
         * The same flag also picks the statistics heading in initView, so title and heading always
         * use matching wording.
         */
        config.setPageTitle(if (args.showSitPostureAlert) {
            getString(R.string.machine_guard_control)
        } else {
            getString(R.string.machine_eyes_control)
        })
    }

    override fun initData() {
        // The argument order here is childId then deviceId, while updateEyeData takes deviceId
        // first.
        viewModel.getEyeHomeData(args.childId, args.deviceId)
    }

    /**
     * Only looks views up and stores them in fields; listeners are attached later in setListener,
     * and any view missing from the layout stays null and is skipped by the safe calls.
     */
    override fun initView(view: View) {

        val cl_set_app: RoundConstraintLayout? = view.findViewById(R.id.cl_set_app)
        sw_set_app = view.findViewById(R.id.sw_set_app)
        val cl_luminance_view: RoundConstraintLayout? = view.findViewById(R.id.cl_luminance_view)
        sw_luminance_view = view.findViewById(R.id.sw_luminance_view)
        val cl_distance_remind: RoundConstraintLayout? = view.findViewById(R.id.cl_distance_remind)
        sw_distance_remind = view.findViewById(R.id.sw_distance_remind)
        val cl_posture_remind: RoundConstraintLayout? = view.findViewById(R.id.cl_posture_remind)
        sw_posture_remind = view.findViewById(R.id.sw_posture_remind)
        val cl_shake_remind: RoundConstraintLayout? = view.findViewById(R.id.cl_shake_remind)
        sw_shake_remind = view.findViewById(R.id.sw_shake_remind)
        val rll_can_use: RoundLinearLayout? = view.findViewById(R.id.rll_can_use)
        sw_can_use = view.findViewById(R.id.sw_can_use)
        val cl_eyes_statistics: RoundConstraintLayout? = view.findViewById(R.id.cl_eyes_statistics)
        tv_eyes_statistics_title = view.findViewById(R.id.tv_eyes_statistics_title)
        tv_eyes_statistics_title?.text = if (args.showSitPostureAlert) {
            getString(R.string.machine_guard_statistics)
        } else {
            getString(R.string.machine_eyes_eyes_statistics)
        }
        ll_eyes_statistics = view.findViewById(R.id.ll_eyes_statistics)
        cl_concentration_eyes_time = view.findViewById(R.id.cl_concentration_eyes_time)
        tv_set_use_time1 = view.findViewById(R.id.tv_set_use_time1)
        tv_set_use_time2 = view.findViewById(R.id.tv_set_use_time2)
        useTime3View = view.findViewById(R.id.tv_set_use_time3)
        sleepTime1View = view.findViewById(R.id.tv_set_sleep_time1)
        sleepTime2View = view.findViewById(R.id.tv_set_sleep_time2)
        sleepTime3View = view.findViewById(R.id.tv_set_sleep_time3)
        prohibitSkipGroup = view.findViewById(R.id.group_remind_prohibit_skipping_breaks)
        forbidSkipRestSwitch = view.findViewById(R.id.sw_remind_prohibit_skipping_breaks)

        // Fills the shared child-info header from the layout, using the child name passed in the
        // arguments.
        MachineFragmentUtil.setupClControlChildInfo(view, requireContext(), resources, args.childName)

        sitPostureRemindLayout = view.findViewById(R.id.cl_sit_posture_remind)
        sitPostureRemindSwitch = view.findViewById(R.id.sw_sit_posture_remind)
        sitPostureCorrectionSwitch = view.findViewById(R.id.sw_sit_posture_correction)
        sitPositionGroup = view.findViewById(R.id.gp_sit_position_part)
        grayLineView = view.findViewById(R.id.v_sit_posture_gray_line)
        sitIntensityHighLayout = view.findViewById(R.id.cl_sit_posture_remind_intensity_high)
        sitIntensityLowLayout = view.findViewById(R.id.cl_sit_posture_remind_intensity_low)
        sitIntensityHighIcon = view.findViewById(R.id.iv_sit_posture_remind_intensity_high)
        sitIntensityLowIcon = view.findViewById(R.id.iv_sit_posture_remind_intensity_low)

    }

    override fun onLeftBackPressed() {
        // When hosted by PadControlRouteActivity, back closes that whole activity; otherwise the
        // base page handles it.
        if (activity is PadControlRouteActivity) {
            activity?.finish()
        } else {
            super.onLeftBackPressed()
        }
    }

    /**
     * Shared handler for every settings switch; key is the server field name and isChecked is the
     * state the switch just moved to.
     */
    private fun updateSwitch(isChecked: Boolean, switch: CustomWidthSwitch, key: String) {
        // With no connection the switch is put back to its previous state and nothing is sent.
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            switch.isChecked  = !isChecked
            return
        }

        // Only user presses are sent; the switch is flipped back until the server confirms
        if (!switch.isPressed) return
            // This runs only for a real press, so the view shows the old state while the request
            // is pending.
            switch.isChecked = !switch.isChecked

        showLoadingDialog()
        // The value sent is the state the user chose, as "1" or "0". For example, turning the
        // light alert on sends light_alert=1 with the switch still showing off; the reload after
        // success then sets it on through bindEyeHome.
        viewModel.updateEyeData(args.deviceId, args.childId, key, ( if (isChecked) 1 else 0).toString())
    }

    override fun setListener() {
        super.setListener()
        // Handles the home data load: the loading dialog is hidden for both outcomes, then either
        // the data is bound or an error toast is shown.
        viewModel.getEyeHomeLiveData().observe(this) { task ->
            hideLoadingDialog()

            when (task) {
                is ApiResult.Success -> {
                    bindEyeHome(task.value)
                }
                is ApiResult.Failure -> {
                    showErrorToast(task)
                }
            }
        }

        // Handles each setting update. On success the home data is fetched again, so bindEyeHome
        // redraws all controls, including switches that updateSwitch flipped back.
        viewModel.getEyeUpdateLiveData().observe(this) { task ->
            hideLoadingDialog()
            when (task) {
                is ApiResult.Success -> {
                    viewModel.getEyeHomeData(args.childId,args.deviceId)
                    offlineSettingDialogHelper.showOfflineSettingSuccessDialog(this, args.deviceId,"7")
                }
                is ApiResult.Failure -> {
                    showErrorToast(task)
                }
            }
        }

        // Each switch is bound to its server key. The listeners unwrap their field with !!, since
        // the listener is only attached when the field was non-null.
        sw_set_app?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateSwitch(isChecked, sw_set_app!!,"app_lock_enable")
        }
        sw_luminance_view?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateSwitch(isChecked, sw_luminance_view!!,"light_alert")
        }
        sw_distance_remind?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateSwitch(isChecked, sw_distance_remind!!, "distance_alert")
        }
        sw_posture_remind?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateSwitch(isChecked, sw_posture_remind!!,"lie_alert")
        }
        sw_shake_remind?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateSwitch(isChecked, sw_shake_remind!!,"shake_alert")
        }
        sw_can_use?.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateSwitch(isChecked, sw_can_use!!,"once_time_limit_enable")
        }
        forbidSkipRestSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateSwitch(isChecked, forbidSkipRestSwitch!!,"forbid_skip_rest")
        }
        sitPostureRemindSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateSwitch(isChecked, sitPostureRemindSwitch!!,"sit_alert")
        }

        sitPostureCorrectionSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateSwitch(isChecked, sitPostureCorrectionSwitch!!, "sit_posture_correction")
        }

        // The intensity cards send a request but do not change their own look; the highlight only
        // changes when the reloaded data reaches updateSitIntensity.
        sitIntensityHighLayout?.setOnClickListener {
            updateSitFrequency(true)
        }
        sitIntensityLowLayout?.setOnClickListener {
            updateSitFrequency(false)
        }

        tv_set_use_time1?.setOnClickListener {
            // Clicking the tab that already matches the cached usingTime only logs and sends
            // nothing; with eyeHome still null, the request is always sent.
            if (eyeHome?.config?.usingTime == 15L) {
                Logger2.log("click use time 15 more")
                return@setOnClickListener
            }
            requestConfigChange("using_time", "15")
        }

        tv_set_use_time2?.setOnClickListener {

            if (eyeHome?.config?.usingTime == 30L) {
                Logger2.log("click use time 30 more")
                return@setOnClickListener
            }

            requestConfigChange("using_time", "30")
        }

        // Same guard for the third using-time tab, compared against 45.
        useTime3View?.setOnClickListener {

            if (eyeHome?.config?.usingTime == 45L) {
                Logger2.log("click use time 45 more")
                return@setOnClickListener
            }

            requestConfigChange("using_time", "45")
        }

        // The rest-time tabs use the same guard, checked against the cached restTime.
        sleepTime1View?.setOnClickListener{
            if (eyeHome?.config?.restTime == 5L) {
                Logger2.log("click reset time 5 more")
                return@setOnClickListener
            }
            requestConfigChange("rest_time", "5")
        }
        sleepTime2View?.setOnClickListener{
            if (eyeHome?.config?.restTime == 10L) {
                Logger2.log("click reset time 10 more")
                return@setOnClickListener
            }
            requestConfigChange("rest_time", "10")
        }

        sleepTime3View?.setOnClickListener {
            if (eyeHome?.config?.restTime == 15L) {
                Logger2.log("click reset time 15 more")
                return@setOnClickListener
            }
            requestConfigChange("rest_time", "15")
        }
     }

    /**
     * Maps the chosen card to sit_frequency: high sends "0" and low sends "1". With no connection
     * it only shows the toast.
     */
    private fun updateSitFrequency(isCheckedHigh : Boolean) {
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }

        showLoadingDialog()
        viewModel.updateEyeData(args.deviceId, args.childId,
            "sit_frequency", ( if (isCheckedHigh) 0 else 1 ).toString())
    }

    /**
     * Marks one card as selected with the accent stroke and checked icon, and gives the other the
     * plain stroke and unchecked icon. The caller passes sitFrequency != 1, so 0, null or any
     * other value shows high as selected.
     */
    private fun updateSitIntensity(isCheckedHigh : Boolean) {
        if (isCheckedHigh) {
            sitIntensityHighLayout?.setStrokeColor(resources.getColor(R.color.border_color_80FC5D1C))
            sitIntensityLowLayout?.setStrokeColor(resources.getColor(R.color.background_color_e6e6e6))
            sitIntensityHighIcon?.setImageResource(R.drawable.ic_sit_posture_density_checked)
            sitIntensityLowIcon?.setImageResource(R.drawable.ic_sit_posture_density_unchecked)
        } else {
            sitIntensityHighLayout?.setStrokeColor(resources.getColor(R.color.background_color_e6e6e6))
            sitIntensityLowLayout?.setStrokeColor(resources.getColor(R.color.border_color_80FC5D1C))
            sitIntensityHighIcon?.setImageResource(R.drawable.ic_sit_posture_density_unchecked)
            sitIntensityLowIcon?.setImageResource(R.drawable.ic_sit_posture_density_checked)
        }

    }

    /**
     * True when the cache, its config or sitAlert is null, or when sitAlert is -1; any other
     * value, including 0, counts as configured.
     */
    private fun isSitAlertUnset() : Boolean {
        eyeHome?.config?.sitAlert?.apply {
            if (this == -1) return true
        } ?: return true
        return false
    }

    /**
     * isHideAll hides or shows the whole sit-posture card. sitPositionPart shows the
     * intensity/correction group and the gray divider, and sets the card's bottom corners to 0 so
     * it joins the group below; without it the corners go back to 12.
     */
    private fun updateSitPostureVisibility(isHideAll: Boolean, sitPositionPart: Boolean) {
        if (!isHideAll) {
            sitPostureRemindLayout?.show()
        } else {
            sitPostureRemindLayout?.hide()
        }

        if (sitPositionPart) {
            sitPositionGroup?.show()
            grayLineView?.show()
            sitPostureRemindLayout?.setRadiusBottomLeft(0f)
            sitPostureRemindLayout?.setRadiusBottomRight(0f)
        } else {
            sitPositionGroup?.hide()
            grayLineView?.hide()
            sitPostureRemindLayout?.setRadiusBottomLeft(12f)
            sitPostureRemindLayout?.setRadiusBottomRight(12f)
        }
    }

    /**
     * Rebuilds the statistics list from scratch on every bind, so earlier rows never pile up.
     */
    private fun addWarnView(warn: EyeWarn?) {

        val warnItems = mutableListOf<WarnItem>()

        // A missing EyeWarn or missing count shows as 0; each count text is the number followed by
        // the suffix in the string.
        warnItems.add(WarnItem(mContext.resources.getString(R.string.machine_eyes_luminance_1_count), "${warn?.brightWarn?:0}次"){

        })

        warnItems.add(WarnItem(mContext.resources.getString(R.string.machine_eyes_luminance_2_count), "${warn?.darkWarn?:0}次"){

        })

        warnItems.add(WarnItem(mContext.resources.getString(R.string.machine_eyes_distance_remind), "${warn?.distanceWarn?:0}次"){

        })

        warnItems.add(WarnItem(mContext.resources.getString(R.string.machine_eyes_posture_remind), "${warn?.lieWarn?:0}次"){

        })

        warnItems.add(WarnItem(mContext.resources.getString(R.string.machine_eyes_shake_remind), "${warn?.sharkWarn?:0}次"){

        })

        // The sit posture count is only listed when the sit alert is configured
        if (!isSitAlertUnset()) {
            warnItems.add(WarnItem(mContext.resources.getString(R.string.machine_sit_posture_remind), "${warn?.sitWarn?:0}次"){

            })
        }

        ll_eyes_statistics?.run {
            // Cleared first because bindEyeHome runs again after every successful update.
            removeAllViews()
        }

        // Rows go into a fresh vertical container, which is added with 15dp margins on each side.
        val layout = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
        }

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        params.leftMargin = DensityUtils.dpToPx(mContext, 15f)
        params.rightMargin = DensityUtils.dpToPx(mContext, 15f)
        for (icon in warnItems) {
            // The row is inflated with the container as parent, so its layout params are resolved,
            // but attach is false; addView then adds it.
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_pad_detail_body, layout, false)
            itemView.findViewById<TextView>(R.id.text_tv).text = icon.title
            itemView.findViewById<TextView>(R.id.tips_tv).text = icon.desc
            itemView.setOnClickListener {
                icon.click.invoke()
            }
            layout.addView(itemView)
        }

        ll_eyes_statistics?.addView(layout, params)
    }

    private fun bindEyeHome(eyeHome : PadEyeHome?) {
        // Cached before anything else, because isSitAlertUnset and the click guards read this
        // field instead of the parameter.
        this.eyeHome = eyeHome

        sw_set_app?.isChecked = eyeHome?.config?.appLockEnable == 1

        val isUnsetSitAlert = isSitAlertUnset()
        // For example, sitAlert -1 or missing hides the card; 0 shows the card without the
        // intensity group; 1 shows both.
        updateSitPostureVisibility(isUnsetSitAlert, eyeHome?.config?.sitAlert == 1)

        // The switch and the group are only written while visible. Hidden parts keep their old
        // state until a later bind shows them again.
        if (sitPostureRemindLayout?.visibility == View.VISIBLE) {
            // This is a programmatic change, so the switch is not pressed and updateSwitch sends
            // no request.
            sitPostureRemindSwitch?.isChecked = eyeHome?.config?.sitAlert == 1
        }

        if (sitPositionGroup?.visibility == View.VISIBLE) {
            Logger2.logWithTag("MachineEyesFragment", "sitFrequency ${eyeHome?.config?.sitFrequency}")
            updateSitIntensity(eyeHome?.config?.sitFrequency != 1)
            sitPostureCorrectionSwitch?.isChecked = eyeHome?.config?.sitPostureCorrection == 1
        }

        sw_luminance_view?.isChecked = eyeHome?.config?.lightAlert  == 1
        sw_distance_remind?.isChecked = eyeHome?.config?.distanceAlert  == 1
        sw_posture_remind?.isChecked = eyeHome?.config?.lieAlert  == 1
        sw_shake_remind?.isChecked = eyeHome?.config?.shakeAlert == 1

        sw_can_use?.isChecked = eyeHome?.config?.onceTimeLimitEnable == 1

        // The concentration section appears only when onceTimeLimitEnable is 1. Inside this branch
        // eyeHome is known to be non-null, so hiddenSkipRest is read without a safe call.
        if (eyeHome?.config?.onceTimeLimitEnable == 1) {
            cl_concentration_eyes_time?.show()
            /**
             * hiddenSkipRest == 0 shows the forbid-skip-rest switch, anything else hides it
             */
            if (eyeHome.hiddenSkipRest == 0) {
                prohibitSkipGroup?.show()
                forbidSkipRestSwitch?.isChecked = eyeHome?.config?.forbidSkipRest == 1
            } else {
                prohibitSkipGroup?.hide()
            }
        } else {
            cl_concentration_eyes_time?.hide()
        }

        // 15 selects the first tab and 45 the third. Anything else, including 30 or null, selects
        // the middle tab, so exactly one tab is always highlighted.
        if (eyeHome?.config?.usingTime == 15L) {
            updateUsingTimeTabs(useTime1 = true, useTime2 = false, useTime3 = false)
        } else if (eyeHome?.config?.usingTime == 45L) {
            updateUsingTimeTabs(useTime1 = false, useTime2 = false, useTime3 = true)
        } else {
            // Default value and != 15 && != 45 else
            updateUsingTimeTabs(useTime1 = false, useTime2 = true, useTime3 = false)
        }

        // Same rule for rest time: 5 selects the first tab, 15 the third, and every other value,
        // including null, the middle one.
        if (eyeHome?.config?.restTime == 5L) {
            updateRestTimeTabs(time1 = true, time2 = false, time3 = false)
        } else if (eyeHome?.config?.restTime == 15L) {
            updateRestTimeTabs(time1 = false, time2 = false, time3 = true)
        } else {
            // Default value and != 5 && != 15 else
            updateRestTimeTabs(time1 = false, time2 = true, time3 = false)
        }


        // Runs after the sit-alert cache is set, so the sit-posture row follows the same
        // configured check as the card.
        addWarnView(eyeHome?.warn)
    }

    /**
     * Sends one setting with its value already as a string. Offline, only a toast is shown; there
     * is no local state to roll back.
     */
    private fun requestConfigChange(key: String, checked: String) {
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }

        showLoadingDialog()
        viewModel.updateEyeData(args.deviceId, args.childId, key, checked)
    }

    /**
     * The selected tab gets a white background and accent text, and the others transparent with
     * gray text. Every flag is applied, so the last call fully decides the look.
     */
    private fun updateUsingTimeTabs(useTime1: Boolean, useTime2: Boolean, useTime3: Boolean) {

        if (useTime1) {
            tv_set_use_time1?.setBackgroundColor(mContext.resources.getColor(R.color.white))
            tv_set_use_time1?.setTextColor(mContext.resources.getColor(R.color.tab_color_fe5c1e))
        } else {
            tv_set_use_time1?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            tv_set_use_time1?.setTextColor(mContext.resources.getColor(R.color.text_color_626466))
        }

        if (useTime2) {
            tv_set_use_time2?.setBackgroundColor(mContext.resources.getColor(R.color.white))
            tv_set_use_time2?.setTextColor(mContext.resources.getColor(R.color.tab_color_fe5c1e))
        } else {
            tv_set_use_time2?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            tv_set_use_time2?.setTextColor(mContext.resources.getColor(R.color.text_color_626466))
        }

        if (useTime3) {
            useTime3View?.setBackgroundColor(mContext.resources.getColor(R.color.white))
            useTime3View?.setTextColor(mContext.resources.getColor(R.color.tab_color_fe5c1e))
        } else {
            useTime3View?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            useTime3View?.setTextColor(mContext.resources.getColor(R.color.text_color_626466))
        }
    }

    /**
     * Same styling rule as updateUsingTimeTabs, applied to the three rest-time tabs.
     */
    private fun updateRestTimeTabs(time1: Boolean, time2: Boolean, time3: Boolean) {

        if (time1) {
            sleepTime1View?.setBackgroundColor(mContext.resources.getColor(R.color.white))
            sleepTime1View?.setTextColor(mContext.resources.getColor(R.color.tab_color_fe5c1e))
        } else {
            sleepTime1View?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            sleepTime1View?.setTextColor(mContext.resources.getColor(R.color.text_color_626466))
        }

        if (time2) {
            sleepTime2View?.setBackgroundColor(mContext.resources.getColor(R.color.white))
            sleepTime2View?.setTextColor(mContext.resources.getColor(R.color.tab_color_fe5c1e))
        } else {
            sleepTime2View?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            sleepTime2View?.setTextColor(mContext.resources.getColor(R.color.text_color_626466))
        }

        if (time3) {
            sleepTime3View?.setBackgroundColor(mContext.resources.getColor(R.color.white))
            sleepTime3View?.setTextColor(mContext.resources.getColor(R.color.tab_color_fe5c1e))
        } else {
            sleepTime3View?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
            sleepTime3View?.setTextColor(mContext.resources.getColor(R.color.text_color_626466))
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_machine_detail_eyes
    }
    /**
     * These view fields are set in initView and stay null before it runs or when the layout lacks
     * the id.
     */
    var sw_set_app: CustomWidthSwitch? = null
    var sw_luminance_view: CustomWidthSwitch? = null
    var sw_distance_remind: CustomWidthSwitch? = null
    var sw_posture_remind: CustomWidthSwitch? = null
    var sw_shake_remind: CustomWidthSwitch? = null
    var sw_can_use: CustomWidthSwitch? = null
    var tv_eyes_statistics_title: TextView? = null
    var ll_eyes_statistics: LinearLayout? = null
    var cl_concentration_eyes_time: ConstraintLayout? = null
    var tv_set_use_time1 : RoundTextView? = null
    var tv_set_use_time2 : RoundTextView? = null
}
