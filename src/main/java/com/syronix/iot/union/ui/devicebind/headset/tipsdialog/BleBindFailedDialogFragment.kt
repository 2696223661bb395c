/*
 * Bottom-anchored, full-width dialog shown after a failed bind. Each of its three tappable views
 * reports its own action to clickAction and then closes the dialog. Tapping outside does not
 * dismiss it.
 */
package com.syronix.iot.union.ui.devicebind.headset.tipsdialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.dialog.action.LeftBtn
import app.dialog.action.QuestionBtn
import app.dialog.action.RightBtn

class BleBindFailedDialogFragment : ActionDialogFragment() {
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getViewLayoutId(): Int = R.layout.dialog_frament_bind_failed

    private fun onContentClicked(view: View) {
        clickAction?.invoke(QuestionBtn())
        // clickAction is null-safe and is called before dismiss, so with no listener set a tap
        // only closes the dialog.
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        clickAction?.invoke(LeftBtn())
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        clickAction?.invoke(RightBtn())
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views map to actions as follows: tv_content reports QuestionBtn, tv_cancel reports
        // LeftBtn, and tv_confirm reports RightBtn.
        view.findViewById<TextView>(R.id.tv_content).setOnClickListener { this.onContentClicked(it) }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { this.onCancelClicked(it) }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { this.onConfirmClicked(it) }
    }
}
