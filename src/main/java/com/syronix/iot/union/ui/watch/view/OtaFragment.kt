/*
 * Shows over-the-air update status for a watch device: either an up-to-date panel with the current
 * version, or an upgrade panel with the current version, the target version and brief release
 * notes. If the navigation arguments already carry OTA info, it is bound straight away with no
 * network check or spinner. Otherwise the fragment checks connectivity. When offline it shows a
 * no-network panel with a refresh action. When online it asks the view model to fetch, and shows a
 * spinner until the observed LiveData delivers a result.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtaFragment : BaseFragment() {
    private val viewModel by viewModel<WatchSettingViewModel>()
    private val navArgs: OtaFragmentArgs by navArgs()
    /**
     * Loaded lazily on the first showLoading call, using the context available at that moment; a
     * null result just means no spinner animation.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }

    /**
     * All views below are assigned in initView; touching any of them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClLoading: ShadowConstraintLayout
    private lateinit var mIvLoading: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mBack: ImageView
    private lateinit var mClNoNetwork: LinearLayoutCompat
    private lateinit var mTvRefresh: TextView
    private lateinit var mTvHasCurrentVersion: TextView
    private lateinit var mTvCurrentVersion: TextView
    private lateinit var mTvUpdateVersion: TextView
    private lateinit var mTvBriefUpdate: TextView
    private lateinit var mTvBrief: TextView
    private lateinit var mClLatestVersion: ConstraintLayout
    private lateinit var mClHasNewVersion: ConstraintLayout
    private lateinit var mClNewVersionTip: ConstraintLayout

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_ota
    }

    /**
     * initView must run first, because observing, click wiring and initData all read the lateinit
     * views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        setClickListeners()
        initData()
    }

    private fun setClickListeners() {
        mBack.setOnClickListener { onBackClick(it) }
        mTvRefresh.setOnClickListener { onRefreshClick(it) }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // cannot write to stale views.
        viewModel.otaInfoLiveData.observe(viewLifecycleOwner) { otaInfo -> onOtaDataLoaded(otaInfo) }
    }

    private fun initData() {
        if (navArgs.appOtaInfoRespData == null) {
            // Offline with no preloaded data: both result panels are hidden so only the no-network
            // panel remains visible.
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                show(mClNoNetwork)
                hide(mClLatestVersion)
                hide(mClHasNewVersion)
            } else {
                hide(mClNoNetwork)
                requestOtaInfo()
            }
        } else {
            bindOtaInfo(navArgs.appOtaInfoRespData)
        }
    }

    /**
     * When offline this only reveals the no-network panel and leaves the result panels as they
     * were; when online it hides that panel and starts a fresh fetch.
     */
    private fun onRefreshClick(view: View) {
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            show(mClNoNetwork)
        } else {
            hide(mClNoNetwork)
            requestOtaInfo()
        }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onOtaDataLoaded(otaInfo: AppOtaInfoRespData?) {
        // The spinner stops even when the result is null, so a failed or empty fetch does not
        // leave loading on screen.
        hideLoading()
        if (otaInfo != null) {
            bindOtaInfo(otaInfo)
        }
    }

    private fun initView(view: View) {
        mClLoading = view.findViewById(R.id.cl_loading)
        mIvLoading = view.findViewById(R.id.iv_loading)
        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        mClNoNetwork = view.findViewById(R.id.cl_no_network)
        mTvRefresh = view.findViewById(R.id.tv_refresh)
        mClLatestVersion = view.findViewById(R.id.cl_latest_version)
        mTvCurrentVersion = view.findViewById(R.id.tv_current_version)
        mTvHasCurrentVersion = view.findViewById(R.id.tv_has_current_version)
        mClHasNewVersion = view.findViewById(R.id.cl_has_new_version)
        mClNewVersionTip = view.findViewById(R.id.cl_new_version_tip)
        mTvUpdateVersion = view.findViewById(R.id.tv_update_version)
        mTvBriefUpdate = view.findViewById(R.id.tv_brief_update)
        mTvBrief = view.findViewById(R.id.tv_brief)
        mTitle.text = getString(R.string.ota_update)
    }

    private fun requestOtaInfo() {
        showLoading()
        // A missing device id is sent as 0L rather than skipping the request.
        viewModel.fetchVersionInfo(navArgs.device.id ?: 0L)
    }

    private fun bindOtaInfo(otaInfo: AppOtaInfoRespData?) {
        if (otaInfo == null) return
        // Only hasUpgrade exactly equal to 1 selects the upgrade panel; null, 0, 2 or any other
        // value shows the latest-version panel.
        if (otaInfo.hasUpgrade == null || otaInfo.hasUpgrade != 1) {
            hide(mClHasNewVersion)
            show(mClLatestVersion)
            hide(mClNewVersionTip)
            // The response's version is preferred; the device version from the navigation
            // arguments is the fallback, and if both are empty the text is left untouched.
            if (!TextUtils.isEmpty(otaInfo.current_version)) {
                mTvCurrentVersion.text =
                    String.format(getString(R.string.current_version), otaInfo.current_version)
            } else {
                if (!TextUtils.isEmpty(navArgs.device.version)) {
                    mTvCurrentVersion.text =
                        String.format(getString(R.string.current_version), navArgs.device.version)
                }
            }
        } else {
            show(mClHasNewVersion)
            hide(mClLatestVersion)
            // The extra new-version tip is shown only when the device type equals the string
            // "603".
            if (TextUtils.equals(navArgs.device.deviceType, "603")) {
                show(mClNewVersionTip)
            } else {
                hide(mClNewVersionTip)
            }
            // Each text is written only when its field is non-empty; an empty field keeps whatever
            // text the view already had.
            if (!TextUtils.isEmpty(otaInfo.current_version)) {
                mTvHasCurrentVersion.text =
                    String.format(getString(R.string.has_current_version), otaInfo.current_version)
            }
            if (!TextUtils.isEmpty(otaInfo.toVersion)) {
                mTvUpdateVersion.text =
                    String.format(getString(R.string.update_version), otaInfo.toVersion)
            }
            if (!TextUtils.isEmpty(otaInfo.briefUpdates)) {
                mTvBriefUpdate.text =
                    String.format(getString(R.string.brief_update), otaInfo.briefUpdates)
            }
            // Posting defers centering until after layout, so mTvBrief.width holds its measured
            // value instead of 0.
            mTvBrief.post {
                centerBriefText()
            }
        }
    }

    // Lines the brief-update text up with the left edge of the horizontally centered brief text.
    private fun centerBriefText() {
        val width = context?.let { DensityUtils.getScreenWidth(it) } ?: 0
        // For example, a screen width of 1080 and a brief width of 600 give (1080 - 600) / 2 = 240
        // as the left margin.
        val leftMargin = (width - mTvBrief.width) / 2
        // The cast requires mTvBriefUpdate's parent to be a ConstraintLayout; reassigning the
        // params makes the new margin take effect.
        val layoutParams = mTvBriefUpdate.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = leftMargin
        mTvBriefUpdate.layoutParams = layoutParams
    }

    private fun showLoading() {
        show(mClLoading)
        loadingAnimation?.let { mIvLoading.startAnimation(it) }
    }

    private fun hideLoading() {
        hide(mClLoading)
        // clearAnimation stops the rotation started in showLoading, so the hidden icon does not
        // keep animating.
        mIvLoading.clearAnimation()
    }
}
