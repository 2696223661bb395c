/*
 * Shows and edits the user's push-notification settings: a master push switch, a focus-push
 * switch, a personal-push switch and three switches in a training section. onViewCreated binds the
 * views in initView and then calls setupView, which observes three view-model results and attaches
 * one change listener per switch. onRequestData asks the view model for the master and focus
 * settings. Server results are written into the switches while isSyncingFromServer is raised, so
 * the listeners skip sending those values back. Five switches send changes through the view model,
 * and the personal switch is kept only in local SharedPreferences under "PushSettings".
 */
package com.syronix.iot.union.ui.other.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.syronix.iot.union.ui.other.viewmodel.PushSettingViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushSettingFragment : BaseCommonFragment() {

    private var pushSettingLayout: View? = null
    private var pushOpenSwitch: CustomWidthSwitch? = null
    private var concentrationPushSwitch: CustomWidthSwitch? = null
    private var personalPushSwitch: CustomWidthSwitch? = null
    private var concentrationPushLayout: ConstraintLayout? = null
    private var secretTrainingLayout: ConstraintLayout? = null
    private var secretTrainingReservationSwitch: CustomWidthSwitch? = null
    private var secretTrainingStartNoticeSwitch: CustomWidthSwitch? = null
    private var secretTrainingSectionReportSwitch: CustomWidthSwitch? = null

    private val viewModel by viewModel<PushSettingViewModel>()

    /**
     * Raised while server values are copied into switches. CompoundButton calls its change
     * listener synchronously inside setChecked, so each server-bound handler checks this flag so
     * that a fetched value is not sent back as a user change.
     */
    private var isSyncingFromServer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRequestData() {
        super.onRequestData()
        viewModel.fetchPushSetting()
        // 默认隐藏专注推送设置
        concentrationPushLayout?.visibility = View.GONE
        viewModel.fetchFocusPushSetting()
        
        // With no stored value, the personal switch defaults to on.
        val prefs = requireContext().getSharedPreferences("PushSettings", Context.MODE_PRIVATE)
        val isPersonalPushOpen = prefs.getBoolean("personal_push_enabled", true)
        personalPushSwitch?.isChecked = isPersonalPushOpen
    }

    private fun setupView() {
        observeDataResult(viewModel.getSetPushSettingStatus()) {
            onSuccess {
                // 设置成功
            }
            onFailed {
                // Falls back to a fixed message when the error's text is empty.
                showToast(it.toString().ifEmpty { "免打扰设置失败" })
                true
            }
        }

        observeDataResult(viewModel.getPushSettingStatus()) {
            onSuccess { info ->
                info?.let {
                    // The flag covers only this assignment, so a later user tap is sent normally.
                    isSyncingFromServer = true
                    pushOpenSwitch?.isChecked = it.switch == 1
                    isSyncingFromServer = false
                }
            }
            onFailed {
                showToast(it.toString().ifEmpty { "获取免打扰设置失败" })
                true
            }
        }

        observeDataResult(viewModel.getFocusPushSettingStatus()) {
            onSuccess { info ->
                info?.let {
                    // 控制专注推送开关显示
                    if (it.openFocusPush != -1) {
                        concentrationPushLayout?.visibility = View.VISIBLE
                    } else {
                        concentrationPushLayout?.visibility = View.GONE
                    }
                    isSyncingFromServer = true
                    concentrationPushSwitch?.isChecked = it.openFocusPush == 1
                    
                    // 练专注设置
                    secretTrainingLayout?.visibility = if (it.supportMiXun == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    secretTrainingReservationSwitch?.isChecked = it.openAppointmentNotify == 1
                    secretTrainingStartNoticeSwitch?.isChecked = it.openMiXunRemind == 1
                    secretTrainingSectionReportSwitch?.isChecked = it.openSectionReport == 1
                    // Reset only after all four switches are set, since each assignment may fire
                    // its listener.
                    isSyncingFromServer = false
                }
            }
            onFailed {
                showToast(it.toString())
                true
            }
        }

        // Listeners are attached after the observers, and each one only forwards the new state to
        // a handler below.
        pushOpenSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onPushOpenChecked(buttonView, isChecked)
        }

        concentrationPushSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onConcentrationPushChecked(buttonView, isChecked)
        }

        personalPushSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onPersonalPushChecked(buttonView, isChecked)
        }

        secretTrainingReservationSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onAppointmentNotifyChecked(buttonView, isChecked)
        }

        secretTrainingStartNoticeSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onMiXunRemindChecked(buttonView, isChecked)
        }

        secretTrainingSectionReportSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSectionReportChecked(buttonView, isChecked)
        }
    }

    /**
     * The key string passed to setDuxuePushSettingStatus is the same name the focus result uses
     * for this value, so a save and a later fetch refer to the same field.
     */
    private fun onSectionReportChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isSyncingFromServer) return
        viewModel.setDuxuePushSettingStatus("openSectionReport", isChecked)
    }

    private fun onPushOpenChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isSyncingFromServer) return
        viewModel.setPushSetting(isChecked)
    }

    private fun onConcentrationPushChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isSyncingFromServer) return
        viewModel.setDuxuePushSettingStatus("openFocusPush", isChecked)
    }

    /**
     * Has no isSyncingFromServer check because this switch is never set from a server result, only
     * from SharedPreferences in onRequestData. If the listener is already attached at that point,
     * the same value is written back here.
     */
    private fun onPersonalPushChecked(buttonView: CompoundButton, isChecked: Boolean) {
        requireContext().getSharedPreferences("PushSettings", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("personal_push_enabled", isChecked)
            .apply()
    }

    private fun onAppointmentNotifyChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isSyncingFromServer) return
        viewModel.setDuxuePushSettingStatus("openAppointmentNotify", isChecked)
    }

    private fun onMiXunRemindChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isSyncingFromServer) return
        viewModel.setDuxuePushSettingStatus("openMiXunRemind", isChecked)
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = true
        config.pageTitle = getString(R.string.setting_push_setting_title)
        config.pageInitDefaultCallbackView = true
        config.pageInitOnRefreshData = true
        config.listIsEmpty = true
    }

    /**
     * Only looks up views. A reference is null when its id is missing from the layout, and the ?.
     * calls elsewhere then do nothing for it.
     */
    override fun initView(view: View) {
        super.initView(view)
        pushSettingLayout = view.findViewById(R.id.cl_push_setting)
        pushOpenSwitch = view.findViewById(R.id.cws_push_open_switch)
        concentrationPushLayout = view.findViewById(R.id.cl_concentration_push)
        concentrationPushSwitch = view.findViewById(R.id.cws_concentration_push_switch)
        personalPushSwitch = view.findViewById(R.id.cws_push_personal_open_switch)
        secretTrainingLayout = view.findViewById(R.id.cl_secret_training)
        val reservationGroup: Group? = view.findViewById(R.id.gp_secret_training_reservation)
        val startNoticeGroup: Group? = view.findViewById(R.id.gp_secret_training_start_notice)
        val sectionReportGroup: Group? = view.findViewById(R.id.gp_secret_training_section_report)
        secretTrainingReservationSwitch = view.findViewById(R.id.cws_secret_training_reservation_switch)
        secretTrainingStartNoticeSwitch = view.findViewById(R.id.cws_secret_training_start_notice)
        secretTrainingSectionReportSwitch = view.findViewById(R.id.cws_secret_training_section_report)
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_push_setting

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first so that setupView finds non-null switches to attach listeners
        // to. Otherwise each ?. call would skip its listener.
        initView(view)
        setupView()
    }
}
