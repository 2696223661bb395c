/*
 * Serves as the launch gate before the main screen. On creation it drops a duplicate launcher
 * start when the task already has a root, then shows the user agreement screen or, if the user
 * already agreed, forwards straight to MainActivity. Tapping agree only asks the view model to
 * refresh; the observed shouldShowChildPrjFirst value then drives the accept step, whose callback
 * navigates. Refusing takes two taps: the first switches to a confirmation layout and the second
 * finishes. Navigation copies the launching intent's action, categories, data and extras so link
 * or push data reach MainActivity.
 */
package com.syronix.iot.union.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.common.log.Logger2
import app.trace.startup.StartupTracer
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.IoTAppStartProcessUtils
import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class InitActivity : AppCompatActivity() {

    private val viewModel by viewModel<UserAgreementViewModel>()

    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvAgree by lazy { findViewById<TextView>(R.id.tv_agree) }
    private val tvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val tvRefuse by lazy { findViewById<TextView>(R.id.tv_refuse) }
    private val tvOfficialWebsite by lazy { findViewById<TextView>(R.id.tv_official_website) }

    /**
     * Kept in memory only; it decides whether a refuse tap shows the confirmation state or
     * finishes.
     */
    private var refuseConfirmShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StartupTracer.markInitActivityStart()
        // A non-root start means the task already holds activities. Only a plain launcher MAIN
        // start without a push payload is finished; one carrying url and mid extras falls through
        // so the payload is forwarded.
        if (!isTaskRoot) {
            val pushPayload = hasPushPayload(intent.extras)
            Logger2.warn(TAG, "activity is not task root , finish")
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.action == Intent.ACTION_MAIN && !pushPayload
            ) {
                finish()
                return
            }
        }

        // The lazy view fields resolve only after this setContentView, so the agreed branch, which
        // inflates no layout, must not touch them.
        if (!viewModel.isAgreed()) {
            setContentView(R.layout.fragment_user_agreement)
            IoTAppStartProcessUtils.setupAgreementText(tvTitle, tvContent, this)
            setListeners()
        } else {
            IoTAppStartProcessUtils.onAgreementAlreadyAccepted(viewModel)
            Logger2.debug("startSplashTime..." + StartupTracer.reportLaunchTime())
            navigateToMain()
        }
    }

    private fun setListeners() {
        // Agree does not navigate directly; the refreshed state comes back through the observer
        // below.
        tvAgree.setOnClickListener(ThrottledClickListener {
            viewModel.refreshAgreementState()
        })
        // Bound to this activity's lifecycle; a false value is ignored by onAgreementChanged.
        viewModel.shouldShowChildPrjFirst.observe(this, Observer {
            onAgreementChanged(it)
        })
        tvRefuse.setOnClickListener(ThrottledClickListener {
            if (refuseConfirmShown) {
                finish()
            } else {
                applyRefuseConfirmLayout()
            }
        })
        tvOfficialWebsite.setOnClickListener(ThrottledClickListener {
            IoTAppStartProcessUtils
                .openWebPage(this@InitActivity, "https://smart.example/")
        })
    }

    private fun onAgreementChanged(isAgreed: Boolean) {
        if (isAgreed) {
            // Navigation runs only from this callback, after the accept step has done its work.
            IoTAppStartProcessUtils.onAgreementAccepted(this, viewModel, {
                navigateToMain()
            })
        }
    }

    private fun navigateToMain() {
        IoTAppStartProcessUtils.beforeEnterMain(viewModel)

        val intent = Intent(this, MainActivity::class.java)
        intent.action = getIntent().action
        getIntent().categories?.let {
            for (category in it) {
                intent.addCategory(category)
            }
        }
        intent.data = getIntent().data
        getIntent().extras?.let {
            intent.putExtras(it)
        }
        // If MainActivity is already in the task, the activities above it are cleared instead of
        // stacking a second copy; finish then removes this gate.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        Logger2.info(TAG, "init activity start , skip to main activity")
        finish()

    }

    /**
     * Puts the screen into the confirmation state: new refuse text, the website link shown, and
     * both buttons moved to 46 dp above the bottom, but only when their params are
     * ConstraintLayout params.
     */
    private fun applyRefuseConfirmLayout() {
        refuseConfirmShown = true
        tvRefuse.text = getString(R.string.app_user_agreement_refuse_confirm)
        tvOfficialWebsite.visibility = View.VISIBLE

        (tvRefuse.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
            layoutParams.bottomMargin = dpToPx(46)
            // Reassigning the params makes the view lay out again with the new margin.
            tvRefuse.layoutParams = layoutParams
        }

        (tvAgree.layoutParams
            as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
            layoutParams.bottomMargin = dpToPx(46)
            tvAgree.layoutParams = layoutParams
        }
    }

    private fun dpToPx(value: Int): Int {
        // For example, 46 dp at density 3.0 gives 138 px; fractions are truncated toward zero.
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Counts as a push payload only when both url and mid are non-empty; a null bundle or either
     * key missing gives false.
     */
    private fun hasPushPayload(bundle: Bundle?): Boolean {
        if (bundle == null) {
            return false
        }
        return !bundle.getString("url").isNullOrEmpty() &&
                !bundle.getString("mid").isNullOrEmpty()
    }

    companion object {
        private const val TAG = "InitActivity"
    }
}
