/*
 * Bottom dialog that shows a phone number and an optional extra line. create stores both strings
 * in the arguments Bundle, onCreate reads them back into phone and bottomTips, and onViewCreated
 * writes them into the layout. Keeping them in the arguments lets the values come back if the
 * fragment is recreated. The single tv_known view reports KnowBtn and then closes the dialog.
 */
package com.syronix.iot.union.ui.devicebind.headset.tipsdialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.dialog.action.KnowBtn

class UserIdDismatchDialogFragment : ActionDialogFragment() {
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getViewLayoutId(): Int = R.layout.dialog_fragment_user_id_dismatch

    private fun onKnownClicked(view: View?) {
        clickAction?.invoke(KnowBtn())
        dismiss()
    }

    var phone: String? = ""
    var bottomTips: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the safe call makes both fields null rather than "".
        phone = arguments?.getString(EXTRA_PHONE, "")
        bottomTips = arguments?.getString(EXTRA_PHONE_END_LINE, "")
        // This blocks dismissal by the back button, on top of isCanceledOnTouchOutside returning
        // false.
        isCancelable = false
    }

    companion object {
        /**
         * bottomTips defaults to "", which onViewCreated treats as absent and so leaves the
         * layout's own third line.
         */
        fun create(phone: String, bottomTips: String = ""): UserIdDismatchDialogFragment {
            return UserIdDismatchDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PHONE, phone)
                    putString(EXTRA_PHONE_END_LINE, bottomTips)
                }
            }
        }

        private const val EXTRA_PHONE = "arg_phone"

        private const val EXTRA_PHONE_END_LINE = "arg_bottom_tips"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_known).setOnClickListener {
            onKnownClicked(it)
        }
        // phone is set unconditionally, so a null value shows as empty text.
        view.findViewById<TextView>(R.id.tv_content_phone).text = phone
        // Only a non-empty tip replaces tv_content_line3; otherwise the text defined in the layout
        // stays.
        if (!bottomTips.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_content_line3).text = bottomTips
        }
    }
}
