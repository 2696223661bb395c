/*
 * A full-width confirmation dialog anchored to the bottom of the screen. Its title and content
 * travel in the fragment arguments and are bound to text views once the view exists. Callers
 * assign confirmListener or cancelListener before the user taps. Either button first dismisses the
 * dialog and then forwards the click to its listener.
 */
package com.syronix.iot.union.ui.wrongbook.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

open class BaseConfirmDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * The texts are stored in the arguments Bundle, so the fragment can restore them after
         * recreation. Content defaults to null, and a null content leaves the content view empty.
         */
        fun newInstance(title: String?, content: String? = null) =
            BaseConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                }
            }
    }

    /**
     * These four views are assigned in onViewCreated. Because they are lateinit, reading them
     * before then throws.
     */
    lateinit var tvTitle: TextView

    lateinit var tvContent: TextView

    lateinit var tvCancel: TextView

    lateinit var tvConfirm: TextView

    var confirmListener: View.OnClickListener? = null

    var cancelListener: View.OnClickListener? = null

    override fun getViewLayoutId() = R.layout.dialog_fragment_base_confirm

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getGravity() = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        tvTitle.text = arguments?.getString("title")
        tvContent.text = arguments?.getString("content")

        // The state-loss-allowing dismiss keeps a tap that lands after the host saved its state
        // from throwing. Each listener runs after dismissal and receives the tapped view.
        tvCancel.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
            cancelListener?.onClick(it)
        })
        tvConfirm.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
            confirmListener?.onClick(it)
        })
    }

}
