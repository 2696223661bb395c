/*
 * Decides, each time the splash screen resumes, where the app goes next: a pre-login request, the
 * user-type page or the main page. onResume launches a coroutine that optionally waits and then
 * calls gotoNext, and onPause cancels it. The pre-login answer comes back asynchronously through
 * the view model's preLoginResource. onViewCreated observes it and hands each value to
 * handlePreLoginResult, which opens the one-pass or phone login page.
 */
package com.syronix.iot.union.ui.start.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.start.viewmodel.SplashViewModel
import com.syronix.iot.union.zoomimagelib2.R

import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.net.model.ApiResult
import app.share.prelogin.OnePassPreLoginResult
import app.ui.util2.navigateAndPopToGraph
import app.ui.util2.noAnims

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BaseFragment() {
    private val viewModel: SplashViewModel by viewModel()
    private val navArgs: SplashFragmentArgs by navArgs()

    override fun getViewLayoutId() = R.layout.fragment_splash

    /**
     * Assigned in every onResume. onPause relies on onResume having run first, since reading a
     * lateinit before assignment throws.
     */
    private lateinit var job: Job

    override fun onPause() {
        super.onPause()
        // Cancelling here means that leaving the screen during the 400 ms wait skips gotoNext. The
        // next resume starts a fresh job.
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        job = lifecycleScope.launch(Dispatchers.Main) {
            // The 400 ms wait applies only when shouldDelayJump is true.
            if (navArgs.shouldDelayJump) {
                delay(400)
            }
            gotoNext()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.preLoginResource.observe(viewLifecycleOwner) {
            handlePreLoginResult(it)
        }
    }

    private fun handlePreLoginResult(result: ApiResult<OnePassPreLoginResult>?) {
        // Any result other than Success or Failure, including null, is ignored.
        when (result) {
            is ApiResult.Success -> {
                Logger2.log("pre login success , skip to one pass login page")
                val preLoginResult = result.value
                // fakeNumber may be passed as null, and a missing service type becomes 0.
                navigateAndPopToGraph(
                    AppDirections.stringCodeAction(
                        preLoginResult?.fakeNumber, preLoginResult?.mobileServiceType ?: 0
                    ),
                    noAnims
                )
                // In both branches the resource is cleared after navigating.
                viewModel.clearPreLoginResource()
            }
            is ApiResult.Failure -> {
                Logger2.log("pre login error , skip to phone login page")
                navigateAndPopToGraph(AppDirections.phoneLoginAction(), noAnims)
                viewModel.clearPreLoginResource()
            }
            else -> Unit
        }
    }

    private fun gotoNext() {
        Logger2.log("splash..onResume..gotoNext")
        when {
            !viewModel.isSplashLoginChecked -> {
                Logger2.log("not login , pre login request")
                // No navigation happens here. It follows once preLoginResource delivers a result.
                viewModel.preLogin()
            }
            !viewModel.isUserLoggedIn -> {
                Logger2.log("not profile , skip to update user info page")
                // "2" is the same code SelectUserTypeFragment sends for the child button.
                navigateAndPopToGraph(AppDirections.userTypeAction(userType = "2"), noAnims)
            }
            else -> {
                Logger2.log("other , skip to main pager page")
                navigateAndPopToGraph(AppDirections.mainAction(), noAnims)
            }
        }
    }
}
