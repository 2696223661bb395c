/*
 * Settings screen whose logout button starts a logout and, on success, a one-pass pre-login. It
 * then routes to the login screen with or without the pre-login data. Each step's result arrives
 * through the view model's LiveData, and the observers ignore whatever result was already stored
 * when this view was created. A debug button opens a developer helper screen.
 */
package com.syronix.iot.union.ui.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.union.iot.core.MainGraphDirections
import app.net.model.ApiResult
import app.union.iot.core.view.ext.NavigationHelper
import app.iot.union.common.util.toast.ToastHelper
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel

@Deprecated("Since 2021-12-01")
class SettingsFragment : BaseFragment() {

    private val viewModel by viewModel<SettingsViewModel>()

    private var logoutButton: TextView? = null
    private var debugButton: TextView? = null

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop receiving results once this
        // fragment's view is destroyed.
        // Results already held before this view existed were handled by an earlier view.
        val handledLogout = viewModel.logoutResult.value
        viewModel.logoutResult.observe(viewLifecycleOwner, Observer {
            // Compared by reference, so a new result that merely equals the stored one still goes
            // through; only the exact replayed object is skipped.
            if (it === handledLogout) return@Observer
            when(it) {
                is ApiResult.Success -> {
                    ToastHelper.showToast(this@SettingsFragment, R.string.app_logout_successfully_hint)
                    // A successful logout chains into pre-login, whose outcome the second observer
                    // handles.
                    viewModel.preLogin()
                }
                is ApiResult.Failure -> {
                    ToastHelper.showError(this, it)
                }
            }
        })

        val handledPreLogin = viewModel.preLoginResult.value
        viewModel.preLoginResult.observe(viewLifecycleOwner, Observer {
            if (it === handledPreLogin) return@Observer
            when(it) {
                is ApiResult.Success -> {
                    // The page number is passed as it is, possibly null; the timer falls back to 0
                    // when the data or its value is null.
                    NavigationHelper.navigate(this, MainGraphDirections.actionLoginWithPreLogin(it.data?.getPageNum(), it.data?.getStartETimer() ?: 0))
                }
                is ApiResult.Failure -> {
                    // A failed pre-login still goes to login, just without pre-login data.
                    NavigationHelper.navigate(this, MainGraphDirections.actionLogin())
                }
            }
        })

        logoutButton = view.findViewById(R.id.tv_app_logout)
        debugButton = view.findViewById(R.id.tv_debug)

        logoutButton?.setOnClickListener {
            viewModel.logout()
        }

        debugButton?.setOnClickListener {
            findNavController().navigate(R.id.action_global_developHelperFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

}
