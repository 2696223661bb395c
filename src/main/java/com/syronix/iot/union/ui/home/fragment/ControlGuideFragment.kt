/*
 * Runs a four-page control guide whose pager cannot be swiped, so pages change only through the
 * two buttons, which call nextPage. Each page change recolours the dot indicators and relabels the
 * buttons. On pages after the first, the start button either shows an identity hint dialog or
 * launches a page-specific action, and records the page in autoScrollPos. onResume then advances
 * one page when the user returns. A "finish_guide" bus event only sets finishPending; onResume
 * then posts "control_guide_finished" and navigates back.
 */
package com.syronix.iot.union.ui.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.padconfig.PadConfigUtil
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.adapter.ControlGuideBannerAdapter
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.dialog.action.RightBtn
import app.analytics.EventTracker
import app.base.DeviceRegistry
import app.common.log.Logger2
import app.navigation.directions.AppDirections
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.DensityUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import org.koin.android.ext.android.inject

class ControlGuideFragment : BaseFragment() {

    private val navArgs: ControlGuideFragmentArgs by navArgs()

    private lateinit var vpImage: ViewPager2
    private lateinit var rtvStart: RoundTextView
    private lateinit var tvSkipSetting: TextView
    private lateinit var indicatorContainer: LinearLayout
    private lateinit var clRoot: ConstraintLayout

    /**
     * Index of the shown page. Only nextPage changes it, and it wraps back to 0 after the last
     * page.
     */
    private var currentPos = 0
    /**
     * Set by the "finish_guide" event and cleared in onResume after the guide is finished there.
     */
    private var finishPending = false
    /**
     * Set to the current page when the identity dialog's right button is pressed. A positive value
     * makes the next onResume reset it and skip the automatic page advance.
     */
    private var lastPos = -1
    /**
     * Page whose action was launched, or -1. A positive value makes onResume advance one page and
     * reset it.
     */
    private var autoScrollPos = -1

    private val bannerAdapter = ControlGuideBannerAdapter()
    private val identityViewModel: GlobalIdentityViewModel by inject()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_control_guide
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeFinishEvent()
        onPostInit()
    }

    private fun initView(view: View) {
        vpImage = view.findViewById(R.id.vpImage)
        rtvStart = view.findViewById(R.id.rtv_start)
        indicatorContainer = view.findViewById(R.id.ll_indicator_container)
        tvSkipSetting = view.findViewById(R.id.tv_skip_setting)
        clRoot = view.findViewById(R.id.cl_root)

        val paramsVp = vpImage.layoutParams as ConstraintLayout.LayoutParams
        val scrWidth = DensityUtils.getScreenWidth(requireContext())
        // Scales the image height to a 466:375 ratio of screen width, e.g. 375 px wide gives 466
        // px and 1080 px gives 1342 px.
        val height = (scrWidth * 466.0f / 375).toInt()
        paramsVp.height = height
        bannerAdapter.setImageHeight(height)
        Logger2.info(TAG, "scrWidth=$scrWidth paramsVp.height=${paramsVp.height}")
        // The 88dp is added only to the pager height after the adapter received the image height,
        // so each page gets room below its image.
        paramsVp.height += DensityUtils.dp2px(requireContext(), 88.0f)

        vpImage.offscreenPageLimit = 2
        vpImage.adapter = bannerAdapter
        // Four pages; the third has a single description string.
        val images = listOf(
                ControlGuideBannerAdapter.ControlGuideBannerData(R.drawable.control_guide_tip_1, R.drawable.control_guide_title_1, requireContext().getString(R.string.control_guide_desc_1_1), requireContext().getString(R.string.control_guide_desc_1_2)),
                ControlGuideBannerAdapter.ControlGuideBannerData(R.drawable.control_guide_tip_2, R.drawable.control_guide_title_2, requireContext().getString(R.string.control_guide_desc_2_1), requireContext().getString(R.string.control_guide_desc_2_2)),
                ControlGuideBannerAdapter.ControlGuideBannerData(R.drawable.control_guide_tip_3, R.drawable.control_guide_title_3, requireContext().getString(R.string.control_guide_desc_3_1)),
                ControlGuideBannerAdapter.ControlGuideBannerData(R.drawable.control_guide_tip_4, R.drawable.control_guide_title_4, requireContext().getString(R.string.control_guide_desc_4_1), requireContext().getString(R.string.control_guide_desc_4_2)),
        )
        bannerAdapter.setItems(images)
        // Swiping is disabled, so currentPos stays in step with the pager only because nextPage is
        // the sole way to move it.
        vpImage.isUserInputEnabled = false

        // Must run after setItems, because the number of indicators is taken from the adapter's
        // itemCount.
        addIndicators()
        vpImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                refreshIndicators(position)
                refreshStartButton(position)
            }
        })
        // On page 0 this only advances. On later pages it runs the page action unless the identity
        // hint dialog is shown instead.
        rtvStart.setOnClickListener {
            if (currentPos > 0) {
                if (!shouldShowIdentityHint()) handleStartAction()
            } else {
                nextPage()
            }
        }
        // The skip text advances without running the page action, and on the last page (index 3)
        // it ends the guide.
        tvSkipSetting.setOnClickListener {
            if (currentPos == 3) {
                finishGuide()
            } else {
                nextPage()
            }
        }
    }

    private fun addIndicators() {
        for (i in 0 until bannerAdapter.itemCount) {
            // Inflated without attaching so that addView adds each dot once, in page order.
            val indicator = LayoutInflater.from(context).inflate(R.layout.item_control_guide_indicator, indicatorContainer, false)
            indicatorContainer.addView(indicator)
        }
    }

    private fun refreshIndicators(position: Int) {
        // Child index i corresponds to page i, so exactly the dot at position gets the selected
        // colour.
        for (i in 0 until indicatorContainer.childCount) {
            val roundView = indicatorContainer.getChildAt(i).findViewById<RoundView>(R.id.rv_indicator)
            if (i == position) {
                Logger2.debug(TAG, "currentPos=$position selected")
                roundView.setBackgroundColor(resources.getColor(R.color.background_color_ffff6212))
            } else {
                Logger2.debug(TAG, "currentPos=$position $i")
                roundView.setBackgroundColor(resources.getColor(R.color.background_color_29ff6212))
            }
        }
    }

    private fun refreshStartButton(position: Int) {
        // Page 0 shows the start label and hides the skip text; every other page shows the guard
        // label and the skip text.
        if (position == 0) {
            rtvStart.text = requireContext().getString(R.string.control_guide_start)
            tvSkipSetting.visibility = View.GONE
        } else {
            rtvStart.text = requireContext().getString(R.string.control_guide_start_guard)
            tvSkipSetting.visibility = View.VISIBLE
        }
    }

    private fun handleStartAction() {
        // Recorded before branching so onResume advances after returning from the launched screen;
        // the final else clears it because no action was launched.
        autoScrollPos = currentPos
        if (currentPos == 1) {
            Logger2.log("startVpPosGuide vp 0 height ${clRoot.measuredHeight}, 324")
            // The dialog height is the root's measured height minus 128dp.
            val vp0Height = clRoot.measuredHeight.minus(DensityUtils.dp2px(requireContext(), 128.0f))
            PadConfigUtil.openHybridWithDialog(this, true, vp0Height)
        } else if (currentPos == 2) {
            // Missing ids fall back to 0 and a missing child name falls back to an empty string
            // before navigating.
            val deviceId = args().device.id ?: 0L
            val childId = args().device.currentChild?.childId ?: 0L
            val childName = args().device.currentChild?.name ?: ""
            Logger2.info(TAG, "action machine time deviceId=$deviceId childId=$childId")
            navigateWithAnim(AppDirections.childNameIndexFlagAction(deviceId, childId, childName, 0, true))
            EventTracker.trackEvent("GGI_002")
        } else if (currentPos == 3) {
            val childId = args().device.currentChild?.childId ?: 0L
            // The safe call means nothing is invoked when the device config has no
            // goToAnswerDetailWithClickNext handler, though autoScrollPos stays set.
            DeviceRegistry.findDeviceConfig(args().device.deviceModel?.model, args().device.series)
                .goToAnswerDetailWithClickNext?.invoke(args().device, childId, findNavController())
            EventTracker.trackEvent("GGI_008")
        } else {
            autoScrollPos = -1
        }
    }

    /**
     * Returns true and shows the dialog only when identityOpen is 1 and identity is not 1. A null
     * entry, or any other value, returns false so the start action runs.
     */
    private fun shouldShowIdentityHint(): Boolean {
        val identityInfoEntry = identityViewModel.identityInfoLiveData.value
        Logger2.log("showIdentityHint $identityInfoEntry")
        identityInfoEntry?.identityOpen?.takeIf { it == 1 }?.run {
            if (identityInfoEntry.identity != 1) {
                showIdentityHintDialog()
                return true
            }
        }
        return false
    }

    private fun showIdentityHintDialog() {
        val fragment = NewNormalDialogFragment.Builder()
                .apply {
                    setGravity(Gravity.BOTTOM)
                    setTitleText(this@ControlGuideFragment.getString(R.string.app_identity_week_hint_dialog_title))
                    setContentText(this@ControlGuideFragment.getString(R.string.app_identity_week_hint_dialog_content))
                    setLeftText(this@ControlGuideFragment.getString(R.string.app_identity_week_hint_dialog_cancel))
                    setRightText(this@ControlGuideFragment.getString(R.string.app_identity_week_hint_dialog_confirm))
                    // Only the right button navigates. Setting lastPos makes the following
                    // onResume skip the automatic advance.
                    setClickCallback { btn ->
                        if (btn is RightBtn) {
                            navigateWithAnim(AppDirections.parentModeChange())
                            lastPos = currentPos
                        }
                    }
                }.build()
        ActionDialogFragment.tryShowFragment(fragment = fragment, fragmentActivity = this)
    }

    private fun observeFinishEvent() {
        // Observes with the fragment as lifecycle owner. The guide is not finished here; it is
        // deferred to onResume.
        LiveEventBus.get<Any>("finish_guide").observe(this) {
            finishPending = true
        }
    }

    private fun nextPage() {
        val adapter = vpImage.adapter
        adapter?.let {
            // Wraps modulo the item count, e.g. from page 3 of 4, (3 + 1) % 4 = 0. If the adapter
            // is null, currentPos stays unchanged but the pager is still set to it.
            currentPos = (currentPos + 1) % it.itemCount
        }
        // Jumps without smooth scrolling. onPageSelected then refreshes the indicators and
        // buttons.
        vpImage.setCurrentItem(currentPos, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.debug(TAG, "requestCode=$requestCode, resultCode=$resultCode")
        // Results other than RESULT_OK are ignored, and request code 1010 is only logged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            1010 -> {
                Logger2.log("go to parent pwd control")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("==onResume== $lastPos $currentPos $finishPending $autoScrollPos")
        // A pending finish takes priority. Otherwise a set lastPos suppresses the auto advance
        // once, and only after that is autoScrollPos checked.
        if (finishPending) {
            finishGuide()
            finishPending = false
        } else {
            if (lastPos > 0) {
                lastPos = -1
            } else {
                if (autoScrollPos > 0) {
                    nextPage()
                    autoScrollPos = -1
                }
            }
        }
    }

    private fun finishGuide() {
        // The finished event is posted before leaving, so observers are notified even though this
        // fragment is popped.
        LiveEventBus.get<Any>("control_guide_finished").post(0)
        navigateBack()
    }

    /**
     * Empty hook, called last in onViewCreated after the views and the finish observer are set up.
     */
    fun onPostInit() {}

    private fun args() = navArgs

    companion object {
        private const val TAG = "ControlGuideFragment"
    }

}
