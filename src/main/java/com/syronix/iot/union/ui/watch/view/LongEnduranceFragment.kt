/*
 * Shows a watch's battery level and its two power modes, with the active mode in the mClCurrent
 * card and the other mode in the mClOther card, and lets the user switch between them.
 * onRequestData asks LongEnduranceViewModel for the data, and the mLongEndurance result goes
 * through bindEndurance into updatePatternViews. A tap on the other card sends setPower with
 * pendingNormalOrLong; when mSet succeeds, that value is written into the cached longEndurance and
 * the cards are redrawn. TCP status events and the disconnect banner track the device's
 * connection, and an "auto_switch" bus event reloads the data.
 */
package com.syronix.iot.union.ui.watch.view

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.common.log.Logger2
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import app.navigation.directions.AppDirections
import app.network.NetworkHelper
import app.time.TimeFormatter
import app.time.TextSpans
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util2.setInvisible
import app.util2.show
import app.ui.util2.showShortToast
import app.util.RelativeTimeFormatter
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.mid.app_api.bean.LongEndurance
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.LongEnduranceViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage
import dialog.IotPageUrls
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class LongEnduranceFragment : BaseCommonFragment() {

    /**
     * Supplies deviceId and childId for every view model call and navigation, and isOnline for the
     * banner's first state.
     */
    private val navArgs: LongEnduranceFragmentArgs by navArgs()

    private lateinit var mClDisconnect: ConstraintLayout
    private lateinit var mClCurrent: ConstraintLayout
    private lateinit var mClOther: ConstraintLayout

    private lateinit var mTvCurrentPower: TextView
    private lateinit var mTvUpdateTime: TextView
    private lateinit var mTvCurrentHour: TextView
    private lateinit var mTvCurrentMinute: TextView
    private lateinit var mTvCurrentPattern: TextView
    private lateinit var mTvCurrentPatternLabel: TextView
    private lateinit var mTvCurrentEstimatedTime: TextView
    private lateinit var mTvCurrentDesc: TextView

    private lateinit var mTvOtherHour: TextView
    private lateinit var mTvOtherMinute: TextView
    private lateinit var mTvOtherPattern: TextView
    private lateinit var mTvOtherEstimatedTime: TextView
    private lateinit var mTvOtherDesc: TextView

    /**
     * Holds the last mLongEndurance result. updatePatternViews, showSwitchDialog and the mSet
     * success handler all do nothing while it is null.
     */
    private var longEndurance: LongEndurance? = null
    /**
     * Set only by updatePatternViews: true when normalOrLong is 1. It decides whether a tap on the
     * other card asks for confirmation first.
     */
    private var normalSelected = false
    /**
     * The mode value sent with the last setPower call, kept so the mSet success handler knows what
     * to store. It starts at -1, and the click paths set it to 1 or 2.
     */
    private var pendingNormalOrLong = -1

    private val viewModel: LongEnduranceViewModel by viewModel()

    override fun getViewLayoutId(): Int = R.layout.fragment_long_endurance

    override fun configPage(config: ConfigBasePage) {
        config.setPageTitle(getString(R.string.long_endurance_pattern))
        config.setPageInitDefaultCallbackView(true)
        config.setPageInitOnRefreshData(true)
        // The base page's network check before refresh is turned off here.
        config.setPageIsRefreshCheckNet(false)
    }

    /**
     * Sets the banner from the navigation argument. It uses mClDisconnect, so initView must
     * already have bound it. Later TCP status events override this state.
     */
    override fun initData() {
        if (navArgs.isOnline) {
            hide(mClDisconnect)
        } else {
            show(mClDisconnect)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        titleBar?.let { title ->
            title.setRightImage(R.drawable.ic_watch_setting)
            title.setTitleClickListener(object : CustomTitleBar.TitleClickListener {

                // Opens the pairing destination for the same child and device.
                override fun onRightClick() {
                    title.navigateWithAnim(
                        AppDirections.pairAction(navArgs.childId, navArgs.deviceId)
                    )
                }

                override fun onCenterClick() {}
            })
        }

        mClDisconnect = view.findViewById(R.id.cl_disconnect)
        mClCurrent = view.findViewById(R.id.cl_current)
        mClOther = view.findViewById(R.id.cl_other)

        mTvCurrentPower = view.findViewById(R.id.tv_current_power)
        mTvUpdateTime = view.findViewById(R.id.tv_update_time)
        mTvCurrentHour = view.findViewById(R.id.tv_current_hour)
        mTvCurrentMinute = view.findViewById(R.id.tv_current_minute)
        mTvCurrentPattern = view.findViewById(R.id.tv_current_pattern)
        mTvCurrentPatternLabel = view.findViewById(R.id.tv_current_pattern_label)
        mTvCurrentEstimatedTime = view.findViewById(R.id.tv_current_estimated_time)
        mTvCurrentDesc = view.findViewById(R.id.tv_current_desc)

        mTvOtherHour = view.findViewById(R.id.tv_other_hour)
        mTvOtherMinute = view.findViewById(R.id.tv_other_minute)
        mTvOtherPattern = view.findViewById(R.id.tv_other_pattern)
        mTvOtherEstimatedTime = view.findViewById(R.id.tv_other_estimated_time)
        mTvOtherDesc = view.findViewById(R.id.tv_other_desc)

        // Fake bold is set on the paint, so it applies whatever text updatePatternViews puts in
        // later.
        mTvCurrentPattern.paint.isFakeBoldText = true
        mTvOtherPattern.paint.isFakeBoldText = true
    }

    override fun onRequestData() {
        viewModel.watchPower(navArgs.deviceId, navArgs.childId)
    }

    /**
     * Observers are registered before click listeners, so an mSet result always has a handler.
     */
    override fun setListener() {
        initObservers()
        initClickListeners()
    }

    private fun initObservers() {
        viewModel.mLongEndurance.observeDataResult {
            // A null result still reaches bindEndurance, which clears the cached value.
            onSuccess { bindEndurance(it) }
            // 700114: the device firmware is too old for this feature
            onServerCode {
                if (it.code == 700114) {
                    showLowVersionDialog()
                }
                // Returns true only for 700114, so other codes get the default error handling.
                it.code == 700114
            }
        }
        viewModel.mTcpStatusChanged.observe(viewLifecycleOwner) { statusChanged ->
            onDeviceStatusChanged(statusChanged)
        }
        viewModel.mSet.observeDataResult {
            onSuccess {
                // The mode is changed in place on the cached object rather than fetched again. The
                // cards switch only after the server accepts the change.
                longEndurance?.let { ln ->
                    ln.normalOrLong = pendingNormalOrLong
                    updatePatternViews()
                }
            }
            // Paired with the showLoading call made before each setPower.
            onComplete {
                showSuccess()
            }
        }
        // Any "auto_switch" event triggers a full reload through the same watchPower request.
        EventBus.get("auto_switch").observe(this) {
            onRequestData()
        }
    }

    private fun initClickListeners() {
        // In normal mode the switch needs confirmation in a dialog. In the other mode it sends 1
        // (normal) at once, with no network check.
        mClOther.setOnClickListener(ThrottledClickListener {
            if (normalSelected) {
                showSwitchDialog()
            } else {
                showLoading()
                pendingNormalOrLong = 1
                viewModel.setPower(navArgs.deviceId, navArgs.childId, "normal_or_long", pendingNormalOrLong)
            }
        })

        mClDisconnect.setOnClickListener(ThrottledClickListener {
            navigateWithAnim(
                AppDirections.hybridAction(
                    BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.watchNoNetworkUrl())
                )
            )
        })
    }

    /**
     * Events for other devices are ignored. Status 1 hides the banner, and any other value shows
     * it.
     */
    private fun onDeviceStatusChanged(status: TcpDeviceStatusChanged) {
        if (navArgs.deviceId == status.device) {
            if (status.status == 1) {
                hide(mClDisconnect)
            } else {
                show(mClDisconnect)
            }
        }
    }

    /**
     * The cache is written before the null check, so a null result also clears longEndurance and
     * disables switching.
     */
    private fun bindEndurance(endurance: LongEndurance?) {
        longEndurance = endurance
        endurance ?: return
        Logger2.log(TAG, endurance.toString())

        // A negative power hides the duration, power and update-time views. The INVISIBLE state
        // keeps their space in the layout.
        if (endurance.power < 0) {
            setInvisible(mTvCurrentHour)
            setInvisible(mTvCurrentMinute)
            setInvisible(mTvCurrentEstimatedTime)
            setInvisible(mTvOtherHour)
            setInvisible(mTvOtherMinute)
            setInvisible(mTvOtherEstimatedTime)
            setInvisible(mTvCurrentPower)
            setInvisible(mTvUpdateTime)
        } else {
            show(mTvCurrentHour)
            show(mTvCurrentMinute)
            show(mTvCurrentEstimatedTime)
            show(mTvOtherHour)
            show(mTvOtherMinute)
            show(mTvOtherEstimatedTime)
            show(mTvCurrentPower)
            show(mTvUpdateTime)
        }

        // Runs after the visibility pass, so mode durations with text can be shown again even when
        // power is negative.
        updatePatternViews()

        requireContext().let {
            // Passes the gap between the two timestamps to the formatter. For example, currentTime
            // 1000 and time 400 give 600, in whatever unit the model uses.
            val time = RelativeTimeFormatter.formatRelativeTime(it, endurance.currentTime - endurance.time)
            val tempString = getString(R.string.power_update_time)
            val updateTime = String.format(tempString, time)
            mTvUpdateTime.text = updateTime
        }

        // Puts a hard-coded prefix before the percentage, so a power of 85 shows the prefix
        // followed by "85%".
        mTvCurrentPower.text = "当前电量" + "${endurance.power}%"
    }

    /**
     * Fills both cards from the cached model. The current card takes the active mode's minutes and
     * the other card takes the opposite mode's. For example, with normalOrLong 1, normalMinutes
     * goes to mTvCurrentHour and mTvCurrentMinute, and longMinutes goes to mTvOtherHour and
     * mTvOtherMinute.
     */
    private fun updatePatternViews() {
        val lg = longEndurance ?: return

        // Only 1 counts as normal. Every other value, including 2 and the starting -1, takes the
        // long-run branch.
        if (lg.normalOrLong == 1) { //normal
            normalSelected = true
            mClCurrent.setBackgroundResource(R.drawable.ic_normal_select)
            mTvCurrentPatternLabel.setTextColor(Color.parseColor("#FE5C1E"))

            mTvCurrentPattern.text = getString(R.string.normal_pattern)

            val currentCostHour = TimeFormatter.formatHoursPart(lg.normalMinutes)
            // An empty hour part hides the view with setInvisible, so the minute view keeps its
            // place.
            if (TextUtils.isEmpty(currentCostHour)) {
                setInvisible(mTvCurrentHour)
            } else {
                show(mTvCurrentHour)
                mTvCurrentHour.text = TextSpans.applyRelativeSize(currentCostHour, relativeSize = 2.4F)
            }

            val currentCostMinute = TimeFormatter.formatMinutesPart(lg.normalMinutes)
            if (TextUtils.isEmpty(currentCostMinute)) {
                setInvisible(mTvCurrentMinute)
            } else {
                show(mTvCurrentMinute)
                mTvCurrentMinute.text = TextSpans.applyRelativeSize(currentCostMinute, relativeSize = 2.4F)
            }

            mTvCurrentDesc.text = getString(R.string.normal_desc)

            mClOther.setBackgroundResource(R.drawable.ic_endurance_unselect)

            mTvOtherPattern.text = getString(R.string.long_endurance_pattern)

            val otherCostHour = TimeFormatter.formatHoursPart(lg.longMinutes)
            if (TextUtils.isEmpty(otherCostHour)) {
                setInvisible(mTvOtherHour)
            } else {
                show(mTvOtherHour)
                mTvOtherHour.text = TextSpans.applyRelativeSize(otherCostHour, relativeSize = 2.4F)
            }

            val otherCostMinute = TimeFormatter.formatMinutesPart(lg.longMinutes)
            if (TextUtils.isEmpty(otherCostMinute)) {
                setInvisible(mTvOtherMinute)
            } else {
                show(mTvOtherMinute)
                mTvOtherMinute.text = TextSpans.applyRelativeSize(otherCostMinute, relativeSize = 2.4F)
            }

            mTvOtherDesc.text = getString(R.string.long_endurance_desc)
        } else { //long_run
            normalSelected = false
            mClCurrent.setBackgroundResource(R.drawable.ic_endurance_select)
            mTvCurrentPatternLabel.setTextColor(Color.parseColor("#6ABD23"))

            mTvCurrentPattern.text = getString(R.string.long_endurance_pattern)

            val currentCostHour = TimeFormatter.formatHoursPart(lg.longMinutes)
            if (TextUtils.isEmpty(currentCostHour)) {
                setInvisible(mTvCurrentHour)
            } else {
                show(mTvCurrentHour)
                mTvCurrentHour.text = TextSpans.applyRelativeSize(currentCostHour, relativeSize = 2.4F)
            }

            val currentCostMinute = TimeFormatter.formatMinutesPart(lg.longMinutes)
            if (TextUtils.isEmpty(currentCostMinute)) {
                setInvisible(mTvCurrentMinute)
            } else {
                show(mTvCurrentMinute)
                mTvCurrentMinute.text = TextSpans.applyRelativeSize(currentCostMinute, relativeSize = 2.4F)
            }

            mTvCurrentDesc.text = getString(R.string.long_endurance_desc)

            mClOther.setBackgroundResource(R.drawable.ic_endurance_unselect)

            mTvOtherPattern.text = getString(R.string.normal_pattern)

            val otherCostHour = TimeFormatter.formatHoursPart(lg.normalMinutes)
            if (TextUtils.isEmpty(otherCostHour)) {
                setInvisible(mTvOtherHour)
            } else {
                show(mTvOtherHour)
                mTvOtherHour.text = TextSpans.applyRelativeSize(otherCostHour, relativeSize = 2.4F)
            }

            val otherCostMinute = TimeFormatter.formatMinutesPart(lg.normalMinutes)
            if (TextUtils.isEmpty(otherCostMinute)) {
                setInvisible(mTvOtherMinute)
            } else {
                show(mTvOtherMinute)
                mTvOtherMinute.text = TextSpans.applyRelativeSize(otherCostMinute, relativeSize = 2.4F)
            }

            mTvOtherDesc.text = getString(R.string.normal_desc)
        }
    }

    /**
     * Builds the confirmation text from the cached model. When autoOrHand is 1, autoValue is
     * written into the text as a percentage.
     */
    private fun showSwitchDialog() {
        val endurance = longEndurance ?: return
        val content = if (endurance.autoOrHand == 1)
            "手表进入长续航模式后可打电话，主动定位孩子，延长手表可用时间。自动切换模式开启后，再次充电超过${endurance.autoValue}%时将自动退出长续航模式。"
        else
            "手表进入长续航模式后可打电话，主动定位孩子，延长手表可用时间。"

        val dialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.permission_never_ask_title))
            setContentText(content)
            // Tapping outside does not close the dialog. Only the two buttons do, and the left
            // button sends nothing.
            setOutsideCancelable(false)
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setClickCallback { btn ->
                if (btn is RightBtn) {
                    // The network is checked only after confirming, so an offline tap shows a
                    // toast and leaves the mode and loading state unchanged.
                    if (NetworkHelper.isConnected(requireContext())) {
                        showLoading()
                        // 2 is the value sent for the long-run mode. Any value other than 1 is
                        // drawn as that mode once mSet succeeds.
                        pendingNormalOrLong = 2
                        viewModel.setPower(navArgs.deviceId, navArgs.childId, "normal_or_long", pendingNormalOrLong)
                    } else {
                        showShortToast(R.string.net_no_connect)
                    }
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    /**
     * Shown when the fetch returns code 700114. Its single middle button leaves the page, since
     * the mode cards cannot be used.
     */
    private fun showLowVersionDialog() {
        val dialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText("设备版本较低")
            setContentText("您可以在手表【设置-系统升级】，为您的学习手表进行系统升级，升级到最新版本后可体验该功能。")
            setMiddleText("我知道了")
            setOutsideCancelable(false)
            setClickCallback { btn ->
                if (btn is MiddleBtn) {
                    navigateBack()
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    companion object {
        private const val TAG = "LongEnduranceFragment"
    }
}
