/*
 * Asks the user to allow drawing over other apps during an audio call, and opens the system
 * overlay settings page for this app. It repeats the layout, arguments and non-cancelable
 * behaviour of the runtime-permission dialog but extends BaseDialogFragment directly. Instead of a
 * permission list, onResume checks FloatingWindowHelper.canDrawOverlays. Like the accept-call
 * variant, it reads a session from its arguments and closes itself when the view model's call info
 * is missing or belongs to another session. Cancel only dismisses, and confirm only opens
 * settings.
 */
package com.syronix.iot.union.ui.audiocall.dialogfragment

import android.annotation.SuppressLint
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
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject

open class RequestSystemAlertWindowPermissionDialogFragment : BaseDialogFragment() {

    private val viewModel: AudioCallViewModel by inject()

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvCancel: TextView
    lateinit var tvConfirm: TextView

    /**
     * Read from arguments in onCreate and compared in dismissIfSessionChanged; a null value
     * matches only call info whose session is also null.
     */
    private var session: String? = null

    companion object {

        fun newInstance(
            session: String?,
            title: String,
            content: String,
            cancelText: String,
            confirmText: String
        ): RequestSystemAlertWindowPermissionDialogFragment {
            val args = Bundle().apply {
                putString("session", session)
                putString("title", title)
                putString("content", content)
                putString("cancel_text", cancelText)
                putString("confirm_text", confirmText)
            }
            return RequestSystemAlertWindowPermissionDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Settings.ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so on older versions
     * confirm does nothing. The package: URI targets this app's entry, and exceptions from
     * starting the activity are swallowed, leaving the dialog open.
     */
    private fun goToSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                startActivity(intent)
            } catch (e: Exception) {
                // 无法打开悬浮窗权限设置页时忽略
            }
        }
    }

    override fun getViewLayoutId() = R.layout.dialog_fragment_base_confirm

    override fun getGravity() = Gravity.BOTTOM

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = arguments?.getString("session")

        isCancelable = false // 设置为不可取消
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 点击dialog以外的区域不取消dialog
        val dialog = super.onCreateDialog(savedInstanceState)
            .apply {
                setCanceledOnTouchOutside(false)
            }
        return dialog
    }

    /**
     * Called again when the user returns from the overlay settings page, so granting the
     * permission there closes the dialog without another tap.
     */
    override fun onResume() {
        super.onResume()

        // 如果获取权限成功，立马关闭“获取权限对话框”
        if (FloatingWindowHelper.canDrawOverlays(requireActivity())) {
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against viewLifecycleOwner, so call updates are handled only while the
        // dialog's view exists.
        viewModel.callInfoLiveData.observe(viewLifecycleOwner) {
            dismissIfSessionChanged(it)
        }

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        tvTitle.text = arguments?.getString("title")
        tvContent.text = arguments?.getString("content")
        tvCancel.text = arguments?.getString("cancel_text")
        tvConfirm.text = arguments?.getString("confirm_text")

        // Unlike the runtime-permission dialog, cancel runs no extra action here; it only
        // dismisses.
        tvCancel.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
        })

        tvConfirm.setOnClickListener(ThrottledClickListener {
            goToSettings()
        })
    }

    private fun dismissIfSessionChanged(callInfo: AudioCallViewModel.CallInfo?) {
        if (callInfo == null || callInfo.session != session) {
            dismissAllowingStateLoss()
        }
    }
}
