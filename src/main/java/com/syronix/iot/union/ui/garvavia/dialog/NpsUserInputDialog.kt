/*
 * Shows a bottom prompt whose title, content and link come from the arguments set by create. Join
 * Now first sends a JoinNowAction through clickAction, then hands the url to RouterHelper with the
 * host activity, then dismisses. The close icon only dismisses, and a touch outside the dialog
 * also closes it.
 */
package com.syronix.iot.union.ui.garvavia.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.router2.RouterHelper
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

class NpsUserInputDialog : ActionDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title")
        val content = arguments?.getString("content")
        val url = arguments?.getString("url")

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvTitle.text = title
        tvContent.text = content

        val tvJoinNow = view.findViewById<TextView>(R.id.tv_join_now)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        // The url is read once when the view is created and captured by the click lambda.
        tvJoinNow.setOnClickListener { onJoinClick(url, it) }
    }

    /**
     * True, so touching outside works like the close icon and sends no JoinNowAction.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onJoinClick(url: String?, view: View) {
        // clickAction is notified before routing and dismissing, so the host sees the join tap
        // even if the route does nothing.
        clickAction?.invoke(JoinNowAction())
        RouterHelper.handleUrl(activity, url)
        dismiss()
    }

    /**
     * A data-free marker passed to clickAction so the receiver can tell a join tap apart from
     * other dialog buttons.
     */
    class JoinNowAction : IDialogBtn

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
        return R.layout.dialog_nps_user_input
    }

    companion object Factory {
        /**
         * The parameters are non-null, yet onViewCreated reads them back as nullable bundle
         * strings.
         */
        fun create(title: String, content: String, url: String) = NpsUserInputDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("url", url)
            }
        }
    }
}
