/*
 * Builds a developer settings screen that, outside debug builds, asks for an access password and
 * leaves the page unless it is confirmed. initView binds views and click handlers, setupView fills
 * texts and attaches switch and spinner listeners, and observeViewModel mirrors
 * DevelopHelperViewModel LiveData back onto those widgets. User changes go to the ViewModel, and
 * its values come back to the same widgets. Listeners compare against the current ViewModel value
 * or the stored netPosition, so these round trips neither repeat work nor end an ongoing call. It
 * also offers CUID tools, log upload that copies the returned link to the clipboard, and a
 * floating video window.
 */
package com.syronix.iot.union.ui.other.fragment

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.lib_permission.ext.floatWindowPermissionResult
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.EditNameDialogFragment
import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import com.syronix.iot.union.ui.test.VideoActivity
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.base.AppVersion
import app.base.DeviceInfo2
import common.app.lib.core.checker.ManifestChecker
import app.navigation.directions.StatusBarHelper2
import core.union.iot.ui.floatwindow.CallVideoLayout
import core.union.iot.ui.floatwindow.listener.FloatViewListener
import app.net.model.ApiResult
import app.common.log.Logger2
import app.iot.core.base.util.log.logi
import common.app.lib.core.network.NetworkDebugConfig
import app.permission.DialogInfo
import common.app.lib.core.transition.createParam
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.dp2px
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showLongToast
import app.ui.util2.showShortToast
import app.util.AppSignatureUtil
import app.util.ClipboardUtils
import common.app.lib.core.widget.click.listener.SingleClickListener
import app.dialog.action.EditNameBtn
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevelopHelperFragment : BaseFragment() {
    override fun getViewLayoutId() = R.layout.fragment_develop_helper
    private val developViewModel by viewModel<DevelopHelperViewModel>()
    /**
     * Obtained through Koin injection rather than the viewModel delegate; only its cancelOrHangup
     * is used here, before environment or encryption changes.
     */
    private val audioCallViewModel by inject<AudioCallViewModel>()

    lateinit var swFactoryMode: Switch
    lateinit var spinnerEnv: AppCompatSpinner
    lateinit var spinnerNet: AppCompatSpinner
    lateinit var swGlobalApiEncryptAndDecrypt: Switch
    lateinit var tvTitle: TextView
    lateinit var ivBack: ImageView
    lateinit var clUploadLog: ConstraintLayout
    lateinit var clBleTest: ConstraintLayout
    lateinit var swStatistics: Switch
    lateinit var cuid: TextView
    lateinit var tv_set_cuid: TextView
    lateinit var uid: TextView
    lateinit var did: TextView
    lateinit var adid: TextView
    lateinit var clCuid: ConstraintLayout
    /**
     * Held so the password result observer can dismiss it; the dialog's callback clears it again.
     */
    private var editNameDialog: EditNameDialogFragment? = null
    /**
     * Set only by a true password result, and set before the dialog is dismissed, so the dialog
     * callback sees it and does not navigate back.
     */
    private var passwordVerified = false
    /**
     * Non-null while a floating window created here exists; showFloatDialog creates one only when
     * this is null, and the close button clears it so the next click builds a new one.
     */
    private var floatDialog: CallVideoLayout? = null

    companion object {
        /**
         * Static, so the chosen network position outlives this fragment and is restored into
         * spinnerNet when the page is opened again.
         */
        @JvmField
        var netPosition: Int = 0
    }

    /**
     * Must run before setupView and observeViewModel, because both touch these lateinit fields and
     * would throw if they were still unset.
     */
    fun initView(view: View) {
        swFactoryMode = view.findViewById(R.id.sw_factory_mode)
        tvTitle = view.findViewById(R.id.tv_title)
        ivBack = view.findViewById(R.id.iv_back)
        spinnerEnv = view.findViewById(R.id.spinner_env)
        spinnerNet = view.findViewById(R.id.spinner_net)
        swGlobalApiEncryptAndDecrypt = view.findViewById(R.id.sw_global_api_encrypt_and_decrypt)
        clUploadLog = view.findViewById(R.id.cl_upload_log)
        clBleTest = view.findViewById(R.id.cl_ble_test)
        swStatistics = view.findViewById(R.id.sw_statistics)
        cuid = view.findViewById(R.id.tv_cuid)
        tv_set_cuid = view.findViewById(R.id.tv_set_cuid)
        uid = view.findViewById(R.id.tv_uid)
        did = view.findViewById(R.id.tv_did)
        adid = view.findViewById(R.id.tv_adid)
        clCuid = view.findViewById(R.id.cl_cuid)
        // Inside run, this is the root view, so the copy and float handlers receive the root view
        // as their first argument.
        view.run {
            findViewById<TextView>(R.id.tv_clean_cuid).setOnClickListener {
                onCleanCuidClick(it)
            }
            tv_set_cuid.setOnClickListener {
                onSetCuidClick(it)
            }
            clCuid.setOnClickListener {
                onCopyCuidClick(this, it)
            }
            findViewById<TextView>(R.id.tv_video_call).setOnClickListener {
                onFloatPermissionClick(this, it)
            }
            findViewById<TextView>(R.id.tv_video_call_close).setOnClickListener {
                onCloseFloatDialogClick(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views are bound, then listeners and initial texts are set, and only then
        // do observers start pushing ViewModel values into the widgets.
        initView(view)
        setupView()
        observeViewModel()
        showPasswordDialog()
        AppSignatureUtil.getSignatureMd5(requireContext())
    }

    private fun setupView() {
        tvTitle.text = "开发者"
        tvTitle.setOnClickListener(SingleClickListener(10) {
            onTitleClick(it)
        })
        ivBack.setOnClickListener {
            onBackClick(it)
        }
        // One shared listener serves three switches; onSwitchCheckedChanged tells them apart by
        // the view instance.
        swFactoryMode.setOnCheckedChangeListener(checkedChangeListener)
        swStatistics.setOnCheckedChangeListener(checkedChangeListener)
        // Set after the listener is attached, so a cached true flips the switch and calls
        // setStatisticsSwitch(true); a cached false leaves the switch unchanged and fires nothing.
        swStatistics.isChecked = UCache.cacheForUser.readStatisticsSwitch()
        cuid.text = "CUID(点击复制到粘贴板)" + "\n" + DeviceInfo2.cuid
        uid.text = "UID(点击复制到粘贴板)" + "\n" + UCache.cacheForUser.saasUid
        did.text = "DID(点击复制到粘贴板)" + "\n" + "待定"
        adid.text = "ADID(点击复制到粘贴板)" + "\n" + "待定"

        spinnerEnv.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                Logger2.info("onNothingSelected")
            }

            // Also called when the spinner lays out its first selection and when
            // onEnvPositionChanged calls setSelection; a position equal to the ViewModel value
            // then does nothing, so no call is ended.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Logger2.info("onItemSelected: position = ${position}, envPosition = ${developViewModel.envPosition.value}")
                if (position != developViewModel.envPosition.value) {
                    audioCallViewModel.cancelOrHangup()
                    developViewModel.selectEnv(position)
                }
            }
        }
        // Set before the listener is attached; when the spinner later reports this position,
        // NetSpinnerListener sees it equal to netPosition and returns early, so the config is not
        // rewritten.
        spinnerNet.setSelection(netPosition)
        spinnerNet.onItemSelectedListener = NetSpinnerListener()
        swGlobalApiEncryptAndDecrypt.setOnCheckedChangeListener(checkedChangeListener)
        clUploadLog.setOnClickListener {
            onUploadLogClick(it)
        }
        clBleTest.setOnClickListener {
            onBleTestClick(it)
        }
    }

    private fun onFloatPermissionClick(thisRun: View, view: View) {
        // showFloatDialog runs only from the success block; a denied permission does nothing.
        floatWindowPermissionResult(thisRun.context,
            DialogInfo(
                title = "",
                titleContent = "",
                settingTitle = "开启悬浮窗权限",
                settingContent = "为确保示例应用切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
            ),
            successBlock = {
                showFloatDialog()
            }, failBlock = {
            })
    }

    private fun onCloseFloatDialogClick(it: View) {
        floatDialog?.dismiss()
        floatDialog = null
    }

    /**
     * The manifest check runs 2000 ms after the clear; because it runs in lifecycleScope, it is
     * cancelled if the fragment is destroyed first.
     */
    private fun onCleanCuidClick(it: View) {
        DeviceInfo2.clearCuid()
        SdkInitWorker.track("develop_clean_cuid")
        lifecycleScope.launch {
            delay(2000)
            ManifestChecker.check(getFragmentContext(), "manifest")
        }
    }

    private fun onSetCuidClick(it: View) {
        // Writes a fixed CUID value through DeviceInfo2.
        DeviceInfo2.saveCuid("DED0AFDB1AD0CC4CA974D5EBA0165141|0")
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
        onSwitchCheckedChanged(buttonView, isChecked)
    }

    // Outside debug builds the page stays open only after the access password is confirmed
    private fun showPasswordDialog() {
        if (!AppVersion.isDebug) {
            // setDismissOnConfirm(false) keeps the dialog open on confirm, so after a wrong
            // password the user can retry; only a true result dismisses it.
            editNameDialog = EditNameDialogFragment.Builder().apply {
                setTitle("请输入访问密码")
                setName("")
                setHint("联系管理员获得访问密码")
                setTips("密码不能为空")
                setBtnName(getString(R.string.app_dialog_sure))
                setAllowEmpty(false)
                setDismissOnConfirm(false)
                action {
                    if (it is EditNameBtn) {
                        // The check result arrives through developPasswordResult and
                        // onPasswordVerifyResult, not as a return value here.
                        developViewModel.checkDevelopPassword(it.txt)
                    }
                }
                callback {
                    // Leaves the page unless a correct password was confirmed first.
                    if (!passwordVerified) {
                        navigateBack()
                    }
                    editNameDialog = null
                }
            }.build()
            editNameDialog?.tryShowFragment(this)
        }
    }

    /**
     * Parses the string into a Uri and puts it on the clipboard under a label; nothing is
     * launched.
     */
    private fun openLogFile(uriStr: String) {
        val oss = Uri.parse(uriStr)
        ClipboardUtils.copyRawUri(requireContext(), "日志文件地址", oss)
    }

    private fun observeViewModel() {
        developViewModel.developPasswordResult.observe(viewLifecycleOwner) {
            onPasswordVerifyResult(it)
        }
        developViewModel.factoryMode.observe(viewLifecycleOwner) {
            onFactoryModeChanged(it)
        }
        developViewModel.envPosition.observe(viewLifecycleOwner) {
            onEnvPositionChanged(it)
        }
        developViewModel.globalApiEncryptSwitch.observe(viewLifecycleOwner) {
            onGlobalApiChanged(it)
        }
        developViewModel.globalStatisticsSwitch.observe(viewLifecycleOwner) {
            onStatisticsChanged(it)
        }
        developViewModel.uploadUrlLiveData.observe(viewLifecycleOwner) {
            onUploadLogResult(it)
        }
    }

    private fun showFloatDialog() {
        if (floatDialog == null) {
            val width = dp2px(getFragmentContext(), 100f)
            // The 1f factor forces float division; with integer sizes, width over height would
            // truncate to 0 on a portrait screen. For example, a 1080 by 2400 display gives 0.45,
            // so a 300 px width yields a 135 px height.
            val scale = 1f * StatusBarHelper2.getDisplayWidth(getFragmentContext()) / StatusBarHelper2.getDisplayHeight(getFragmentContext())
            val height = (width * scale).toInt()
            logi("$ View showFloatDialog", "比例：$scale , width : $width , height : $height")

            // Built on the application object rather than the fragment's context; it is placed at
            // the top end corner with offsets 0 and 200.
            floatDialog = CallVideoLayout(ApplicationHolder.getApplication()!!).apply {
                setLayoutId(R.layout.call_float_phone_view)
                setSize(width, height)
                setGravity(Gravity.END or Gravity.TOP, 0, 200)
                setStateListener(FloatViewListener())
                setClickListener(R.id.cl_float_Container) { callVideoLayout, view ->
                    onFloatViewClick(callVideoLayout, view)
                }
            }
            // Shows the window only when isShown reports false; a null dialog makes the comparison
            // false, so nothing is shown.
            if (floatDialog?.isShown() == false) {
                floatDialog?.show()
            }
        }
    }

    private fun onFloatViewClick(callVideoLayout: CallVideoLayout, view: View) {
        // Passes true together with the floating window's layout and layout params into the
        // VideoActivity start parameters.
        VideoActivity.start(view.context, createParam(true, floatDialog?.windowLayout, floatDialog?.layoutParams))
    }

    private fun onPasswordVerifyResult(result: Boolean) {
        if (result) {
            // Must precede the dismiss so the dialog callback does not call navigateBack.
            passwordVerified = true
            editNameDialog?.dismissAllowingStateLoss()
        } else {
            showShortToast("密码不正确")
        }
    }

    private fun onFactoryModeChanged(factoryMode: Boolean) {
        // Setting the same value fires no change event, so the observer and switch listener do not
        // loop.
        setFactoryModeChecked(factoryMode)
    }

    private fun onEnvPositionChanged(it: Int) {
        spinnerEnv.setSelection(it)
    }

    private fun onGlobalApiChanged(it: Boolean) {
        setGlobalApiChecked(it)
    }

    private fun onStatisticsChanged(switch: Boolean) {
        swStatistics.isChecked = switch
    }

    private fun onSwitchCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView) {
            // Unlike the encryption switch, this has no guard and forwards every change, including
            // ones made by the factoryMode observer.
            swFactoryMode -> developViewModel.setFactoryMode(isChecked)
            // The call is ended before switching, as for an environment change. When the observer
            // flips the switch to the ViewModel value, nothing changed and the call is kept.
            swGlobalApiEncryptAndDecrypt -> {
                // value is nullable; any value other than the new state counts as a change and
                // ends the call.
                if (isChecked != developViewModel.globalApiEncryptSwitch.value) {
                    //切换之前先拒绝呼叫和正在通话
                    audioCallViewModel.cancelOrHangup()
                    developViewModel.setGlobalApiEncryptSwitch(isChecked)
                }
            }
            swStatistics -> developViewModel.setStatisticsSwitch(isChecked)
        }
    }

    private fun onTitleClick(view: View) {
        navigateWithAnim(AppDirections.actionToHiddenPage())
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onUploadLogClick(view: View) {
        showShortToast("上传日志中,请稍后")
        startUploadLog()
    }

    private fun onBleTestClick(view: View) {
        navigateWithAnim(AppDirections.actionToBleTest())
    }

    private fun onCopyCuidClick(thisRun: View, view: View) {
        ClipboardUtils.copyPlainText(getFragmentContext(), "cuid", DeviceInfo2.cuid)
        thisRun.showShortToast("cuid已经复制到粘贴板了！")
    }

    private fun onUploadLogResult(apiResult: ApiResult<UploadUrl>) {
        // Re-enables the row that startUploadLog disabled; this happens for every result, even one
        // that is neither Success nor Failure.
        clUploadLog.isEnabled = true
        if (apiResult is ApiResult.Success) {
            // A missing value or url is replaced by an empty string before it is copied.
            val uploadUrl = apiResult.value?.url ?: ""
            openLogFile(uploadUrl)
            Logger2.info("日志文件地址:${apiResult.value?.url}")
            showLongToast("日志上传成功,日志文件下载地址已复制到剪切板")
        } else if (apiResult is ApiResult.Failure) {
            showErrorToast2(apiResult)
        }
    }

    /**
     * Disables the upload row until onUploadLogResult runs, so repeated taps do not start a second
     * upload.
     */
    fun startUploadLog() {
        clUploadLog.isEnabled = false
        developViewModel.uploadLogs()
    }

    fun setFactoryModeChecked(isChecked: Boolean) {
        swFactoryMode.isChecked = isChecked
    }

    fun setGlobalApiChecked(isChecked: Boolean) {
        swGlobalApiEncryptAndDecrypt.isChecked = isChecked
    }

    // Position 0 turns the forced network config off; the others force it on with an env index
    private class NetSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            Logger2.info("onNothingSelected")
        }

        /**
         * Being a nested, not inner, class, it cannot reach the fragment and keeps its state only
         * in the companion netPosition.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            Logger2.info("onItemSelected: position = ${position}")
            // Repeated reports of the current position, such as the one after
            // setSelection(netPosition), change nothing.
            if (netPosition == position) {
                Logger2.info("onItemSelected: return = ${position}")
                return
            }
            // Updated before the when block, so positions above 5 are stored but change no config.
            netPosition = position
            when (position) {
                0 -> {
                    NetworkDebugConfig.instance.setForceEnabled(false)
                }
                // Positions 1 to 5 map to env indexes 0, 4, 3, 1 and 2 in turn; for example,
                // position 2 forces the config on with index 4.
                1 -> {
                    NetworkDebugConfig.instance.setForceEnabled(true)
                    NetworkDebugConfig.instance.setEnvIndex(0)
                }
                2 -> {
                    NetworkDebugConfig.instance.setForceEnabled(true)
                    NetworkDebugConfig.instance.setEnvIndex(4)
                }
                3 -> {
                    NetworkDebugConfig.instance.setForceEnabled(true)
                    NetworkDebugConfig.instance.setEnvIndex(3)
                }
                4 -> {
                    NetworkDebugConfig.instance.setForceEnabled(true)
                    NetworkDebugConfig.instance.setEnvIndex(1)
                }
                5 -> {
                    NetworkDebugConfig.instance.setForceEnabled(true)
                    NetworkDebugConfig.instance.setEnvIndex(2)
                }
            }
        }
    }
}
