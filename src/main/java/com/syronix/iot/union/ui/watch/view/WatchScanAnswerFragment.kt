/*
 * This screen lets the user pick one of two study modes for the device passed in the navigation
 * arguments. When its view is created, it first subscribes to the pen view model's status and
 * switch-result data and wires the click listeners. Only then does it request the current switch
 * status. Each status update marks one option with the selected icon, and each tap sends a
 * setSwitchStatus request through the same view model. A failed switch result is routed by error
 * code to an upgrade dialog, an identity mode switch or an error toast, and afterwards the
 * fragment asks the view model to clear that result.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.util.DialogManager
import app.dialog.action.RightBtn
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.databinding.FragmentWatchScanAnswerBinding
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 扫码答疑
 */
class WatchScanAnswerFragment : BaseFragment() {
    /**
     * This is set only between onCreateView and onDestroyView, so every access uses safe calls and
     * does nothing while the view is gone.
     */
    private var binding: FragmentWatchScanAnswerBinding? = null
    private val navArgs: WatchScanAnswerFragmentArgs by navArgs()
    /**
     * The view model is created lazily with the navigation argument's device as its Koin
     * parameter, so navArgs must be readable when it is first touched in onViewCreated.
     */
    private val penDetailViewModel by viewModel<PenDetailViewModel> { parametersOf(navArgs.device) }
    private val identityModeManager by inject<IdentityModeManager>()
    private val upgradeDialogHelper = DialogManager()
    /**
     * This is a bottom dialog that touches outside cannot dismiss. Only a right-button click opens
     * the upgrade help page; other clicks do nothing here.
     */
    private fun showFirmwareTooLowDialog() = NewNormalDialogFragment.Builder().run {
        setGravity(Gravity.BOTTOM)
        setTitleText("需要升级才可以使用该功能!!")
        setLeftText(getString(R.string.app_cancel))
        setRightText(getString(R.string.app_device_dialog_how_upgrade))
        setOutsideCancelable(false)
        setHolder(upgradeDialogHelper)
        setClickCallback {
            if (it is RightBtn) {
                openUpgradeWebPage()
            }
        }
        build()
    }.tryShowFragment(this)

    private fun showIdentityModeDialog() {
        identityModeManager.postTrySwitch(this)
    }

    private fun updateSwitchUI(status: AppPenStatus?) {
        // Both icons get explicit bounds because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing without them.
        val selectIcon = resources.getDrawable(R.drawable.ic_select, null).run {
            this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            this
        }

        val unSelectIcon = resources.getDrawable(R.drawable.ic_unselect, null).run {
            this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            this
        }

        // PARENT_MODE marks the first option and STUDENT_MODE the second. A null status or any
        // other value only logs and leaves the icons unchanged.
        when (status?.study_mode) {
            AppPenStatus.PARENT_MODE -> {
                binding?.tvStudyModeFirst?.setCompoundDrawables(selectIcon, null, null, null)
                binding?.tvStudyModeSecond?.setCompoundDrawables(unSelectIcon, null, null, null)
            }
            AppPenStatus.STUDENT_MODE -> {
                binding?.tvStudyModeFirst?.setCompoundDrawables(unSelectIcon, null, null, null)
                binding?.tvStudyModeSecond?.setCompoundDrawables(selectIcon, null, null, null)
            }
            else -> {
                Logger2.log("updateSwitchUI study_mode:${status?.study_mode}")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWatchScanAnswerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindViewEvents()
        // This request carries the device and a fixed 100L value. Its result reaches the UI only
        // through the observers registered above, which is why those are set up first.
        penDetailViewModel.retrieveSwitchStatusResource(
            navArgs.device,
            100L
        )
    }

    /**
     * The view comes from the binding in onCreateView, so no layout id is supplied.
     */
    override fun getViewLayoutId(): Int = 0

    fun openUpgradeWebPage() {
        navigateWithAnim(
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.getUrl4UpgradeHelperWebPage())
            )
        )
    }

    private fun observeViewModel() {
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and the
        // nullable binding is never touched afterwards.
        penDetailViewModel.getPenStatus().observe(viewLifecycleOwner) {
            onPenStatusChanged(it)
        }
        penDetailViewModel.getSwitchResource().observe(viewLifecycleOwner) {
            onPenErrorEvent(it)
        }
    }

    private fun onPenStatusChanged(data: AppPenStatus?) {
        updateSwitchUI(data)
    }

    /**
     * Success and null results are ignored. For a Failure, errorCode 10012 shows the upgrade
     * dialog, 10021 starts the identity mode switch, and any other code, such as 500, shows a
     * toast. In every failure case the switch resource is then cleared.
     */
    private fun onPenErrorEvent(result: ApiResult<*>?) {
        if (result is ApiResult.Failure) {
            when (result.errorCode) {
                     10012 -> showFirmwareTooLowDialog()
                     10021 -> showIdentityModeDialog()
                      else -> showErrorToast2(this, result)
            }
            penDetailViewModel.clearSwitchResource()
        }
    }

    private fun onBackClicked(v: View) {
        findNavController().popBackStack()
    }

    private fun bindViewEvents() {
        binding?.ivBack?.setOnClickListener(this::onBackClicked)
        // The text and the icon of each option send the same request, the first pair PARENT_MODE
        // and the second pair STUDENT_MODE. Each listener is throttled against repeated taps, and
        // a missing device passes a null id through.
        binding?.tvStudyModeFirst?.setOnClickListener(ThrottledClickListener {
            penDetailViewModel.setSwitchStatus(
                navArgs.device?.id,
                AppPenStatus.PARENT_MODE,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
        binding?.ivStudyModeFirst?.setOnClickListener(ThrottledClickListener {
            penDetailViewModel.setSwitchStatus(
                navArgs.device?.id,
                AppPenStatus.PARENT_MODE,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
        binding?.tvStudyModeSecond?.setOnClickListener(ThrottledClickListener {
            penDetailViewModel.setSwitchStatus(
                navArgs.device?.id,
                AppPenStatus.STUDENT_MODE,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
        binding?.ivStudyModeSecond?.setOnClickListener(ThrottledClickListener {
            penDetailViewModel.setSwitchStatus(
                navArgs.device?.id,
                AppPenStatus.STUDENT_MODE,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
    }

}
