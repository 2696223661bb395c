/*
 * Shows a bottom, full-width dialog with one message and one button for a single call session.
 * newInstance puts the session, message and button text into the arguments, which are read back in
 * onCreate and onViewCreated. The dialog closes itself once the shared call info in
 * AudioCallViewModel is cleared or belongs to another session. Its button clears that info, so a
 * press closes the dialog through the same observer.
 */
package com.syronix.iot.union.ui.audiocall.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import app.ui.click2.ThrottledClickListener

import com.syronix.iot.union.zoomimagelib2.R

import org.koin.android.ext.android.inject

/**
 *
 * 被叫设备离线弹窗
 */
open class CalledPartyOfflineDialogFragment : BaseDialogFragment() {

    private lateinit var tvTitle: TextView

    private lateinit var tvContent: TextView

    private lateinit var tvCancel: TextView

    private lateinit var tvConfirm: TextView

    private val viewModel by inject<AudioCallViewModel>()

    /**
     * Read from the arguments in onCreate and compared with the session in the call info.
     */
    private var session: String? = null

    companion object {
        fun newInstance(session: String, content: String, confirmText: String): CalledPartyOfflineDialogFragment {
            val bundle = Bundle()
            bundle.putString("session", session)
            bundle.putString("content", content)
            bundle.putString("confirm_text", confirmText)
            val fragment = CalledPartyOfflineDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = arguments?.getString("session")
        // Neither back press nor an outside touch closes it; only a change in call info does.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers its current value when the view starts. So if the call info is already
        // cleared or replaced, the dialog closes at once. dismissAllowingStateLoss avoids a
        // failure if state was already saved.
        viewModel.getCallInfoLiveData().observe(
            viewLifecycleOwner,
            Observer {
                if (it == null || it.session != session) {
                    dismissAllowingStateLoss()
                }
            }
        )

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        // The shared confirm layout is cut down to the message and one button.
        tvTitle.visibility = View.GONE
        tvContent.text = arguments?.getString("content")
        tvCancel.visibility = View.GONE
        tvConfirm.text = arguments?.getString("confirm_text")

        tvConfirm.setOnClickListener(ThrottledClickListener {
            // Setting null also passes null to every other observer of the call info.
            viewModel.getCallInfoLiveData().value = null
        })
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_base_confirm
    }
}
