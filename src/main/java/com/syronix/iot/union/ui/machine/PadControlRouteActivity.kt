/*
 * Opens a pad-control screen from a route URL, holding a gate page until checks pass and then
 * swapping the nav graph to start at the target destination. The URL is parsed once in onCreate
 * into a PadControlRoute. Checks run in a fixed order: the device must be found for the child,
 * then the parent-identity helper may take over, then routes that need it fetch the pad config,
 * which may hand off to PadConfigUtil.routeActivity and wait for an activity result. Boolean flags
 * stop re-entry at each stage, and two of them are saved so a recreated activity does not start
 * the checks again.
 */
package com.syronix.iot.union.ui.machine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.device.config.DeviceLookup
import app.ui.util2.showShortToast
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.padconfig.PadConfigUtil
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.manager.ParentModeFlowHelper
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.viewmodel.MainViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PadControlRouteActivity : BaseActivity() {
    companion object {
        private const val EXTRA_PAD_CONTROL_ROUTE_URL = "extra_pad_control_route_url"
        private const val STATE_NAVIGATION_READY = "state_navigation_ready"
        private const val STATE_AWAITING_VERIFICATION = "state_awaiting_verification"
        private const val IS_MACHINE_DETAIL_EXTRA = "isMachineDetail"
        private const val BIOMETRIC_RESULT_EXTRA = "biometricResult"
        /**
         * Only BIOMETRIC_RESULT_SUCCESS counts as verified; BIOMETRIC_RESULT_NONE is the fallback
         * when the result intent or its extra is missing.
         */
        private const val REQUEST_CODE_FACE_VERIFICATION = 1008
        private const val REQUEST_CODE_HYBRID_PAGE = 1009
        private const val BIOMETRIC_RESULT_SUCCESS = 1
        private const val BIOMETRIC_RESULT_NONE = 2

        /**
         * The URL travels as an extra, and onCreate finishes at once if it is absent or
         * parseRouteUrl rejects it.
         */
        fun createIntent(context: Context, routeUrl: String): Intent {
            return Intent(context, PadControlRouteActivity::class.java).apply {
                putExtra(EXTRA_PAD_CONTROL_ROUTE_URL, routeUrl)
            }
        }
    }

    /**
     * requiresPadConfig defaults to true, and only the application route sets it false, so that
     * route skips the pad config request.
     */
    private data class PadControlRoute(
        val destinationId: Int,
        val arguments: Bundle,
        val deviceId: Long,
        val childId: Long,
        val requiresPadConfig: Boolean = true
    )

    private val mainViewModel: MainViewModel by viewModel()
    private val identityModeManager: IdentityModeManager by inject()
    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()
    /**
     * Lazy so the callbacks bind to this activity's view model; onParentModeVerified re-enters the
     * check sequence.
     */
    private val parentModeFlowHelper by lazy {
        ParentModeFlowHelper(
            requestIdentityStatus = { mainViewModel.getIdentityStatus() },
            showIdentityHintDialog = { showIdentityHintDialog() },
            onParentModeVerified = { continueAfterIdentityVerified() }
        )
    }
    private var routeUrl: String = ""
    private var targetRoute: PadControlRoute? = null
    /**
     * Lets onBackPressed treat the target page as the bottom of the stack.
     */
    private var initialDestinationId: Int = 0
    /**
     * Set once the target graph is installed, and never cleared; most handlers return early when
     * it is true.
     */
    private var navigationReady: Boolean = false
    /**
     * True only while the check coroutine runs, so overlapping calls are dropped.
     */
    private var navigating: Boolean = false
    /**
     * Not saved, so after recreation the pad config is requested again if the checks rerun.
     */
    private var deviceRouteRequested: Boolean = false
    /**
     * True while an external verification screen is pending; blocks new checks until
     * onActivityResult clears it.
     */
    private var awaitingVerification: Boolean = false
    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setContentView(R.layout.activity_pad_control_route)

        val url = intent.getStringExtra(EXTRA_PAD_CONTROL_ROUTE_URL)
        if (url == null) {
            finish()
            return
        }
        val route = parseRouteUrl(url)
        if (route == null) {
            finish()
            return
        }
        routeUrl = url
        targetRoute = route
        initialDestinationId = route.destinationId
        // A null bundle makes both comparisons false, so a first launch starts with both flags
        // cleared.
        navigationReady = savedInstanceState?.getBoolean(STATE_NAVIGATION_READY) == true
        awaitingVerification = savedInstanceState?.getBoolean(STATE_AWAITING_VERIFICATION) == true

        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        if (host == null) {
            finish()
            return
        }
        navController = host.navController
        // 首次创建时先停在网关页，检查通过后再切换到目标页
        if (savedInstanceState == null) {
            setupGateNavGraph()
        }
        observeViewModels()
        // Checks start only from the gate page with nothing pending, so restoring after navigation
        // or during verification does not repeat them.
        if (!navigationReady && !awaitingVerification && navController?.currentDestination?.id == R.id.padControlRouteGateFragment) {
            checkBeforeNavigation()
        }
    }

    /**
     * Entered from onCreate and again after identity is verified; the guard makes extra calls
     * no-ops once a later stage has begun.
     */
    private fun checkBeforeNavigation() {
        if (
            navigating ||
            deviceRouteRequested ||
            awaitingVerification ||
            navigationReady
        ) {
            return
        }
        val route = targetRoute ?: return
        navigating = true
        lifecycleScope.launch {
            try {
                // A null lookup means the device is no longer bound to this child, so the activity
                // shows a toast and closes instead of navigating.
                val deviceExists = mainViewModel.findDeviceById(
                    deviceId = route.deviceId,
                    broughtUserId = route.childId
                ) != null
                if (!deviceExists) {
                    showShortToast(this@PadControlRouteActivity, R.string.pad_control_device_unbound)
                    finish()
                    return@launch
                }
                // A true result means the helper has taken this step over, so this run stops;
                // checks resume through onParentModeVerified or a successful
                // identityActionLiveData value.
                val handled = parentModeFlowHelper.tryProceedWithIdentity(
                    hasNetwork = NetworkHelper.isConnected(this@PadControlRouteActivity),
                    onNoNetwork = {
                        showShortToast(this@PadControlRouteActivity, R.string.net_no_connect)
                    }
                )
                if (handled) {
                    return@launch
                }
                if (route.requiresPadConfig) {
                    requestDeviceRoute()
                } else {
                    navigateToTargetRoute()
                }
            } finally {
                // Cleared on every exit path, including early returns and finish, so a later call
                // can run the checks again.
                navigating = false
            }
        }
    }

    private fun continueAfterIdentityVerified() {
        checkBeforeNavigation()
    }

    private fun observeViewModels() {
        // LiveData can deliver a value set before this request, so results are ignored unless this
        // activity asked for the config and has not navigated yet.
        mainViewModel.getPadConfigResult.observe(this) { result ->
            if (navigationReady || !deviceRouteRequested) {
                return@observe
            }
            when (result) {
                is ApiResult.Success -> {
                    if (PadConfigUtil.isFunctionEnabled(result.value, routeUrl)) {
                        // Set before routing so that onCreate after recreation and
                        // checkBeforeNavigation both wait for the activity result instead of
                        // restarting.
                        awaitingVerification = true
                        PadConfigUtil.routeActivity(this)
                    } else {
                        navigateToTargetRoute()
                    }
                }

                is ApiResult.Failure -> {
                    // A failed config fetch ends the flow; results other than Success or Failure
                    // are ignored.
                    showShortToast(this, R.string.net_no_connect)
                    finish()
                }

                else -> Unit
            }
        }
        mainViewModel.identityStatus.observe(this) { result ->
            if (result is ApiResult.Success) {
                // Answers the status request made through the helper's requestIdentityStatus
                // callback.
                parentModeFlowHelper.onIdentityStatusResult(result.value?.identity)
            }
        }
        globalIdentityViewModel.identityInfoLiveData.observe(this) { response ->
            parentModeFlowHelper.updateIdentityStatus(response?.identity)
        }
        globalIdentityViewModel.identityActionLiveData.observe(this) { response ->
            if (response?.success == true && !navigationReady) {
                parentModeFlowHelper.setIdentityStatus(true)
                // Reset so the same success is not replayed to a later observer and does not
                // trigger the checks twice.
                globalIdentityViewModel.resetIdentityActionLiveData()
                continueAfterIdentityVerified()
            }
        }
    }

    private fun parseRouteUrl(url: String): PadControlRoute? {
        val uri = Uri.parse(url)
        if (uri.host != "union") {
            return null
        }
        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull()
            ?: uri.getQueryParameter("deviceId")?.toLongOrNull()
            ?: return null
        val childId = uri.getQueryParameter("child_id")?.toLongOrNull()
            ?: uri.getQueryParameter("childId")?.toLongOrNull()
            ?: return null
        // Falls back to an empty name when the child is not known.
        val childName = DeviceLookup.findChild(childId)?.name.orEmpty()
        return when (uri.path) {
            "/pad/time" -> {
                val argument = Bundle().apply {
                    putLong("deviceId", deviceId)
                    putLong("childId", childId)
                    putString("childName", childName)
                    putInt("fromMsg", uri.getQueryParameter("from_msg")?.toIntOrNull() ?: 0)
                }
                PadControlRoute(R.id.machineTimeFragment, argument, deviceId, childId)
            }

            "/pad/website" -> {
                val argument = Bundle().apply {
                    putLong("deviceId", deviceId)
                    putLong("childId", childId)
                    putString("childName", childName)
                    putBoolean("from_msg_router", true)
                    putInt("id", uri.getQueryParameter("id")?.toIntOrNull() ?: 0)
                    putInt("fromMsg", uri.getQueryParameter("from_msg")?.toIntOrNull() ?: 0)
                    putInt("tab", uri.getQueryParameter("tab")?.toIntOrNull() ?: 0)
                    // Presence alone sets the flag, so an empty risk_content value still gives
                    // true.
                    putBoolean("high_risk", uri.getQueryParameter("risk_content") != null)
                }
                PadControlRoute(R.id.machineNetFragment, argument, deviceId, childId)
            }

            "/pad/vision" -> {
                val argument = Bundle().apply {
                    putLong("deviceId", deviceId)
                    putLong("childId", childId)
                    putString("childName", childName)
                    putBoolean("showSitPostureAlert", true)
                }
                PadControlRoute(R.id.machineEyesFragment, argument, deviceId, childId)
            }

            "/pad/application" -> {
                val fromMsg = uri.getQueryParameter("from_msg")?.toIntOrNull() ?: 0
                // The application route also needs app_id and app_name, or the whole URL is
                // rejected.
                val appId = uri.getQueryParameter("app_id")?.toLongOrNull() ?: return null
                val appName = uri.getQueryParameter("app_name") ?: return null
                val tags = parseRiskTags(uri.getQueryParameter("tags").orEmpty())
                val direction = AppDirections.riskTagsAction(
                    deviceId,
                    childId,
                    childName,
                    fromMsg,
                    0,
                    appId,
                    appName,
                    tags
                )
                // Arguments come from the generated direction so they match what
                // machineAppConfigFragment expects.
                PadControlRoute(
                    destinationId = R.id.machineAppConfigFragment,
                    arguments = direction.arguments,
                    deviceId = deviceId,
                    childId = childId,
                    requiresPadConfig = false
                )
            }

            else -> null
        }
    }

    private fun parseRiskTags(json: String): RiskTags {
        return try {
            // Gson returns null for empty input, so a missing tags parameter also ends in RiskTags
            // with null tags, as malformed JSON does.
            Gson().fromJson(json, RiskTags::class.java) ?: RiskTags(riskTags = null)
        } catch (_: JsonSyntaxException) {
            RiskTags(riskTags = null)
        }
    }

    private fun requestDeviceRoute() {
        if (deviceRouteRequested || navigationReady) {
            return
        }
        val route = targetRoute ?: return
        // Set before the request so the getPadConfigResult observer accepts the reply; the guard
        // above prevents a second request.
        deviceRouteRequested = true
        mainViewModel.getPadConfig(route.deviceId, route.childId)
    }

    private fun setupGateNavGraph() {
        val nav = navController ?: return
        // The same graph is used with only the start destination changed, so the gate page shows
        // first.
        val navGraph = nav.navInflater.inflate(R.navigation.nav_graph)
        navGraph.setStartDestination(R.id.padControlRouteGateFragment)
        nav.setGraph(navGraph)
    }

    private fun showIdentityHintDialog() {
        identityModeManager.switchActivityToParentMode(this)
    }

    private fun navigateToTargetRoute() {
        if (navigationReady || isFinishing || isDestroyed) {
            return
        }
        val nav = navController ?: return
        val route = targetRoute ?: return
        // Set before setGraph so that no later result can install the graph a second time.
        navigationReady = true
        val navGraph = nav.navInflater.inflate(R.navigation.nav_graph)
        navGraph.setStartDestination(route.destinationId)
        // Replacing the graph with the target as start drops the gate page, and the route
        // arguments become the start destination's arguments.
        nav.setGraph(navGraph, route.arguments)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only these two flags are saved; the route is parsed again from the intent.
        outState.putBoolean(STATE_NAVIGATION_READY, navigationReady)
        outState.putBoolean(STATE_AWAITING_VERIFICATION, awaitingVerification)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled or failed result clears the pending state and leaves the activity on the
        // gate page without navigating.
        if (resultCode != Activity.RESULT_OK) {
            awaitingVerification = false
            return
        }
        when (requestCode) {
            REQUEST_CODE_HYBRID_PAGE -> {
                awaitingVerification = false
                navigateToTargetRoute()
            }

            REQUEST_CODE_FACE_VERIFICATION -> {
                val result = data?.getIntExtra(
                    BIOMETRIC_RESULT_EXTRA,
                    BIOMETRIC_RESULT_NONE
                ) ?: BIOMETRIC_RESULT_NONE
                val verified = result == BIOMETRIC_RESULT_SUCCESS
                if (verified) {
                    awaitingVerification = false
                    navigateToTargetRoute()
                }
                // When the extra is true, the hybrid page opens and an unverified result keeps
                // awaitingVerification set; otherwise a failed verification clears it.
                val opened = data?.getBooleanExtra(IS_MACHINE_DETAIL_EXTRA, false) == true
                if (opened) {
                    PadConfigUtil.openHybridPage(this)
                } else if (!verified) {
                    awaitingVerification = false
                }
            }
        }
    }

    override fun onBackPressed() {
        val destinationId = navController?.currentDestination?.id
        // At the gate page or at the route's own start page there is nothing beneath to pop, so
        // the activity closes.
        if (destinationId == initialDestinationId || destinationId == R.id.padControlRouteGateFragment) {
            finish()
            return
        }
        super.onBackPressed()
    }
}
