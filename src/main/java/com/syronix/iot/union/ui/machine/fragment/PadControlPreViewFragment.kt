/*
 * Shows a web page for review inside the browser screen and lets the user submit an audit choice
 * for it through a bottom dialog. The address comes from the navigation arguments when it is
 * non-empty; otherwise onCreate asks MachineNetViewModel to look it up by id, and the observer set
 * up in initView loads it when it arrives. onResume shows WebControlAuditDialog, whose selection
 * callback sends the choice along with the argument ids. A successful submission posts the page id
 * on the "update_click_event" bus and leaves the screen. Once both views have been measured, the
 * web view is shrunk by the dialog's height, and this happens only once.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.iot.union.ui.dialog.WebControlAuditDialog
import com.syronix.iot.union.ui.machine.model.MachineNetViewModel
import com.syronix.iot.union.ui.other.fragment.BrowserFragment
import app.net.model.ApiResult
import app.common.log.Logger2
import app.network.NetworkHelper
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.jeremyliao.liveeventbus.LiveEventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class PadControlPreViewFragment : BrowserFragment() {

    /**
     * Read lazily, so the fragment's arguments must already be set when onCreate first touches url
     * and id.
     */
    private val navArgs: PadControlPreViewFragmentArgs by navArgs()

    val viewModel3 by
        viewModel<MachineNetViewModel>()

    /**
     * Set after the first resize, so that later resumes and dismissals do not subtract the dialog
     * height a second time.
     */
    private var heightAdjusted = false

    /**
     * One dialog is kept for the fragment's lifetime, so the callbacks registered in onResume
     * persist and are only set when still null.
     */
    private val webControlAuditDialog: WebControlAuditDialog by lazy {
        WebControlAuditDialog()
    }

    override fun initView(view: View) {
        super.initView(view)
        viewModel3.webUrlLive.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    it.value?.let { webItem ->
                        if (webItem.web_site.isNullOrEmpty()) {
                            return@observe
                        } else {
                            url2 = it.value?.web_site
                            loadUrl(url2!!)
                        }
                    }
                }

                else -> {
                }
            }
        }
        viewModel3.webApplyDoneLive.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    // Observers of this bus event receive the page id before the screen is popped.
                    LiveEventBus.get<Any>("update_click_event").post(navArgs.id)
                    findNavController().navigateUp()
                }
                is ApiResult.Failure -> {
                    showErrorToast2(it)
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("网站预览")
        if (TextUtils.isEmpty(navArgs.url)) {
            viewModel3.requestWebIdByUrl(navArgs.id)
        } else {
            url2 = navArgs.url
            url = url2
        }
    }

    override fun onResume() {
        super.onResume()

        // Returns early while the dialog is already on screen, so a resume neither shows it twice
        // nor repeats the resize attempt.
        if (webControlAuditDialog.dialog?.isShowing == true){
            return
        }

        if (webControlAuditDialog.getSelectCallback() == null){
            webControlAuditDialog.setSelectCallback {
                // The toast only warns, and the submission is still attempted when offline.
                if (!NetworkHelper.isConnected(attachedContext)) {
                    showShortToast("网络不给力")
                }
                submitSelection(it)
                0
            }
        }

        webControlAuditDialog.setDeviceId(navArgs.deviceId)
        webControlAuditDialog.tryShowFragment(this)

        if (this.webControlAuditDialog.getDismissCallback() == null) {
            this.webControlAuditDialog.setDismissCallback {
                adjustWebViewHeight()
            }
        }

        // Posting defers the resize until after the next layout pass, when measured heights are
        // usually non-zero.
        this.webView?.post {
            if (this.webView != null) {
                adjustWebViewHeight()
            }
        }
    }

    private fun adjustWebViewHeight() {
        // Both heights must be measured. Otherwise this returns without setting the flag, and LiveEventBus
        // later resume or dismiss retries.
        if (this.heightAdjusted || this.webControlAuditDialog.getMeasuredHeight() <= 0) {
            return
        }

        val wv: WebView = this.webView ?: return
        // The cast assumes the web view's parent is a ConstraintLayout and throws otherwise.
        val layoutParams = wv.layoutParams as ConstraintLayout.LayoutParams
        if (wv.measuredHeight <= 0) {
            return
        }

        Logger2.info("adjust wv hei===========${wv.measuredHeight}, ${this.webControlAuditDialog.getMeasuredHeight()}")

        val currentLayout = wv.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(currentLayout)
        // The bottom constraint is cleared so that the explicit height below takes effect instead
        // of the view stretching to the parent's bottom.
        constraintSet.clear(R.id.wv_content, ConstraintSet.BOTTOM)
        constraintSet.applyTo(currentLayout)
        // For example, a web view measured at 1600 px with a 500 px dialog ends up 1100 px tall,
        // leaving room for the dialog.
        layoutParams.height = wv.measuredHeight - this.webControlAuditDialog.getMeasuredHeight()
        currentLayout.requestLayout()
        this.heightAdjusted = true
    }

    private fun submitSelection(muteAppCategory: Int) {
        viewModel3.requestWebApplyDone(
            navArgs.deviceId,
            navArgs.childId,
            navArgs.id,
            muteAppCategory,
            navArgs.fromMsg
        )
    }

    /**
     * When no address is known yet, the id lookup is repeated instead of reloading an empty page.
     */
    override fun reloadUrl() {
        if (url2.isNullOrEmpty()) {
            viewModel3.requestWebIdByUrl(navArgs.id)
        } else {
            super.reloadUrl()
        }
    }
}
