/*
 * Lets the user change one app's status for a device. The app comes from the "app" intent extra,
 * EditAppAdapter reports the new status, and AppManagerViewModel sends it to the remote. The
 * ViewModel's true or false answer either closes the screen or rolls the status back. Each exit
 * path (back arrow, system back, success) returns the current status under the "status" result
 * extra with RESULT_OK.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.network.NetworkHelper
import app.statusbar.StatusBarUtils
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.watchmanager.appmanager.adapter.EditAppAdapter
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditAppActivity : BaseActivity() {
    companion object {
        val TAG: String = EditAppActivity::class.java.simpleName
    }

    private lateinit var mAdapter: EditAppAdapter
    /**
     * Holds the last status chosen or confirmed; this is the value the caller receives.
     */
    private var status: Int? = 0
    private var deviceId: Long = 0L
    private lateinit var mAppManager: AppManager
    private val mRvEditApp: RecyclerView by lazy { findViewById(R.id.rv_edit_app) }
    private val loadingAnimation: Animation? by lazy { AnimationUtils.loadAnimation(this, R.anim.buffering) }
    private val mTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val mBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val mIvLoading: ImageView by lazy { findViewById(R.id.iv_loading) }
    private val mClLoading: ShadowConstraintLayout by lazy { findViewById(R.id.cl_loading) }
    private val viewModel: AppManagerViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_app)
        StatusBarUtils.setStatusBarColor2(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(window, true)
        initData()
        observeViewModel()
        bindBackClick()
    }

    private fun initData() {
        StatusBarUtils.setStatusBarColor2(this, Color.WHITE)
        // Without an "app" extra the method stops here, so the title, device id and adapter are
        // left unset.
        mAppManager = intent.getSerializableExtra("app") as? AppManager ?: return
        if (!TextUtils.isEmpty(mAppManager.name)) {
            mTitle.text = mAppManager.name
        }
        status = mAppManager.canUse
        deviceId = intent.getLongExtra("device_id", 0L)
        // Called with the status picked in the list; it is stored before the request so a failure
        // can flip it back.
        mAdapter = EditAppAdapter(mAppManager) { status ->
            if (!NetworkHelper.instance.isConnected(this)) {
                showShortToast(this, R.string.net_no_connect)
                return@EditAppAdapter
            }
            showLoading()
            this.status = status
            viewModel.updateStatus(deviceId, status, mAppManager.appId)
        }
        mRvEditApp.layoutManager = LinearLayoutManager(this)
        mRvEditApp.adapter = mAdapter
    }

    private fun bindBackClick() {
        mBack.setOnClickListener {
            setResultStatus()
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.mAppStatus.observe(this, {
            onAppStatusDataObserver(it)
        })
    }

    private fun onAppStatusDataObserver(it: Boolean) {
        hideLoading()
        Logger2.log(TAG, it.toString())
        // On failure the toggle is treated as two-valued: a status of 1 becomes 0 and anything
        // else becomes 1, so a failed switch to 0 restores 1. The adapter then redraws from
        // mAppManager.canUse.
        if (!it) {
            showShortToast(this, "修改失败，请稍后重试")
            // The update failed, so flip the toggle back
            status = if (status == 1) 0 else 1
            mAppManager.canUse = status
            mAdapter.notifyDataSetChanged()
        } else {
            // On success the new status is returned to the caller and the screen closes.
            setResultStatus()
            finish()
        }
    }

    override fun onBackPressed() {
        setResultStatus()
        super.onBackPressed()
    }

    private fun setResultStatus() {
        val data = Intent()
        data.putExtra("status", status)
        // The result code is RESULT_OK on every path; the caller reads the outcome from the
        // "status" extra.
        setResult(Activity.RESULT_OK, data)
    }

    private fun showLoading() {
        mClLoading.show()
        // The animation is loaded lazily and may be null, in which case only the overlay is shown.
        loadingAnimation?.let { mIvLoading.startAnimation(it) }
    }

    private fun hideLoading() {
        mClLoading.hide()
        mIvLoading.clearAnimation()
    }
}
