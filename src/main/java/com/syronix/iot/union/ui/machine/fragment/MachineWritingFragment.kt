/*
 * Shows and changes a per-device, per-child on/off setting for sample generation, using two
 * opposing checkbox views. On refresh it asks the view model to load the config, and the loaded
 * enable flag sets the checkboxes and may open a one-time guide screen placed over the control
 * area. A click stores the chosen state in a field and sends an update request. The checkboxes
 * only change once that request succeeds, and they take their value from the stored field.
 * Failures branch by error code into an upgrade dialog, an identity mode switch, or a toast.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.machine.PadWritingGuideActivity
import com.syronix.iot.union.ui.machine.model.MachineWritingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import e.z.l.g.u.appcontext.ApplicationHolder
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util.DialogManager
import app.util.PrefsStore
import app.permission3.setCheckedDrawable
import app.dialog.action.RightBtn
import app.device.control.nav.machine.MachineFragmentUtil
import dialog.IotPageUrls
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineWritingFragment : BaseCommonFragment() {
    private val args by navArgs<MachineWritingFragmentArgs>()
    private val viewModel by viewModel<MachineWritingViewModel>()

    private val identityModeManager: IdentityModeManager by inject()

    /*
     * 最近一次提交的样本生成开关状态
     */
    private var sampleGenerationEnabled = false

    private val dialogStyle = DialogManager()

    /**
     * Lazy lookups through rootView: if rootView is null at first access, the null is cached and
     * the safe calls below silently skip the view.
     */
    private val enableSampleCheckbox by lazy { rootView?.findViewById<TextView>(R.id.tv_pad_enable_sample_generation_checkbox) }
    private val disableSampleCheckbox by lazy { rootView?.findViewById<TextView>(R.id.tv_pad_disable_sample_generation_checkbox) }
    private val sampleControlLayout by lazy { rootView?.findViewById<View>(R.id.cl_ctrl_sample_generation) }

    override fun configPage(pageConfig: IBaseCommonPage.ConfigBasePage) {
        pageConfig.pageTitle = "作文管控"
        pageConfig.pageInitDefaultCallbackView = true
        pageConfig.pageInitOnRefreshData = true
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_machine_writing

    override fun initView(view: View) {
        super.initView(view)

        MachineFragmentUtil.setupClControlChildInfo(
            view,
            requireContext(),
            resources,
            args.device.currentChild?.name ?: ""
        )

    }

    override fun onRequestData() {
        viewModel.loadPadWritingConfig(
            deviceId = args.device.id,
            childId = args.childId
        )
    }

    override fun setListener() {
        super.setListener()

        bindClickListeners()
        initObservers()
    }

    /**
     * 观察
     */
    private fun initObservers() {
        val configData = viewModel.padWritingConfigLive

        configData.observeDataResult(owner = this) {
            onSuccess { config ->
                val enable = config?.enable == 1
                updateCheckboxes(enable)
                // Runs after every successful load, but the preference flag inside limits the
                // guide to its first showing.
                showGuideIfNeeded(sampleControlLayout)
            }
        }

        viewModel.updateWritingLive.observe(this) { result ->
            when (result) {
                is ApiResult.Success -> {
                    //成功：刷新当前状态
                    updateCheckboxes(sampleGenerationEnabled)
                }
                is ApiResult.Failure -> {
                    val errorCode = result.errorCode
                    val errorMsg = result.toString()
                    // Code 10012 offers an upgrade page, code 10021 hands off to the identity mode
                    // manager, and every other failure shows the result's string form.
                    when (errorCode) {
                        10012 -> {
                            showFirmwareTooLowDialog()
                        }
                        10021 -> {
                            switchIdentityMode()
                        }
                        else -> {
                            //展示错误提示
                            showShortToast(errorMsg)
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定事件
     */
    private fun bindClickListeners() {
        enableSampleCheckbox?.setOnClickListener {
            updateSampleGeneration(true)
        }
        disableSampleCheckbox?.setOnClickListener {
            updateSampleGeneration(false)
        }
    }

    private fun showFirmwareTooLowDialog() {
        NewNormalDialogFragment.Builder().apply {
            setTitleText("需要升级才可以使用该功能!!")
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_device_dialog_how_upgrade))
            setOutsideCancelable(false)
            setHolder(dialogStyle)
            setClickCallback {
                // Only the right button acts here; any other button does nothing in this callback.
                if (it is RightBtn) {
                    openUpgradePage()
                }
            }
        }.build().tryShowFragment(this)
    }

    /**
     * 见如何升级的页面
     */
    private fun openUpgradePage() {
        navigateWithAnim(AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.infoPage3Url())))
    }

    private fun switchIdentityMode() {
        identityModeManager.postTrySwitch(this)
    }

    private fun showGuideIfNeeded(view: View?) {
        if (view == null) return
        // Without an application context prefs stays null, the flag below reads false, and no
        // guide is shown.
        val prefs = ApplicationHolder.application?.let { context ->
            PrefsStore.getInstance(context, "device")
        }
        // The user id in the key makes the one-time guide flag separate for each signed-in user.
        val key = "app_iot_writing_control_show_has_new_function:${UCache.cacheForUser.userId}"
        val show = prefs?.getBoolean(key, true) ?: false

        if (show) {
            startActivity(Intent(attachedContext, PadWritingGuideActivity::class.java).apply {
                // The guide gets the control's top edge measured from below the status bar, e.g.
                // absolute top 240 and status bar 60 give 180.
                putExtra("top", getAbsoluteTop(view) - DensityUtils.getStatusBarHeight(requireContext()))
            })
            // Cleared right after launching, so later loads for this user skip the guide.
            prefs?.putBoolean(key, false)
        }
    }

    private fun getAbsoluteTop(view: View): Int {
        // Adds each ancestor's top offset until the parent is the root view, e.g. a view at top 40
        // inside a parent at top 200 gives 240. Scroll offsets are not subtracted.
        return if (view.parent == view.rootView) {
            view.top
        } else {
            view.top + getAbsoluteTop((view.parent as View))
        }
    }

    private fun updateCheckboxes(enabled: Boolean) {
        // The two views always get opposite states, so exactly one of them shows as checked.
        enableSampleCheckbox?.setCheckedDrawable(enabled)
        disableSampleCheckbox?.setCheckedDrawable(!enabled)
    }

    /*
     * 先记录本地状态并请求服务器修改，界面等服务器返回成功后再刷新
     */
    private fun updateSampleGeneration(enable: Boolean) {
        // Set before the request so the success observer has the value to redraw with.
        sampleGenerationEnabled = enable
        viewModel.updateWriting(
            deviceId = args.device.id,
            childId = args.childId,
            isOn = enable
        )
    }

}
