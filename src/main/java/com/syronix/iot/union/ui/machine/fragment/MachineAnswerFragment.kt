/*
 * Lets the user switch a device's answer mode, DS mode and drag-video mode between two options,
 * and on series "6" also toggle three scan switches, all for one child. onRequestData fetches the
 * three settings through MachineAnswerViewModel, and the observers registered in setListener
 * redraw the paired checkboxes and call showSuccess when results arrive. Taps go through the
 * request methods, which set a flag (used to decide on a toast) and send an update, and errors
 * codes open an upgrade dialog or an identity-mode switch. When args.showClickNext is set, back is
 * blocked, a step dialog overlays the page and the scroll area is shortened to make room for it.
 * onDestroy posts the last known parent-mode state.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import liveeventbus.api.EventBus
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showShortToast
import app.ui.util2.showToastRes
import app.util.DialogManager
import app.util.PrefsStore
import app.base.DeviceRegistry
import app.device.config.DeviceType506
import app.common.log.Logger2
import app.analytics.EventTracker
import app.device.control.nav.machine.MachineFragmentUtil
import app.dialog.action.RightBtn
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.config.device.Device505
import com.syronix.iot.union.ui.dialog.ClickToNextDialog
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.machine.PadDragVideoGuideActivity
import com.syronix.iot.union.ui.machine.model.MachineAnswerViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 答题器
 */
class MachineAnswerFragment : BaseCommonFragment() {

    /**
     * Each observer is kept in a field, so every observe call registers the same instance; each
     * one only forwards to a named handler.
     */
    private val answerResultObserver = Observer<Boolean> { result -> onAnswerResultChanged(result) }
    private val answerStatusObserver = Observer<Boolean> { status -> onAnswerStatusUpdated(status) }
    private val answerErrorObserver = Observer<Pair<Int, String>> { error -> onAnswerRequestError(error) }
    private val dsStatusObserver = Observer<Boolean> { status -> onDsStatusUpdated(status) }
    private val dragVideoErrorObserver = Observer<Pair<Int, String>> { error -> onDragVideoRequestError(error) }
    /**
     * Passed to the firmware dialog's builder as its holder.
     */
    private val upgradeDialogCallback = DialogManager()

    private val identityModeManager: IdentityModeManager by inject()
    private val clickToNextDialog by lazy { ClickToNextDialog() }
    private val machineAnswerViewModel: MachineAnswerViewModel by viewModel()
    private val args: MachineAnswerFragmentArgs by navArgs()
    /**
     * Each view lookup is lazy, so it runs once on first access and caches the result, including
     * null; touching one before rootView exists would keep null for the fragment's life.
     */
    private val tvShowTitle by lazy { rootView?.findViewById<TextView?>(R.id.tv_title) }
    private val ivShowAnswer by lazy { rootView?.findViewById<ImageView?>(R.id.iv_writing_open) }
    private val ivShowCloseAnswer by lazy { rootView?.findViewById<ImageView?>(R.id.iv_writing_close) }
    private val tvPadParentModeCheckbox by lazy { rootView?.findViewById<TextView?>(R.id.tv_pad_parent_mode_checkbox) }
    private val tvPadStudentModeCheckbox by lazy { rootView?.findViewById<TextView?>(R.id.tv_pad_student_mode_checkbox) }
    private val ivShowDropVideo by lazy { rootView?.findViewById<ImageView?>(R.id.iv_show_drop_video) }
    private val ivShowCloseDropVideo by lazy { rootView?.findViewById<ImageView?>(R.id.iv_show_close_drop_video) }
    private val tvHint by lazy { rootView?.findViewById<TextView?>(R.id.tv_hint) }
    private val viewDragVideo by lazy { rootView?.findViewById<View?>(R.id.view_drag_video) }
    private val tvDropVideoModeCheckbox by lazy { rootView?.findViewById<TextView?>(R.id.tv_drop_video_mode_checkbox) }
    private val tvDropVideoCloseModeCheckbox by lazy {
        rootView?.findViewById<TextView?>(R.id.tv_drop_video_close_mode_checkbox)
    }
    private val viewDs by lazy { rootView?.findViewById<View?>(R.id.view_ds) }
    private val ivShowAnswerDs by lazy { rootView?.findViewById<ImageView?>(R.id.iv_show_ds) }
    private val ivShowCloseAnswerDs by lazy { rootView?.findViewById<ImageView?>(R.id.iv_close_ds) }
    private val tvPadParentModeCheckboxDs by lazy { rootView?.findViewById<TextView?>(R.id.tv_ds_mode_checkbox) }
    private val tvPadStudentModeCheckboxDs by lazy { rootView?.findViewById<TextView?>(R.id.tv_ds_close_mode_checkbox) }
    private val nsvRoot by lazy { rootView?.findViewById<NestedScrollView?>(R.id.nsv_root) }
    /**
     * Last answer-mode state drawn by updateParentCheckboxes; it is posted in onDestroy and sent
     * with every scan-switch update.
     */
    private var parentModeChecked = false

    /**
     * Each request flag is set by its request method and cleared nowhere here, so after the first
     * tap every later result of that kind shows the realtime-online toast.
     */
    private var answerRequested = false
    private var writingRequested = false
    private var dsRequested = false
    private var layoutAdjusted = false
    /**
     * The three scan flags are sent together with every answer update, so each update carries the
     * full switch state rather than only the one that changed.
     */
    private var scanThinkingChecked = false
    private var scanVideoChecked = false
    private var scanKnowChecked = false
    /**
     * Read by the scan switches but assigned nowhere here, so it stays false and their updates are
     * always sent.
     */
    private var switchListenersSuppressed = false

    override fun getViewLayoutId(): Int = R.layout.fragment_machine_answer

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        // Title comes from navigation args; the page also opts into its default callback view and
        // into requesting data on refresh.
        config.setPageTitle(args.mainTitle)
        config.setPageInitDefaultCallbackView(true)
        config.setPageInitOnRefreshData(true)
    }

    override fun initView(view: View) {
        super.initView(view)

        // An absent child name falls back to an empty string.
        MachineFragmentUtil.setupClControlChildInfo(view, requireContext(), resources, args.device.currentChild?.name ?: "")
        EventTracker.trackView("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on destroy so a listener can pick up the final parent-mode state after this page
        // closes.
        EventBus.getTyped("", Boolean::class.java).post(parentModeChecked)
    }

    override fun onLeftBackPressed() {
        // In the guided click-to-next flow, the left back action does nothing, so the user can
        // only leave through the dialog's next callback.
        if (args.showClickNext) {
            return
        }

        super.onLeftBackPressed()
    }

    override fun onRequestData() {
        retrieveConfigurations()
    }

    override fun onResume() {
        super.onResume()
        // The guided setup runs only once: isLastStep is set right after the dialog is shown, and
        // later resumes return early.
        if (args.showClickNext) {
            if (clickToNextDialog.isLastStep) {
                return
            }

            // Callbacks are assigned only when absent, so repeated resumes never replace ones
            // already set.
            if (clickToNextDialog.onNextCallback == null) {
                clickToNextDialog.onNextCallback = {
                    EventBus.getTyped("", Int::class.java).post(0)
                    navigateBack()
                }
            }
            Logger2.info("show click to next")
            // The dialog is shown before isLastStep is set, so the flag marks that showing has
            // been tried.
            clickToNextDialog.tryShowFragment(this)
            clickToNextDialog.isLastStep = true
            if (clickToNextDialog.onMeasuredCallback == null) {
                // The dialog may finish measuring after the post below runs, so it calls
                // adjustContentHeight again once its height is known.
                clickToNextDialog.onMeasuredCallback = {
                    adjustContentHeight()
                }
            }
            // Posting waits until the scroll view has been laid out, so measuredHeight can be
            // non-zero; adjustContentHeight applies its change at most once whichever call comes
            // first.
            nsvRoot?.post {
                rootView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fragment_background_color_f8f8f8))
                // Clears the title bar's left drawable, which fits with back being blocked in this
                // flow.
                getTitleBar()?.getLeftView()?.setCurrDrawable(null, null, null, null, 0, 0)
                adjustContentHeight()
            }
        }
    }

    // Shrinks the scroll area once by the height of the click-to-next dialog
    private fun adjustContentHeight() {
        // Both heights must be positive: if the dialog or scroll view is still unmeasured, nothing
        // changes and layoutAdjusted stays false so a later call can try again.
        if (!layoutAdjusted && clickToNextDialog.measuredHeight > 0) {
            nsvRoot?.let { scroll ->
                val layoutParams = scroll.layoutParams as FrameLayout.LayoutParams
                if (scroll.measuredHeight > 0) {
                    // For example, a scroll height of 1800 px and a dialog height of 300 px give a
                    // fixed height of 1500 px.
                    layoutParams.height = scroll.measuredHeight - clickToNextDialog.measuredHeight
                    layoutAdjusted = true
                    Logger2.info("" + scroll.measuredHeight + ", " + clickToNextDialog.measuredHeight)
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Click listeners and view sizing are set before the observers, so the views are ready
        // when the first results arrive.
        initListeners()
        // A true answer result from the event bus resends parent answer mode through
        // onAnswerResultChanged.
        EventBus.getTyped("machine_answer_result", Boolean::class.java).observe(this, answerResultObserver)
        machineAnswerViewModel.getPadAnswerConfigLiveData().observe(this, answerStatusObserver)
        machineAnswerViewModel.getErrAnswer().observe(this, answerErrorObserver)
        machineAnswerViewModel.getPadDSConfigLiveData().observe(this, dsStatusObserver)
        machineAnswerViewModel.getErrDS().observe(this, dragVideoErrorObserver)
        // A null item is ignored; show == 0 hides the whole drag-video section.
        machineAnswerViewModel.getDragVideoLiveData().observe(this) { dragVideoItem ->
            if (dragVideoItem != null) {
                if (dragVideoItem.show == 0) {
                    viewDragVideo?.hide()
                } else {
                    val application = ApplicationHolder.instance.getApplication()!!

                    // The guide flag is stored per user, because the key ends with the cached user
                    // id.
                    val sp = PrefsStore.getInstance(application, "")
                    val key = "app_iot_need_show_drag_video_new_function${UCache.getCacheForUser().userId}"

                    // Defaults to true, so a user with no stored value sees the guide once, and
                    // the flag is then written false.
                    val needShow = sp.getBoolean(key, true)

                    if (needShow) {
                        startActivity(Intent(attachedContext, PadDragVideoGuideActivity::class.java))
                        sp.putBoolean(key, false)
                    }
                    viewDragVideo?.show()

                    // value == 1 selects the enabling option; any other value selects the closing
                    // one.
                    updateDropVideoCheckboxes(dragVideoItem.value == 1)
                }
            }
        }
        // Result of a drag-video update; only devices whose config is DeviceType506 or Device505
        // toast, and only after the user has asked for a change.
        machineAnswerViewModel.getDragVideoStateLiveData().observe(this) { dropVideoMode ->
            val deviceConfig = DeviceRegistry.findDeviceConfig(args.device.deviceModel?.model, args.device.series)

            if (deviceConfig is DeviceType506 || deviceConfig is Device505) {
                if (writingRequested) {
                    showShortToast(getString(R.string.app_device_writing_v2_realtimeOnline_dialog_title))
                }
            }

            updateDropVideoCheckboxes(dropVideoMode)

            showSuccess()
        }
    }

    private fun initListeners() {
        // Subtitle from navigation args fills the title view before the images are sized.
        tvShowTitle?.text = args.subTitle

        adjustPreviewSize()

        // The text and the image of each option both send the same request, so either can be
        // tapped.
        tvPadParentModeCheckbox?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestAnswerMode(true)
        })
        ivShowAnswer?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestAnswerMode(true)
        })

        tvPadStudentModeCheckbox?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestAnswerMode(false)
        })
        ivShowCloseAnswer?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestAnswerMode(false)
        })

        tvPadParentModeCheckboxDs?.setOnClickListener(ThrottledClickListener {
            requestDsMode(true)
        })
        ivShowAnswerDs?.setOnClickListener(ThrottledClickListener {
            requestDsMode(true)
        })

        tvPadStudentModeCheckboxDs?.setOnClickListener(ThrottledClickListener {
            requestDsMode(false)
        })
        ivShowCloseAnswerDs?.setOnClickListener(ThrottledClickListener {
            requestDsMode(false)
        })

        // The series here comes from the registry's device config, while adjustPreviewSize reads
        // args.device.deviceModel?.series; the two can differ. Series not listed keep the DS
        // section as the layout sets it.
        when (DeviceRegistry.findDeviceConfig(
            args.device.deviceModel?.model,
            args.device.series
        ).series) {
            // The DS section is shown only from the given firmware version on
            "7" -> {
                // A device version that FirmwareVersion orders below the threshold keeps the DS
                // section gone.
                viewDs?.visibility =
                    if (FirmwareVersion(args.device.version) >= FirmwareVersion("3.8.0")) View.VISIBLE else View.GONE
            }
            "" -> {
                viewDs?.visibility =
                    if (FirmwareVersion(args.device.version) >= FirmwareVersion("1.3.0")) View.VISIBLE else View.GONE
            }
            "6" -> {
                // Only series "6" gets the scan switches.
                showScanSwitches()
            }
        }

        // Writing-mode taps send drag-video updates; the result comes back through the drag-video
        // state observer.
        tvDropVideoModeCheckbox?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestWritingMode(true)
        })
        tvDropVideoCloseModeCheckbox?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestWritingMode(false)
        })
        ivShowDropVideo?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestWritingMode(true)
        })
        ivShowCloseDropVideo?.setOnClickListener(ThrottledClickListener {
            EventTracker.trackEvent("")
            requestWritingMode(false)
        })
    }

    private fun adjustPreviewSize() {

        // Half the screen width after removing 74 dp of margin, rounded to pixels: width 1080 px
        // at density 3 gives (1080 - 222.5) = 857.5, truncated to 857, then integer-halved to 428.
        val imageWidth = ((resources.displayMetrics.widthPixels - (74 * resources.displayMetrics.density + 0.5f)).toInt()) / 2
        // Each series keeps its own image aspect ratio: with width 428, series "2" gets 428 / 310
        // * 152 = 209.86, truncated to 209 px high. A series not listed keeps the layout's image
        // size.
        when (args.device.deviceModel?.series) {
            "2" -> {
                ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 310) * 152).toInt())
                ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 310) * 152).toInt())
            }
            "3" -> {
                ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 452) * 671).toInt())
                ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 452) * 671).toInt())
            }
            "" -> {
                ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 450) * 330).toInt())
                ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 450) * 330).toInt())
                // Series that use the 450:330 ratio also show the video-study hint.
                tvHint?.show()
                tvHint?.text = getString(R.string.pad_video_study)
            }
            "5" -> {
                val deviceConfig = DeviceRegistry.findDeviceConfig(
                    args.device.deviceModel?.model,
                    args.device.series
                )
                // Within series "5", DeviceType506 and Device505 configs are sized and hinted like
                // series "7"; other models use a 453:672 ratio.
                if (deviceConfig is DeviceType506 || deviceConfig is Device505) {
                    ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 450) * 330).toInt())
                    ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 450) * 330).toInt())
                    tvHint?.show()
                    tvHint?.text = getString(R.string.pad_video_study)
                } else {
                    ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 453) * 672).toInt())
                    ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 453) * 672).toInt())
                }
            }
            "6" -> {
                ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 452) * 671).toInt())
                ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 452) * 671).toInt())
            }
            "7" -> {
                ivShowAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 450) * 330).toInt())
                ivShowCloseAnswer?.applyImageSize(imageWidth, ((imageWidth.toFloat() / 450) * 330).toInt())
                tvHint?.show()
                tvHint?.text = getString(R.string.pad_video_study)
            }
        }

        // The images are set after sizing, and for every series, including ones with no size
        // change.
        ivShowAnswer?.setImageResource(args.openImage)
        ivShowCloseAnswer?.setImageResource(args.closeImage)

        Logger2.debug("ivShowCloseAnswer..." + args.openImage + "...." + args.closeImage + "..." + args.device.deviceModel?.series)
    }

    /**
     * Works on a nullable receiver so callers can pass the lazy views directly; null does nothing.
     * The view's parent must be a ConstraintLayout, or the cast throws.
     */
    private fun ImageView?.applyImageSize(imageWidth: Int, imageHeight: Int) {
        this?.let { imageView ->
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = imageWidth
            layoutParams.height = imageHeight
        }
    }

    /**
     * All three reads are sent at once with no ordering between them; each result arrives through
     * its own observer registered in setListener.
     */
    private fun retrieveConfigurations() {
        machineAnswerViewModel.getPadAnswerConfig(args.device, args.childId)
        // The drag-video switch's support check stands nowhere in the first commit: its setting is always read.
        machineAnswerViewModel.getDragVideo(args.device, args.childId)
        machineAnswerViewModel.getPadDSConfig(args.device, args.childId)
    }

    private fun onAnswerResultChanged(result: Boolean) {
        // False is ignored; only true resends parent mode.
        if (result) {
            requestAnswerMode(true)
        }
    }

    private fun onAnswerStatusUpdated(success: Boolean) {
        val deviceConfig = DeviceRegistry.findDeviceConfig(
            args.device.deviceModel?.model, args.device.series
        )

        // The toast only follows a user-started answer change, and only on DeviceType506 or
        // Device505 configs.
        if (answerRequested) {
            if (deviceConfig is DeviceType506 || deviceConfig is Device505) {
                showShortToast(getString(R.string.app_device_writing_v2_realtimeOnline_dialog_title))
            }
        }

        // success is drawn as the mode itself: true selects the parent option, false the student
        // one.
        updateParentCheckboxes(success)

        showSuccess()
    }

    private fun onAnswerRequestError(error: Pair<Int, String>) {
        // Error code 10012 opens the upgrade dialog, 10021 starts an identity-mode switch, and any
        // other code shows the server's message text.
        when (error.first) {
            10012 -> showFirmwareTooLowDialog()
            10021 -> showIdentityModeDialog()
            else -> showShortToast(error.second)
        }
    }

    private fun onDsStatusUpdated(success: Boolean) {
        // Unlike the answer handler, this toast has no device-type check.
        if (dsRequested) {
            showShortToast(getString(R.string.app_device_writing_v2_realtimeOnline_dialog_title))
        }
        updateDsCheckboxes(success)
        showSuccess()
    }

    /**
     * Routes errors the same way as onAnswerRequestError.
     */
    private fun onDragVideoRequestError(error: Pair<Int, String>) {
        when (error.first) {
            10012 -> showFirmwareTooLowDialog()
            10021 -> showIdentityModeDialog()
            else -> showShortToast(error.second)
        }
    }

    private fun openUpgradeFromDialog() {
        openUpgradeWebPage()
    }

    private fun requestAnswerMode(isParent: Boolean) {
        answerRequested = true
        // Sends the current scan flags along with the chosen mode so the switches are not reset by
        // a mode change.
        machineAnswerViewModel.updateAnswer(args.device, args.childId, isParent, scanThinkingChecked, scanVideoChecked, scanKnowChecked)
    }

    private fun requestDsMode(isParent: Boolean) {
        dsRequested = true
        machineAnswerViewModel.updateDS(args.device, args.childId, isParent)
    }

    private fun requestWritingMode(isParent: Boolean) {
        writingRequested = true
        machineAnswerViewModel.updateDragVideo(args.device, args.childId, isParent)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateParentCheckboxes(checked: Boolean) {
        parentModeChecked = checked
        // setCompoundDrawables uses each drawable's bounds as given, so the bounds are set to the
        // minimum size first or the icon would draw empty.
        val goldSelected = resources.getDrawable(R.drawable.ic_select, null).also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        val blackUnselected = resources.getDrawable(R.drawable.ic_common_unselect, null).also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        // The two options always show opposite icons, so exactly one appears selected.
        if (checked) {
            tvPadParentModeCheckbox?.setCompoundDrawables(goldSelected, null, null, null)
            tvPadStudentModeCheckbox?.setCompoundDrawables(blackUnselected, null, null, null)
        } else {
            tvPadParentModeCheckbox?.setCompoundDrawables(blackUnselected, null, null, null)
            tvPadStudentModeCheckbox?.setCompoundDrawables(goldSelected, null, null, null)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateDropVideoCheckboxes(checked: Boolean) {
        // Same icon pairing as updateParentCheckboxes, without recording the state in a field.
        val goldSelected = resources.getDrawable(R.drawable.ic_select, null).also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        val blackUnselected = resources.getDrawable(R.drawable.ic_common_unselect, null).also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        if (checked) {
            tvDropVideoModeCheckbox?.setCompoundDrawables(goldSelected, null, null, null)
            tvDropVideoCloseModeCheckbox?.setCompoundDrawables(blackUnselected, null, null, null)
        } else {
            tvDropVideoModeCheckbox?.setCompoundDrawables(blackUnselected, null, null, null)
            tvDropVideoCloseModeCheckbox?.setCompoundDrawables(goldSelected, null, null, null)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateDsCheckboxes(checked: Boolean) {
        // Same icon pairing for the DS options; the DS state is not kept in a field.
        val goldSelected = resources.getDrawable(R.drawable.ic_select, null).also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        val blackUnselected = resources.getDrawable(R.drawable.ic_common_unselect, null).also {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        }
        if (checked) {
            tvPadParentModeCheckboxDs?.setCompoundDrawables(goldSelected, null, null, null)
            tvPadStudentModeCheckboxDs?.setCompoundDrawables(blackUnselected, null, null, null)
        } else {
            tvPadParentModeCheckboxDs?.setCompoundDrawables(blackUnselected, null, null, null)
            tvPadStudentModeCheckboxDs?.setCompoundDrawables(goldSelected, null, null, null)
        }
    }

    private fun openUpgradeWebPage() {
        // Opens the upgrade help web page inside the app's hybrid page, with the navigation
        // animation.
        navigateWithAnim(AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.getUrl4UpgradeHelperWebPage())))
    }

    private fun showFirmwareTooLowDialog() {
        val dialog = NewNormalDialogFragment.Builder().apply {
            setTitleText("需要升级才可以使用该功能!!")
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_device_dialog_how_upgrade))
            // Tapping outside does not dismiss the dialog; only the right button leads to the
            // upgrade page, while the left one just closes it.
            setOutsideCancelable(false)
            setHolder(upgradeDialogCallback)
            setClickCallback {
                if (it is RightBtn) openUpgradeFromDialog()
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    private fun showIdentityModeDialog() {
        // Hands this fragment to IdentityModeManager to try the identity-mode switch.
        identityModeManager.postTrySwitch(this)
    }

    private fun showScanSwitches() {
        // Makes the scan switch group visible, then wires each of the three switches the same way.
        rootView?.findViewById<View>(R.id.part_watch)?.visibility = View.VISIBLE
        rootView?.findViewById<CustomWidthSwitch>(R.id.sw_scan_video)?.setOnCheckedChangeListener { compoundButton, b ->
            if (!compoundButton.isPressed) {
                return@setOnCheckedChangeListener
            }

            // With no network the switch is set back to its previous position and its flag keeps
            // the old value.
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showToastRes(R.string.net_no_connect)
                rootView?.findViewById<CustomWidthSwitch>(R.id.sw_scan_video)?.isChecked = !b
                return@setOnCheckedChangeListener
            } else {
                scanVideoChecked = b

                if (switchListenersSuppressed) {
                    return@setOnCheckedChangeListener
                }

                // Uses parentModeChecked as the mode, so a switch change keeps the answer mode
                // last drawn.
                machineAnswerViewModel.updateAnswer(args.device, args.childId, parentModeChecked, scanThinkingChecked, scanVideoChecked, scanKnowChecked)
            }
        }
        rootView?.findViewById<CustomWidthSwitch>(R.id.sw_scan_thinking)?.setOnCheckedChangeListener { compoundButton, b ->
            if (!compoundButton.isPressed) {
                return@setOnCheckedChangeListener
            }

            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showToastRes(R.string.net_no_connect)
                rootView?.findViewById<CustomWidthSwitch>(R.id.sw_scan_thinking)?.isChecked = !b
                return@setOnCheckedChangeListener
            } else {
                scanThinkingChecked = b

                if (switchListenersSuppressed) {
                    return@setOnCheckedChangeListener
                }

                machineAnswerViewModel.updateAnswer(args.device, args.childId, parentModeChecked, scanThinkingChecked, scanVideoChecked, scanKnowChecked)
            }
        }
        rootView?.findViewById<CustomWidthSwitch>(R.id.sw_scan_know)?.setOnCheckedChangeListener { compoundButton, b ->
            if (!compoundButton.isPressed) {
                return@setOnCheckedChangeListener
            }

            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showToastRes(R.string.net_no_connect)
                rootView?.findViewById<CustomWidthSwitch>(R.id.sw_scan_know)?.isChecked = !b
                return@setOnCheckedChangeListener
            } else {
                scanKnowChecked = b

                if (switchListenersSuppressed) {
                    return@setOnCheckedChangeListener
                }

                machineAnswerViewModel.updateAnswer(args.device, args.childId, parentModeChecked, scanThinkingChecked, scanVideoChecked, scanKnowChecked)
            }
        }
    }
}
