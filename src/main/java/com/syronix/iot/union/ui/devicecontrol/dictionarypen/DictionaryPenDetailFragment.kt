/*
 * Shows a dictionary pen's detail screen for the device passed in the navigation arguments, and
 * lets the user rename it, unbind it or open help. The base fragment's hooks drive setup: initView
 * binds the views, initData fills them from the argument device, and setListener wires observers
 * and clicks. Because initData and setListener read the lateinit views, initView must run before
 * them. Rename and unbind requests go to PenDetailViewModel, and this fragment observes their
 * LiveData results. A successful unbind posts an event and pops back to the main pager; a failure
 * shows a toast and clears the view model's stored result.
 */
package com.syronix.iot.union.ui.devicecontrol.dictionarypen

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.zoomimagelib2.R
import app.analytics.EventTracker
import app.net.model.ApiResult
import app.network.NetworkHelper
import app.statusbar.StatusBarUtils
import app.ui.util2.dp2px
import app.util2.hide
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.ui.util2.showToast
import app.dialog.action.EditNameBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import watch.contact.avatar.setTopMargin
import dialog.IotPageUrls
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DictionaryPenDetailFragment : BaseCommonFragment() {
    /**
     * Resolved on first access to value; the same device also becomes the view model's Koin
     * parameter below.
     */
    private val argsLazy: NavArgsLazy<DictionaryPenDetailFragmentArgs> = navArgs()
    /**
     * Koin creates the view model with the argument device passed in as its parameter.
     */
    private val penDetailViewModel: PenDetailViewModel by viewModel { parametersOf(argsLazy.value.device) }

    private lateinit var tvUnbind: TextView
    private lateinit var tvUnbindDesc: TextView
    private lateinit var tvSn: TextView
    private lateinit var tvChildName: TextView
    private lateinit var ivChildAvatar: ImageView
    private lateinit var ivEditChildName: ImageView
    private lateinit var ivDeviceLogo: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var clHelp: ConstraintLayout

    override fun configPage(configPage: IBaseCommonPage.ConfigBasePage) {
        // Status bar padding is turned off, so initView instead gives the back icon a top margin
        // equal to the status bar height.
        configPage.pageIsOpenPaddingStatusHeight = false
    }

    override fun initData() {
        super.initData()

        // Only a role of exactly 1 enables the unbind button; any other role disables it and shows
        // tvUnbindDesc instead.
        tvUnbind.isEnabled = argsLazy.value.device.role == 1
        if (argsLazy.value.device.role != 1) {
            tvUnbindDesc.show()
        } else {
            tvUnbindDesc.hide()
        }

        tvSn.text = argsLazy.value.device.sn
        tvChildName.text = argsLazy.value.device.name
        // The fifth character of the serial number selects the device colour image
        val color = argsLazy.value.device.sn?.getOrNull(4)?.toString() ?: "normal"
        // For example, the serial "AB12C345" gives the colour "C", while a null serial or one
        // shorter than five characters gives "normal". The placeholder, error and fallback images
        // are all the pen logo, so a missing model or image still shows it.
        Glide.with(this)
            .load(argsLazy.value.device.deviceModel?.getImageColorList(color))
            .placeholder(R.drawable.icon_device_head_pen_logo)
            .error(R.drawable.icon_device_head_pen_logo)
            .fallback(R.drawable.icon_device_head_pen_logo)
            .centerInside()
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().apply {
                setCrossFadeEnabled(true)
            }.build()))
            .into(ivDeviceLogo)

        // A missing child photo is passed as an empty string, with the default profile drawable
        // supplied. The corner radius is 4dp in pixels, or 1 when there is no context.
        ImageLoaderUtils.loadRoundedImage(
            this@DictionaryPenDetailFragment.context,
            argsLazy.value.device.currentChild?.photo ?: "",
            R.drawable.ic_default_profile,
            getContext()?.dp2px(4f) ?: 1,
            ivChildAvatar
        )

        // The show event is tracked only when the device has a serial number.
        argsLazy.value.device.sn?.let { EventTracker.trackShow("FPN_001", "sn", it) }
    }

    override fun initView(view: View) {
        super.initView(view)
        tvUnbind = view.findViewById(R.id.tv_unbind)
        tvUnbindDesc = view.findViewById(R.id.tv_unbind_desc)
        tvSn = view.findViewById(R.id.tv_sn)
        tvChildName = view.findViewById(R.id.tv_child_name)
        ivChildAvatar = view.findViewById(R.id.iv_child_avatar)
        ivEditChildName = view.findViewById(R.id.iv_edit_child_name)
        ivDeviceLogo = view.findViewById(R.id.iv_device_logo)
        ivBack = view.findViewById(R.id.iv_back)
        // This keeps the back icon clear of the status bar, because the page does not pad for it.
        ivBack.setTopMargin(StatusBarUtils.getStatusBarHeight(activity))
        view.findViewById<ConstraintLayout>(R.id.cl_sn)
        clHelp = view.findViewById(R.id.cl_help)
    }

    override fun setListener() {
        // The observers use viewLifecycleOwner, so this must run after the view has been created.
        observeViewModel()
        setupClickListeners()
    }

    override fun getViewLayoutId(): Int =
        R.layout.fragment_dictionary_pen_detail

    private fun setupClickListeners() {
        // The callback is tied to this fragment's lifecycle. popBackStack with inclusive false
        // removes every destination above mainPagerFragment but keeps the main pager itself.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        })
        ivBack.setOnClickListener {
            // Ignores clicks that arrive after the fragment is detached, when findNavController
            // could not locate a controller.
            if (!isAdded) return@setOnClickListener
            findNavController().popBackStack(R.id.mainPagerFragment, false)
        }
        tvUnbind.setOnClickListener {
            // The connection is checked here before the dialog opens and again on confirm, because
            // connectivity can change while the dialog is showing.
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnClickListener
            }
            argsLazy.value.device.sn?.let { EventTracker.trackClick("FPN_003", "sn", it) }
            showUnbindDialog()
        }
        tvChildName.setOnClickListener {
            showEditNameDialog()
        }
        ivEditChildName.setOnClickListener {
            showEditNameDialog()
        }
        clHelp.setOnClickListener {
            argsLazy.value.device.sn?.let { EventTracker.trackClick("FPN_002", "sn", it) }
            // The help URL is built from the device series, and a null series is replaced with an
            // empty string.
            findNavController().navigate(R.id.action_global_helpCenterFragment, Bundle().apply {
                putString(
                    "arg_url",
                    IotPageUrls.helpUrlWithSeries(argsLazy.value.device.series ?: "")
                )
                putString("arg_title", getString(R.string.app_more_help_center))
            })
        }
    }

    private fun observeViewModel() {
        // A Success result replaces the name label with the returned value. A Failure result shows
        // a toast and is then cleared through the view model.
        penDetailViewModel.updateDeviceNameResource.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    tvChildName.text = it.value
                }

                is ApiResult.Failure -> {
                    showErrorToast2(it)
                    penDetailViewModel.clearUpdateDeviceNameResource()
                }

                else -> {}
            }
        }

        penDetailViewModel.unbindResource.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    // The update_head_data event is posted before navigating away. The pop then
                    // removes this screen and everything above the main pager.
                    LiveEventBus.get<Boolean>("update_head_data").post(true)
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }

                is ApiResult.Failure -> {
                    showErrorToast2(it)
                    penDetailViewModel.clearUnbindResource()
                }

                else -> {}
            }
        }
    }

    private fun showEditNameDialog() {
        EditRelationshipNameDialogFragment.Builder().apply {
            // The dialog is prefilled with the current label text and caps input at 16 characters.
            // Only EditNameBtn actions go on to updateChildName.
            setContentText(tvChildName.text.toString())
            setHint(getString(R.string.app_user_profile_modify_device_name_hint))
            setMaxLength(16)
            setEmptyTips(getString(R.string.app_user_profile_name_can_not_null))
            setConfirmText(getString(R.string.app_user_profile_dialog_save))
            setTitle(getString(R.string.app_user_profile_modify_device_name))
            setAction {
                if (it is EditNameBtn) {
                    updateChildName(it.txt)
                }
            }
        }.build().tryShowFragment(this)
    }

    private fun updateChildName(regName: String?) {
        // A null or blank name is rejected with a toast. On the other branch regName is known to
        // be non-null, and a device without an id is sent as 0L.
        if (regName.isNullOrBlank().not()) {
            penDetailViewModel.updateDeviceName(argsLazy.value.device.id ?: 0L, regName!!)
        } else {
            showToast(getString(R.string.app_user_profile_name_can_not_null))
        }
    }

    private fun showUnbindDialog() {
        val dialog = NewNormalDialogFragment.Builder().also {
            it.setGravity(Gravity.BOTTOM)
            it.setTitleText(getString(R.string.app_device_lamp_unbind_title))
            it.setContentText(getString(R.string.app_device_pen_unbind_tips))
            it.setLeftText(getString(R.string.app_dialog_cancel))
            it.setRightText(getString(R.string.app_dialog_ok))
            // Cancel (LeftBtn) adds no behaviour here; only RightBtn starts the unbind.
            it.setClickCallback { v ->
                when (v) {
                    is LeftBtn -> {

                    }

                    is RightBtn -> {
                        val context = requireContext()

                        // The network is checked again on confirm, and the request is aborted with
                        // a toast if the connection has dropped.
                        if (!NetworkHelper.isConnected(context)) {
                            showShortToast(
                                R.string.net_no_connect
                            )
                            return@setClickCallback
                        }

                        // The child id comes straight from the navigation arguments; a missing
                        // device id is sent as 0L.
                        penDetailViewModel.unbindDevice(
                            argsLazy.value.childId,
                            argsLazy.value.device.id ?: 0L
                        )
                    }
                }
            }
        }
        dialog.build().tryShowFragment(this)
    }
}
