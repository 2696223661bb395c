/*
 * Shows one button that toggles the indoor-map switch for one device and passes the resulting
 * state back to the caller. The launch extras supply the child id, the device id and the current
 * switch state. A tap sends the inverted state through the view model, shows a spinning loading
 * layer and waits. When the view model's switchState emits, the loader is hidden, the state is
 * stored, the button is relabelled, the result is set and the screen closes. Every exit (back
 * arrow, system back, finished update) calls returnResult first, so the caller always receives
 * switch_state with RESULT_OK.
 */
package com.syronix.iot.union.ui.location

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.statusbar.StatusBarUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class IndoorMapActivity : BaseActivity() {
    /**
     * Both ids are null only until initData runs; after that they are 0 when the extra is absent.
     */
    private var childId: Long? = null
    private var deviceId: Long? = null
    /**
     * 0 means off and any other value means on, as both updateButtonText and the toggle treat it.
     */
    private var switchState: Int = 0
    private val geoViewModel: GeoViewModel by viewModel()
    private val titleView: TextView by lazy { findViewById(R.id.tv_title) }
    private val backButton: ImageView by lazy { findViewById(R.id.iv_back) }
    private val indoorMapButton: TextView by lazy { findViewById(R.id.btn_indoor_map) }
    private val loadingImage : ImageView by lazy { findViewById(R.id.iv_loading) }
    private val loadingLayout: ShadowConstraintLayout by lazy { findViewById(R.id.cl_loading) }
    /**
     * Started on a tap and cleared in onSwitchStateChanged; the null-safe call means a failed load
     * just leaves the spinner still.
     */
    private val loadingAnimation: Animation? by lazy { AnimationUtils.loadAnimation(this, R.anim.buffering) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_indoor_map)
        StatusBarUtils.setStatusBarColor2(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(window, true)
        // initData must run before initEvent and observeSwitchState so the click handler and the
        // observer's fallback see the launch state.
        initData()
        initEvent()
        observeSwitchState()
        EventTracker.trackEvent("FDK_001")
    }

    private fun initData() {
        titleView.text = getString(R.string.indoor_map)
        // The ?: fallback only applies when there is no intent; a missing extra already yields 0
        // from getLongExtra.
        childId = intent?.getLongExtra("child_id", 0L) ?: 0L
        deviceId = intent?.getLongExtra("device_id", 0L) ?: 0L
        switchState = intent?.getIntExtra("switch_state", 0) ?: 0
        updateButtonText()
    }

    private fun initEvent() {
        backButton.setOnClickListener(ThrottledClickListener {
            // Setting the result before finish returns the unchanged launch state when the user
            // leaves without toggling.
            returnResult()
            finish()
        })

        indoorMapButton.setOnClickListener(ThrottledClickListener {
            // An offline tap returns here, so no loader is shown and no request is sent.
            if (!NetworkHelper.isConnected(this)) {
                showShortToast(this, R.string.net_no_connect)
                return@ThrottledClickListener
            }

            loadingLayout.visibility = View.VISIBLE
            loadingAnimation?.let { loadingImage.startAnimation(it) }
            // 0 becomes 1, and 1 (or any other nonzero value) becomes 0.
            val newState = if (switchState == 0) 1 else 0
            geoViewModel.editCommonSwitch(
                childId,
                deviceId,
                "open_indoor_map",
                newState
            )
            // The tracked value is the requested state, recorded before any response arrives.
            EventTracker.trackEvent("FDK_002", "result_type", newState.toString())
        })
    }

    private fun observeSwitchState() {
        // A failed switch request posts no new state (null when none was loaded): the state the
        // screen was opened with is kept.
        geoViewModel.switchState.observe(this) { state: Int? ->
            onSwitchStateChanged(state ?: switchState)
        }
    }

    private fun onSwitchStateChanged(integer: Int) {
        // Any emission ends the screen, so the label update just before finish is only briefly
        // visible.
        loadingLayout.visibility = View.GONE
        loadingImage.clearAnimation()
        switchState = integer
        updateButtonText()
        returnResult()
        finish()
    }

    private fun updateButtonText() {
        if (switchState == 0) {
            indoorMapButton.text = getString(R.string.open_indoor_map)
        } else {
            indoorMapButton.text = getString(R.string.close_indoor_map)
        }
    }

    /**
     * RESULT_OK is used on every exit, so the caller can tell a change only by comparing
     * switch_state.
     */
    private fun returnResult() {
        val intent = Intent()
        intent.putExtra("switch_state", switchState)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * System back does not go through the back-arrow listener, so the result must be set here too.
     */
    override fun onBackPressed() {
        returnResult()
        super.onBackPressed()
    }
}
