/*
 * Lets the user type a message for the watch identified by the navigation arguments' child and
 * device ids, and sends it through FindWatchViewModel. onViewCreated binds the views, subscribes
 * to messageLiveData, attaches listeners, then focuses the editor. A save tap checks the input,
 * shows the loading overlay and calls sendMessage. The reply comes back through messageLiveData,
 * which hides the overlay and then either leaves the screen or reports a failure. A text watcher
 * keeps the character counter and the save button's enabled state in step with the trimmed input.
 */
package com.syronix.iot.union.ui.watchmanager.find

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.time.KeyboardUtils
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeaveMessageFragment : BaseFragment() {

    /**
     * The navArgs delegate reads the argument bundle on first access, so a missing childId or
     * deviceId only throws when the save click uses args.
     */
    private val args: LeaveMessageFragmentArgs by navArgs()

    private lateinit var mClLoading: ShadowConstraintLayout
    private lateinit var mIvLoading: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mTvMaxLength: TextView
    private lateinit var saveView: TextView
    private lateinit var mEtLeaveMessage: EditText
    private lateinit var mBack: ImageView
    private lateinit var mRoot: ConstraintLayout

    private val viewModel: FindWatchViewModel by viewModel()
    /**
     * This starts empty and is filled from R.string.max_length in initView, so the text watcher
     * relies on initView having run first.
     */
    private var maxLengthFormat = ""

    /**
     * The animation is loaded on the first showLoading call and is reused for every later send.
     */
    private val loadingAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_leave_message
    }

    /**
     * This must run before observeViewModel and initEvent, because both use these lateinit views.
     */
    private fun initView(view: View) {
        mClLoading = view.findViewById(R.id.cl_loading)
        mIvLoading = view.findViewById(R.id.iv_loading)
        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        mEtLeaveMessage = view.findViewById(R.id.et_leave_message)
        mTvMaxLength = view.findViewById(R.id.tv_max_length)
        saveView = view.findViewById(R.id.tv_save)
        mRoot = view.findViewById(R.id.root)

        mTitle.text = getString(R.string.finder_message)
        maxLengthFormat = getString(R.string.max_length)
        mTvMaxLength.text = String.format(maxLengthFormat, 0)
    }

    /**
     * Closes the soft keyboard tied to the message field as the fragment goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideKeyboardFromView(mEtLeaveMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        initEvent()
        // Runs last, after the listeners exist, so the counter is already live when typing starts.
        KeyboardUtils.requestFocusAndShowKeyboardDelayed(mEtLeaveMessage)
    }

    private fun initEvent() {
        mBack.setOnClickListener(ThrottledClickListener {
            KeyboardUtils.hideKeyboardFromView(mEtLeaveMessage)
            findNavController().navigateUp()
        })

        // A tap on blank space in the root layout only dismisses the keyboard.
        mRoot.setOnClickListener(ThrottledClickListener {
            KeyboardUtils.hideKeyboardFromView(mEtLeaveMessage)
        })

        saveView.setOnClickListener(ThrottledClickListener {
            val message = mEtLeaveMessage.text.toString()
            // The empty check runs before the connectivity check. Each failure shows a toast and
            // returns before showLoading, so the overlay only appears when a request is actually
            // sent.
            if (TextUtils.isEmpty(message)) {
                showShortToast(R.string.input_message)
                return@ThrottledClickListener
            }
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@ThrottledClickListener
            }
            EventTracker.trackEvent("")
            showLoading()
            // The result arrives later through messageLiveData and is handled in
            // onLeaveMessageResult.
            viewModel.sendMessage(args.childId, args.deviceId, message)
        })

        mEtLeaveMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The count uses the trimmed text. For "  hi " the counter shows 2 and save is
            // enabled. Text made only of spaces gives 0, and anything over 100 characters also
            // disables save.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //更新数量
                val length = mEtLeaveMessage.text.toString().trim().length
                mTvMaxLength.setText(String.format(maxLengthFormat, length))
                saveView.isEnabled = length in 1..100
            }
        })
    }

    private fun observeViewModel() {
        // Because it is bound to viewLifecycleOwner, the observer is removed when the view is
        // destroyed.
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            onLeaveMessageResult(it)
        })
    }

    /**
     * The overlay is hidden on both outcomes. On failure the fragment stays open with the typed
     * text, so the user can tap save again.
     */
    private fun onLeaveMessageResult(success: Boolean?) {
        hideLoading()
        if (success!!) {
            findNavController().navigateUp()
            showShortToast(R.string.leave_message_success)
        } else {
            showShortToast(R.string.leave_message_fail)
        }
    }

    private fun hideLoading() {
        mClLoading.hide()
        mIvLoading.clearAnimation()
    }

    private fun showLoading() {
        mClLoading.show()
        loadingAnimation?.let { mIvLoading.startAnimation(it) }
    }
}
