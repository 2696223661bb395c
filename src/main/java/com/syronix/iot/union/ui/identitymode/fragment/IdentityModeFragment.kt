/*
 * Collects a name and an ID card number, keeps the submit button's colours in step with the
 * trimmed input lengths, and passes the trimmed values to IdentityModeViewModel for checking.
 * onViewCreated looks up the views, then subscribes to the view model, then attaches listeners. A
 * passing result refreshes IdentityModeManager's state, navigates back and records an event. A
 * failing result posts false on the event bus. Pressing back first reports a failure for the
 * request code in the navigation arguments, then leaves. The companion object gives fragments and
 * activities the same navigation entry point.
 */
package com.syronix.iot.union.ui.identitymode.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.nav.directions.NavDirectionsHolder
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.analytics.EventTracker
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.mod.roundcorners.RoundRelativeLayout
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import com.syronix.iot.union.utils.TextWatcherUtils
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 家长模式
 */
class IdentityModeFragment : BaseFragment() {

    /**
     * These lateinit views are assigned only in initView, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIvBack: ImageView
    private lateinit var mEtName: EditText
    private lateinit var mEtIdCard: EditText
    private lateinit var mRlSubmit: RoundTextView
    /**
     * Read lazily from the fragment's arguments; requestCode falls back to 0 when the caller
     * passed none.
     */
    private val navArg by navArgs<IdentityModeFragmentArgs>()

    /**
     * Scoped to this fragment through Koin, while the two injected fields below are resolved from
     * Koin lazily on first use.
     */
    private val mViewModel: IdentityModeViewModel by viewModel()
    private val mGlobalViewModel: GlobalIdentityViewModel by inject()
    private val mPreference: IdentityModeManager by inject()
    /**
     * Minimum trimmed ID length shared by the ID watcher and updateSubmitStyle; for example, 17
     * characters keeps the button grey.
     */
    private var mMinIdCardLength = 18

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_parent_mode
    }

    private fun initView(view: View) {
        mIvBack = view.findViewById(R.id.iv_back)
        view.findViewById<TextView>(R.id.tv_title)
        view.findViewById<RelativeLayout>(R.id.rl_title)
        view.findViewById<TextView>(R.id.tv_tips)
        mEtName = view.findViewById(R.id.et_name)
        view.findViewById<RoundRelativeLayout>(R.id.rl_name)
        mEtIdCard = view.findViewById(R.id.et_id_card)
        view.findViewById<RoundRelativeLayout>(R.id.rl_id_card)
        mRlSubmit = view.findViewById(R.id.rl_submit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first because the observer and listener code reads the lateinit view
        // fields.
        initView(view)
        observeViewModel()
        bindListeners()
    }

    private fun bindListeners() {
        mIvBack.setOnClickListener { onBackClick(it) }
        mEtName.apply {
            // The count the watcher reports is used as the name length, while the ID length is
            // re-read and trimmed from the other field, so each callback restyles the button with
            // current values.
            TextWatcherUtils.addInputWatcher(this@IdentityModeFragment, this, 100, "",
                object :
                    TextWatcherUtils.EditNumListenner {
                    override fun editNum(num: Int) {
                        updateSubmitStyle(mEtIdCard.text.toString().trim().length, num)
                    }
                })
        }
        mEtIdCard.apply {
            TextWatcherUtils.addIdCardWatcher(this@IdentityModeFragment, this, mMinIdCardLength, "请输入正确身份证信息",
                object :
                    TextWatcherUtils.EditNumListenner {
                    override fun editNum(num: Int) {
                        updateSubmitStyle(num, mEtName.text.toString().trim().length)
                    }
                })
        }
        mRlSubmit.setOnClickListener { onSubmitClick(it) }
    }

    private fun observeViewModel() {

        // A true result refreshes the stored identity state before navigating back, so the
        // previous screen sees the new state.
        mViewModel.observePass().observe(viewLifecycleOwner) { logged ->
            if (logged) {
                mPreference.refreshIdentityState()
                navigateBack()
                EventTracker.trackEvent("F9A_005")
            } else {
                // A false result does not navigate; it only broadcasts false on this bus key to
                // any subscribers.
                LiveEventBus.get<Boolean>("machine_answer_result")
                    .post(false)
            }
        }
        // The toast state is cleared after a toast is shown. LiveData re-delivers its
        // last value to a new observer, so an uncleared message would show again when the view is
        // recreated.
        mViewModel.observeRequestToast().observe(viewLifecycleOwner) { status ->
            if (status != null) {
                showErrorToast2(status)
                mViewModel.clearRequestToast()
            }
        }
    }

    private fun onBackClick(view: View) {
        // The failure is posted before navigating back so that it is sent while this fragment is
        // still active.
        mGlobalViewModel.postActionFailure(navArg.requestCode)
        navigateBack()
    }

    private fun onSubmitClick(view: View) {
        // Lengths are checked again on click instead of relying on the button colour, and the same
        // method both restyles the button and decides whether to submit.
        val idLength = mEtIdCard.text.toString().trim().length
        val nameLength = mEtName.text.toString().trim().length
        if (updateSubmitStyle(idLength, nameLength)) {
            // The ID number is passed first and the name second, both trimmed.
            mViewModel.checkModeInfo(
                mEtIdCard.text.toString().trim(), mEtName.text.toString().trim()
            )
        } else {
            // The name hint takes precedence: if both fields are empty, only the name hint is
            // shown.
            if (mEtName.text.toString().trim().isEmpty()) {
                showShortToast(getString(R.string.app_identity_name_tips))
            } else {
                showShortToast(getString(R.string.app_identity_idcard_tips))
            }
        }
    }

    /**
     * Returns true only when the ID length is at least mMinIdCardLength and the name is non-empty.
     * For example, (18, 0) returns false and applies the grey style; (18, 3) returns true and
     * applies the theme colour with white text.
     */
    private fun updateSubmitStyle(idLength: Int, nameLength: Int): Boolean {
        return if (idLength >= mMinIdCardLength && nameLength > 0) {
            mRlSubmit.setBackgroundColor(
                ContextCompat.getColor(
                    mRlSubmit.context,
                    R.color.border_color_theme_ff5528
                )
            )
            mRlSubmit.setTextColor(
                ContextCompat.getColor(
                    mRlSubmit.context,
                    R.color.white
                )
            )
            true
        } else {
            mRlSubmit.setBackgroundColor(
                ContextCompat.getColor(
                    mRlSubmit.context,
                    R.color.background_color_f4f4f4
                )
            )
            mRlSubmit.setTextColor(
                ContextCompat.getColor(
                    mRlSubmit.context,
                    R.color.text_color_cbcbcb
                )
            )
            false
        }
    }

    companion object {

        class ModeState {
            var count: Int? = null
                // Writes are ignored; the value is never changed.
                set(value) {}
            var loading: Boolean = false
            var canRetry: Boolean = false
            var agreed: Boolean = false
            var userId: Long? = null
            var verified: Boolean = false
            var token: String? = null
            var childId: Long = 0
            var timestamp: Long = 0
        }

        var sharedState: ModeState? = null

        /**
         * Both entry points use the same direction; the activity variant also needs the nav host
         * container id.
         */
        fun navigateToFragment(fragment: Fragment) {
            fragment.navigateWithAnim(NavDirectionsHolder.identityModeSetting())
        }

        fun navigateFromActivity(activity: BaseActivity) {
            activity.navigateWithAnim(R.id.nav_host_fragment, NavDirectionsHolder.identityModeSetting())
        }
    }
}
