/*
 * Switches the current account to parent identity by calling updateIdentity("1") and turns the
 * ApiResult into UI feedback. On success, refreshIdentityState notifies the global view model and
 * LiveEventBus listeners and updates IdentityModeFragment's static sharedState. On failure code
 * 10021, a bottom hint dialog can lead to the identity-mode screen, and any other failure is shown
 * as a toast. The fragment path adds a loading dialog and can be deferred to the main thread,
 * while the activity path shows no loading dialog.
 */
package com.syronix.iot.union.ui.identitymode.manager

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.dialog.action.RightBtn
import app.net.model.ApiResult
import app.remote.IdentityModeApi
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.mod.page.view.CustomLoadingDialog
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeFragment
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 切换家长身份管理器
 */
class IdentityModeManager(
    private val identityModeRepository: IdentityModeApi,
    private val globalIdentityViewModel: GlobalIdentityViewModel,
) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun createHintDialog(): NewNormalDialogFragment.Builder {
        // The !! throws NullPointerException if BaseApp.instance has not been set, so this must
        // run after the application instance exists.
        val application = BaseApp.instance!!
        return with(NewNormalDialogFragment.Builder()) {
            setGravity(Gravity.BOTTOM)
            setTitleText(application.getString(R.string.app_identity_hint_dialog_title))
            setContentText(application.getString(R.string.app_identity_hint_dialog_content))
            setLeftText(application.getString(R.string.app_identity_hint_dialog_cancel))
            setRightText(application.getString(R.string.app_identity_hint_dialog_confirm))
            this
        }
    }

    /**
     * Returns msg unless it is null or empty, in which case it returns a localized default; the
     * result is null only when BaseApp.instance is null.
     */
    private fun fallbackMessage(msg: String?): String? =
        if (msg.isNullOrEmpty()) {
            BaseApp.instance?.run {
                getString(R.string.this_account_verify_parent_mode_please_know)
            }
        } else {
            msg
        }

    /**
     * The view model and bus posts happen before sharedState is touched; a null sharedState skips
     * the loading flag and the refresh post.
     */
    fun refreshIdentityState() {
        globalIdentityViewModel.postActionSuccess(0)
        LiveEventBus.get<Boolean>("machine_answer_result").post(true)
        IdentityModeFragment.sharedState?.loading = true
        // All three flags must be true, so a null or false value in any of them suppresses the
        // refresh_switch_status broadcast.
        if (IdentityModeFragment.sharedState?.verified == true &&
            IdentityModeFragment.sharedState?.agreed == true &&
            IdentityModeFragment.sharedState?.canRetry == true  // 如果其中有一个条件不满足，则不会发这个通知
        ) {
            LiveEventBus.get<Any?>("refresh_switch_status").post(IdentityModeFragment.sharedState)
        }
    }

    fun postTrySwitch(
        fragment: Fragment,
        needShowIdentityVerifyDialog: Boolean = true,
    ) {
        // Posting defers the work to a later main-looper pass, so callers on any thread can use it
        // and the switch runs after the current UI work finishes.
        mainHandler.post {
            showLoadingAndSwitch(fragment, needShowIdentityVerifyDialog)
        }
    }

    fun showLoadingAndSwitch(
        fragment: Fragment,
        needShowIdentityVerifyDialog: Boolean,
    ) {
        // A null host means the fragment is not attached, so no dialog or request is made.
        if (fragment.host == null) return
        val customLoadingDialog = CustomLoadingDialog()
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                customLoadingDialog.dismissLoading()
            }
        })
        customLoadingDialog.showInFragment(fragment)
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // The suspending call resumes on Dispatchers.Main, so the toasts and dialogs below run
            // on the UI thread.
            when (val data = identityModeRepository.updateIdentity("1")) {
                is ApiResult.Success -> {
                    refreshIdentityState()
                    fragment.showShortToast(fallbackMessage(data.value?.msg))
                }
                is ApiResult.Failure -> {
                    when (data.errorCode) {
                        10021 -> {
                            // With the flag false, code 10021 navigates straight away without
                            // asking the user.
                            if (needShowIdentityVerifyDialog) {
                                with(createHintDialog()) {
                                    setClickCallback {
                                        if (it is RightBtn) {
                                            IdentityModeFragment.navigateToFragment(fragment)
                                        }
                                    }
                                    build().tryShowFragment(fragment)
                                }
                            } else {
                                IdentityModeFragment.navigateToFragment(fragment)
                            }
                        }
                        else -> {
                            fragment.showShortToast(data.toString())
                        }
                    }
                }
                else -> {}
            }
            // Runs after any outcome of the request, including result types the when ignores.
            customLoadingDialog.dismissLoading()
        }
    }

    /**
     * Same result handling as showLoadingAndSwitch, but with no loading dialog, no host check and
     * the 10021 dialog always shown.
     */
    fun switchActivityToParentMode(
        activity: BaseActivity,
    ) {
        activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            when (val data = identityModeRepository.updateIdentity("1")) {
                is ApiResult.Success -> {
                    refreshIdentityState()
                    activity.showShortToast(fallbackMessage(data.value?.msg))
                }
                is ApiResult.Failure -> {
                    when (data.errorCode) {
                        10021 -> {
                            with(createHintDialog()) {
                                setClickCallback {
                                    if (it is RightBtn) {
                                        IdentityModeFragment.navigateFromActivity(activity)
                                    }
                                }
                                build().tryShow(activity)
                            }
                        }
                        else -> {
                            activity.showShortToast(data.toString())
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
