/*
 * Abstract fragment for a six-box PIN pad screen. The ten key views and the delete key feed
 * characters into a view model that holds the typed password. The view model's password and
 * refreshing LiveData then drive the screen: the filled checkboxes, the error text and a loading
 * overlay with an animation. Back navigation, from the on-screen arrow or the system, is ignored
 * while a refresh is running.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.pad.viewmodel.InputOrConfirmPasswordViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class InputOrConfirmPasswordFragment : BaseFragment() {

    override fun getViewLayoutId(): Int = R.layout.fragment_input_or_confirm_password

    /**
     * Koin creates the view model for this fragment with 6 as its parameter, and cbPasswordList
     * below holds six boxes.
     */
    val viewModel: InputOrConfirmPasswordViewModel by viewModel { parametersOf(6) }

    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvCheckPasswordError: TextView
    lateinit var tvInputPasswordHint: TextView
    lateinit var cbPasswordList: List<CheckBox>
    lateinit var tvPasswordKeyList: List<TextView>
    lateinit var ivPasswordKeyDelete: ImageView
    lateinit var tvForgetPassword: TextView
    lateinit var clLoading: ConstraintLayout
    lateinit var ivLoading: ImageView
    lateinit var tvLoading: TextView

    private var loadingAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // System back goes through the back button so its loading check applies
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is registered in onCreate, before onViewCreated assigns ivBack,
                    // so a back press in that gap would otherwise throw on the uninitialized
                    // property.
                    if (this@InputOrConfirmPasswordFragment::ivBack.isInitialized) {
                        ivBack.performClick()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed. They are registered before the views are looked up, which works because
        // LiveData only delivers once the owner is started, after this method returns.
        viewModel.passwordLiveData.observe(viewLifecycleOwner, ::onPasswordChanged)
        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner, ::onLoadingChanged)

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        tvCheckPasswordError = view.findViewById(R.id.tv_check_password_error)
        tvInputPasswordHint = view.findViewById(R.id.tv_input_password_hint)
        // Order matters: the box at index i shows whether the password has more than i characters.
        cbPasswordList = mutableListOf<CheckBox>().also {
            it.add(view.findViewById(R.id.cb_password_0))
            it.add(view.findViewById(R.id.cb_password_1))
            it.add(view.findViewById(R.id.cb_password_2))
            it.add(view.findViewById(R.id.cb_password_3))
            it.add(view.findViewById(R.id.cb_password_4))
            it.add(view.findViewById(R.id.cb_password_5))
        }
        // The label each key displays is the exact text appended to the password.
        tvPasswordKeyList = mutableListOf<TextView>().also {
            it.add(view.findViewById(R.id.tv_input_password_key_0))
            it.add(view.findViewById(R.id.tv_input_password_key_1))
            it.add(view.findViewById(R.id.tv_input_password_key_2))
            it.add(view.findViewById(R.id.tv_input_password_key_3))
            it.add(view.findViewById(R.id.tv_input_password_key_4))
            it.add(view.findViewById(R.id.tv_input_password_key_5))
            it.add(view.findViewById(R.id.tv_input_password_key_6))
            it.add(view.findViewById(R.id.tv_input_password_key_7))
            it.add(view.findViewById(R.id.tv_input_password_key_8))
            it.add(view.findViewById(R.id.tv_input_password_key_9))
        }
        ivPasswordKeyDelete = view.findViewById(R.id.iv_input_password_key_delete)
        tvForgetPassword = view.findViewById(R.id.tv_forget_password)
        clLoading = view.findViewById(R.id.cl_loading)
        ivLoading = view.findViewById(R.id.iv_loading)
        tvLoading = view.findViewById(R.id.tv_loading)

        ivBack.setOnClickListener(ThrottledClickListener {
            // Navigation is blocked while a refresh is in progress.
            if (viewModel.isRefreshingLiveData.value == true) {
                return@ThrottledClickListener
            }
            navigateBack()
        })

        tvPasswordKeyList.forEach {
            it.setOnClickListener(::onPasswordKeyClicked)
        }
        ivPasswordKeyDelete.setOnClickListener(::onPasswordDeleteClicked)

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_buffering)
    }

    private fun onPasswordChanged(password: String) {
        // The error is hidden only once something has been typed, so an empty password leaves it
        // showing.
        if (password.isNotEmpty()) {
            tvCheckPasswordError.visibility = View.GONE
        }
        // For example, the password "123" checks boxes 0 to 2 and clears boxes 3 to 5.
        cbPasswordList.forEachIndexed { index, checkBox ->
            checkBox.isChecked = index < password.length
        }
    }

    private fun onLoadingChanged(isRefreshing: Boolean) {
        // The overlay's visibility and the animation are switched together, so the spinner runs
        // only while the overlay is shown.
        clLoading.visibility = if (isRefreshing) View.VISIBLE else View.GONE
        if (isRefreshing) {
            loadingAnimation?.let {
                ivLoading.startAnimation(it)
            }
        } else {
            ivLoading.clearAnimation()
        }
    }

    private fun onPasswordKeyClicked(view: View) {
        // Only the digit-key TextViews get this listener, which is why the cast holds.
        viewModel.appendPasswordChar((view as TextView).text.toString())
    }

    private fun onPasswordDeleteClicked(view: View) {
        // The view model removes the last character, and the new value comes back through
        // onPasswordChanged to uncheck a box.
        viewModel.deleteLastPasswordChar()
    }

}
