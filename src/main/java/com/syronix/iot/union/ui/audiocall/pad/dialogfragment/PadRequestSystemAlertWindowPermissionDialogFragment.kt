/*
 * Asks the user to grant the draw-over-other-apps permission in a bottom sheet that is tied to one
 * call session. The factory stores the session and four texts in the arguments. onCreate reads the
 * session and blocks back and outside-tap cancellation. onViewCreated fills the title, message and
 * both buttons, and dismisses the dialog when the call info ends or changes session. Confirm opens
 * the system overlay-permission screen for this package. The onResume check closes the dialog once
 * the permission is present, which covers the return from that screen.
 */
package com.syronix.iot.union.ui.audiocall.pad.dialogfragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.audiocall.pad.PadFloatingWindowHelper
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject

/**
 * 显示在其他应用上层权限弹框
 */
open class PadRequestSystemAlertWindowPermissionDialogFragment : BaseDialogFragment() {

    private val viewModel by inject<PadVideoCallViewModel>()

    /**
     * Compared with the call info's session in the observer, so a different session closes the
     * dialog.
     */
    private var session : String? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView

    companion object PadSystemAlertWindowFactory {
        fun create(session: String?, title: String, content : String, cancelText: String, confirmText: String): PadRequestSystemAlertWindowPermissionDialogFragment {
            val bundle = Bundle().apply {
                putString("session", session)
                putString("title", title)
                putString("content", content)
                putString("cancel_text", cancelText)
                putString("confirm_text", confirmText)
            }
            return PadRequestSystemAlertWindowPermissionDialogFragment().apply { arguments = bundle }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = arguments?.getString("session")
        // With setCanceledOnTouchOutside(false), only the cancel button, the call-info observer or
        // the onResume check can close the dialog.
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * This runs on every resume, including the first one, so a dialog shown while the permission
     * is already granted closes right away.
     */
    override fun onResume() {
        super.onResume()
        //已获得悬浮窗权限时关闭弹框
        if (PadFloatingWindowHelper.hasOverlayPermission(requireActivity())) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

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

        tvTitle.text = arguments?.getString("title")
        tvContent.text = arguments?.getString("content")
        tvCancel.text = arguments?.getString("cancel_text")
        tvConfirm.text = arguments?.getString("confirm_text")
        // Cancel only closes this dialog and leaves the call info as it is.
        tvCancel.setOnClickListener(ThrottledClickListener { dismissAllowingStateLoss() })
        // Confirm keeps the dialog open, so the onResume check can close it after the user comes
        // back from settings.
        tvConfirm.setOnClickListener(ThrottledClickListener { openOverlaySettings() })
    }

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

    private fun openOverlaySettings() {
        // Below API 23 there is no overlay-permission screen to open, so confirm does nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                // The package URI makes the settings screen open on this app's own entry instead
                // of the general list.
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                startActivity(intent)
            } catch (e : Exception) {
                Logger2.i("RequestSystemAlertWindowPermissionDialogFragment", "go2ManageOverlayPermissionPage", e)
            }
        }
    }
}
