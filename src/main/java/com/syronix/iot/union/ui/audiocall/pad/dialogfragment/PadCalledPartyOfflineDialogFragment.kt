/*
 * Shows a bottom-anchored confirmation sheet saying the called party is offline. It can only be
 * closed through the call state. The companion factory puts the session, message and button text
 * into the fragment arguments. onCreate reads the session back and makes the dialog
 * non-cancelable. onViewCreated then fills the single-button layout and watches the injected view
 * model's call info. Tapping confirm clears that call info, and the dialog's own observer reacts
 * by dismissing it.
 */
package com.syronix.iot.union.ui.audiocall.pad.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject

/**
 * 被叫方离线提示弹框
 */
open class PadCalledPartyOfflineDialogFragment : BaseDialogFragment() {

    /**
     * The same call info is watched to close the dialog and cleared by the confirm button, so both
     * paths go through this one view model.
     */
    private val viewModel by inject<PadVideoCallViewModel>()

    /**
     * The session this dialog belongs to. If the call info moves from session "A" to "B", the
     * dialog closes. If this is null, it only matches call info whose session is also null.
     */
    private var session : String? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView

    companion object PadCalledPartyOfflineFactory {
        /**
         * Values travel in the arguments bundle, so they are restored if the fragment is
         * recreated. The keys must match the ones read in onCreate and onViewCreated.
         */
        fun create(session: String, content : String, confirmText : String): PadCalledPartyOfflineDialogFragment {
            val bundle = Bundle().apply {
                putString("session", session)
                putString("content", content)
                putString("confirm_text", confirmText)
            }
            return PadCalledPartyOfflineDialogFragment().apply { arguments = bundle }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = arguments?.getString("session")
        // Together with setCanceledOnTouchOutside below, back presses and outside taps cannot
        // close the dialog, leaving the observer as the only way out.
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // dismissAllowingStateLoss lets the update close the dialog even after state has been
        // saved.
        viewModel.mutableCallInfo.observe(viewLifecycleOwner) {
            //通话已结束或会话已变更时关闭弹框
            if (it == null || it.session != session) {
                dismissAllowingStateLoss()
            }
        }

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        // The shared confirm layout is reduced to a message and one button by hiding the title and
        // cancel views.
        tvTitle.visibility = View.GONE
        tvContent.text = arguments?.getString("content")
        tvCancel.visibility = View.GONE
        tvConfirm.text = arguments?.getString("confirm_text")
        // Setting the call info to null does not dismiss directly. The observer above sees null
        // and closes the dialog.
        tvConfirm.setOnClickListener(ThrottledClickListener { viewModel.mutableCallInfo.value = null })
    }

    /**
     * These layout values are handed to the base class: bottom gravity, full width and content
     * height.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_base_confirm
    }
}
