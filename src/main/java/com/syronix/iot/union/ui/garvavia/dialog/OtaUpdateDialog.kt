/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title, hint, body text,
 * an image URL and a link URL taken from the fragment arguments that newInstance sets.
 * onViewCreated reads those arguments, fills the views and loads the image with Glide. It also
 * wires a close icon and a detail link; the link reports an action, opens the URL and then closes
 * the dialog.
 */
package com.syronix.iot.union.ui.garvavia.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.router2.RouterHelper
import com.bumptech.glide.Glide
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class OtaUpdateDialog : ActionDialogFragment() {
    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getViewLayoutId() = R.layout.dialog_ota_update


    override fun getGravity() = Gravity.BOTTOM

    override fun isCanceledOnTouchOutside(): Boolean = true


    /**
     * Each argument is read with a null-safe call. A dialog created without arguments therefore
     * gets null values, and the TextViews show those as empty text rather than crashing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val hint = arguments?.getString("hint")
        val content = arguments?.getString("content")
        val url = arguments?.getString("url")
        val icon = arguments?.getString("icon")

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvHint = view.findViewById<TextView>(R.id.tv_hint)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val ivTop = view.findViewById<ImageView>(R.id.iv_top)
        tvTitle.text = title
        tvHint.text = hint
        tvContent.text = content
        // The Glide chain starts only when the fragment still has a context. When it has none, the
        // chain stops at null and no image request is made.
        context?.let { Glide.with(it) }?.load(icon)?.into(ivTop)
        val tvLookDetail = view.findViewById<TextView>(R.id.tv_look_detail)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The click passes a JoinNowAction to clickAction if one is set, then gives the URL to
        // RouterHelper with the current activity, and dismisses last. The URL may be null if the
        // argument was missing.
        tvLookDetail.setOnClickListener {

            clickAction?.invoke(NpsUserInputDialog.JoinNowAction())
            RouterHelper.handleUrl(activity, url)
            dismiss()
        }

    }

    companion object {
        /**
         * The keys written here must match the strings read in onViewCreated. Kept as fragment
         * arguments, the values are still there when the framework recreates the dialog.
         */
        fun newInstance(title: String, hint: String, content: String, url: String, icon: String): OtaUpdateDialog {
            val bundle = Bundle().apply {
                putString("title", title)
                putString("hint", hint)
                putString("content", content)
                putString("url", url)
                putString("icon", icon)
            }
            val dialog = OtaUpdateDialog()
            dialog.arguments = bundle
            return dialog
        }
    }


}
