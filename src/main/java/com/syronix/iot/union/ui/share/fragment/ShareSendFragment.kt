/*
 * Shows a screen where the user enters a phone number and sends a share of the child given in the
 * navigation args. Each edit in the phone field goes to ShareSendViewModel, and its LiveData then
 * set the phone text, the clear button's visibility, the role name and whether the send button is
 * enabled. Tapping the role opens a relationship picker. Its choice comes back through the shared
 * SelectRelationshipSharedViewModel. Send outcomes arrive as one-shot success or failure values,
 * which are cleared in the view model before they are shown, so each is handled once.
 */
package com.syronix.iot.union.ui.share.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import com.syronix.iot.union.ui.share.viewmodel.ShareSendViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 分享授权-输入手机号、发送分享
 */

class ShareSendFragment : BaseFragment() {

    private val args: ShareSendFragmentArgs by navArgs()

    /**
     * The view model is created with args.child as its parameter, so the navigation args must be
     * readable the first time viewModel is touched, which happens in onViewCreated.
     */
    private val viewModel: ShareSendViewModel by viewModel { parametersOf(args.child) }

    private val sharedViewModel: SelectRelationshipSharedViewModel by sharedViewModel()

    override fun getViewLayoutId(): Int = R.layout.fragment_share_send

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    private lateinit var ivChildAvatar: ImageView
    private lateinit var tvChildName: TextView

    private lateinit var etPhone: EditText
    private lateinit var ivClearPhone: ImageView

    private lateinit var tvRoleName: TextView

    private lateinit var tvShareHintTitle: TextView
    private lateinit var tvConfirmSendShare: TextView

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the lateinit views are bound below. This works because
        // LiveData only delivers once viewLifecycleOwner is at least STARTED, which happens after
        // onViewCreated returns and every findViewById has run.
        viewModel.phoneLive.observe(viewLifecycleOwner) { setPhoneText(it) }
        viewModel.enableClearPhoneLive.observe(viewLifecycleOwner) { updateClearPhoneVisibility(it) }
        viewModel.roleNameLive.observe(viewLifecycleOwner) { updateRoleName(it) }
        viewModel.enableSendShareLive.observe(viewLifecycleOwner) { updateConfirmEnabled(it) }

        viewModel.successToastLive.observe(viewLifecycleOwner) { handleSendResult(it) }
        viewModel.errorToastLive.observe(viewLifecycleOwner) { showSendError(it) }

        sharedViewModel.selection.observe(viewLifecycleOwner) { handlePairResult(it) }

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        ivChildAvatar = view.findViewById(R.id.iv_child_avatar)
        tvChildName = view.findViewById(R.id.tv_child_name)

        etPhone = view.findViewById(R.id.et_phone)
        ivClearPhone = view.findViewById(R.id.iv_clear_phone)

        tvRoleName = view.findViewById(R.id.tv_role_name)

        tvShareHintTitle = view.findViewById(R.id.tv_share_hint_title)
        tvConfirmSendShare = view.findViewById(R.id.tv_confirm_send_share)

        tvTitle.text = "分享授权"

        loadAvatar(args.child.photo)

        tvChildName.text = args.child.name
        // A null child name leaves the hint without a name rather than printing "null".
        tvShareHintTitle.text = "被授权用户将获得${args.child.name ?: ""}的:"

        KeyboardUtils.requestFocusAndShowKeyboardDelayed(etPhone)

        ivBack.setOnClickListener(ThrottledClickListener {
            KeyboardUtils.hideKeyboardFromView(it)
            navigateBack()
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Every keystroke is pushed to the view model. The echo that comes back through
                // phoneLive is filtered in setPhoneText.
                viewModel.setPhone(s?.toString())
            }
        })

        ivClearPhone.setOnClickListener(ThrottledClickListener {
            // The field is not cleared directly here. Any change to its text has to come back
            // through phoneLive.
            viewModel.resetSendState()
        })

        tvRoleName.setOnClickListener(ThrottledClickListener {
            KeyboardUtils.hideKeyboardFromView(it)
            // The last argument is 0, and handlePairResult only applies selections whose first
            // value is 0. The current role text is passed along with the child.
            navigateWithAnim(
                AppDirections.relationshipAction(
                    args.child,
                    tvRoleName.text.toString(),
                    0
                )
            )
        })

        tvConfirmSendShare.setOnClickListener(ThrottledClickListener {
            viewModel.sendShare()
        })
    }

    /**
     * The same default avatar is used while loading, on failure, and when url is null (fallback).
     * Without fallback, a null url would be handled by the error drawable path instead.
     */
    private fun loadAvatar(url: String?) {
        Glide.with(ivChildAvatar)
            .load(url)
            .placeholder(R.drawable.ic_pid_avatar_default_corners)
            .error(R.drawable.ic_pid_avatar_default_corners)
            .fallback(R.drawable.ic_pid_avatar_default_corners)
            .centerCrop()
            .transition(
                DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivChildAvatar)
    }

    private fun setPhoneText(phone: String?) {
        // setText fires afterTextChanged, which calls setPhone, which emits phoneLive again.
        // Skipping equal text breaks that loop and leaves the cursor where it is while typing.
        if (phone != etPhone.text.toString()) {
            etPhone.setText(phone)
        }
    }

    private fun updateClearPhoneVisibility(enable: Boolean) {
        ivClearPhone.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun updateRoleName(name: String?) {
        tvRoleName.text = name
    }

    private fun updateConfirmEnabled(enable: Boolean) {
        tvConfirmSendShare.isEnabled = enable
    }

    private fun handleSendResult(successToast: String?) {
        // A null value means nothing is pending. The value is cleared before navigating back so
        // that a re-attached observer does not replay the toast.
        successToast?.let {
            viewModel.clearSuccessToast()
            showShortToast(it)
            navigateBack()
        }
    }

    private fun showSendError(failure: ApiResult.Failure?) {
        failure?.let {
            viewModel.clearErrorToast()

            // For example, code 449 opens a bottom dialog showing errorMessage, or empty text if
            // it is null. Code 500 would go to showErrorToast2 instead.
            when (it.errorCode) {

                // These codes are explained in a dialog instead of a toast
                448, 449, 458 -> {
                    showConfirmDialog(
                        msg = it.errorMessage ?: "",
                        positiveButton = "知道了"
                    )
                }

                else -> {
                    showErrorToast2(it)
                }
            }
        }
    }

    private fun handlePairResult(pair: Pair<Int, String>?) {
        pair?.let {
            // A pair such as (0, "X") sets the role name to X and clears the shared selection. A
            // pair with any other first value is ignored and left in the shared view model.
            if (it.first == 0) {
                viewModel.setRoleName(it.second)
                sharedViewModel.clearSelection()
            }
        }
    }

    private fun showConfirmDialog(
        msg: String,
        positiveButton: String
    ) {
        // The dialog sits at the bottom with a single middle button, and it can't be dismissed by
        // tapping outside it.
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setContentText(msg)
            .setMiddleText(positiveButton)
            .setOutsideCancelable(false)
            .build()
            .tryShowFragment(this)
    }
}
