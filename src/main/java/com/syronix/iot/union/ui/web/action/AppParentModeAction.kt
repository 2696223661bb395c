/*
 * Switches the app to parent mode when a web page asks, but only when the page lives in
 * MainActivity. The switch is done by the IdentityModeManager obtained from Koin, and no answer is
 * sent to the callback.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import org.json.JSONObject
import org.koin.core.component.inject

class AppParentModeAction: WebAction(), org.koin.core.component.KoinComponent {

    companion object {
        private const val TAG = "AppParentModeAction"
    }

    /**
     * Resolved lazily through Koin on first use, so nothing is injected unless onAction reaches a
     * MainActivity.
     */
    private val identityModeManager: IdentityModeManager by inject()

    private fun jumpParentFragment(mainActivity: MainActivity) {
        identityModeManager.switchActivityToParentMode(mainActivity)
    }

    fun <F : Fragment?> getFragment(activity: FragmentActivity?, fragmentClass: Class<F>): F? {
        // Expects the first top-level fragment to be a NavHostFragment. A null activity, an empty
        // list or another fragment type throws here rather than returning null.
        val primaryFragment = activity?.supportFragmentManager?.fragments?.first() as NavHostFragment
        for (fragment in primaryFragment.childFragmentManager.fragments) {
            if (fragmentClass.isAssignableFrom(fragment.javaClass)) {
                return fragment as F
            }
        }
        return null
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        if (context is MainActivity) {
            // 跳转到家长端
            jumpParentFragment(context)
        }
    }
}
