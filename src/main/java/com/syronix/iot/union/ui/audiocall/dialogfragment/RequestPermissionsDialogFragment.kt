/*
 * Shows a bottom-anchored confirm dialog that asks the user to grant runtime permissions and can
 * send them to this app's system details page to do so. newInstance packs the texts and permission
 * names into arguments; onCreate reads the permissions back, and onViewCreated binds and fills the
 * four TextViews. Back presses and outside taps cannot close it, so here it closes through the
 * cancel button or in onResume, once PermissionChecker reports the permissions granted, for
 * example after the user returns from settings.
 */
package com.syronix.iot.union.ui.audiocall.dialogfragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.permission.PermissionChecker

/**
 * 获取权限对话框
 */
@Suppress("MemberVisibilityCanBePrivate")
open class RequestPermissionsDialogFragment : BaseDialogFragment() {

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvCancel: TextView
    lateinit var tvConfirm: TextView
    /**
     * Read from arguments in onCreate, falling back to an empty array, and checked again on every
     * onResume.
     */
    lateinit var permissions: Array<out String>

    // 可以点击‘取消’按钮后的额外操作
    var cancelAction: (() -> Unit)? = null

    companion object {
        fun newInstance(
            title: String,
            content: String,
            cancelText: String,
            confirmText: String,
            vararg permissions: String
        ): RequestPermissionsDialogFragment {
            val args = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("cancel_text", cancelText)
                putString("confirm_text", confirmText)
                putStringArray("permissions", permissions)
            }
            return RequestPermissionsDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Opens this app's entry in system settings through a package: URI built from the activity's
     * package name. Any exception from building or starting the intent is swallowed, and the
     * dialog stays open with nothing else shown.
     */
    private fun goToSettings() {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            // 无法打开应用设置页时忽略
        }
    }

    override fun getViewLayoutId() = R.layout.dialog_fragment_base_confirm

    override fun getGravity() = Gravity.BOTTOM

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false // 设置为不可取消

        permissions = arguments?.getStringArray("permissions") ?: arrayOf()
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
     * Runs again when the user comes back from the settings screen, so granting the permissions
     * there closes the dialog without another tap.
     */
    override fun onResume() {
        super.onResume()

        // 如果获取权限成功，立马关闭“获取权限对话框”
        if (PermissionChecker.hasPermissions(requireContext(), *permissions)) {
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        tvTitle.text = arguments?.getString("title")
        tvContent.text = arguments?.getString("content")
        tvCancel.text = arguments?.getString("cancel_text")
        tvConfirm.text = arguments?.getString("confirm_text")

        // cancelAction runs only while the fragment is still added, but the dialog is dismissed
        // either way.
        tvCancel.setOnClickListener(ThrottledClickListener {
            if (isAdded) {
                this.cancelAction?.invoke()
            }
            dismissAllowingStateLoss()
        })

        // Confirm does not dismiss the dialog; it stays open until onResume sees the permissions
        // granted or the user cancels.
        tvConfirm.setOnClickListener(ThrottledClickListener {
            goToSettings()
        })
    }
}
