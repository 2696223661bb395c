/*
 * Shows a device-offline message in a dialog pinned to the bottom of the screen and reports which
 * control the user tapped. A Builder collects plain or spannable text and a click callback, and
 * build() hands itself to the secondary constructor, which copies these into the fragment's fields
 * and the inherited clickAction and dismissAction. Once the view exists, onViewCreated makes the
 * message text send ContentBtn and the close icon send CloseBtn to clickAction before dismissing,
 * then fills in the text.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog.action.CloseBtn
import app.dialog.action.ContentBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Function: 设备下线弹窗
 */
class DeviceOfflineDialogFragment : ActionDialogFragment {

    private var content: String? = null
    private var spannableContent: SpannableString? = null

    constructor() : super()

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the requested width fills the parent.
     */
    override fun getWidth(): Int {
        return -1
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_device_offline
    }

    /**
     * The callback runs before the dismissal starts; dismissAllowingStateLoss avoids the exception
     * that plain dismiss throws once the host state has been saved.
     */
    private fun onContentClick(view: View) {
        clickAction?.invoke(ContentBtn())
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View) {
        clickAction?.invoke(CloseBtn())
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.setOnClickListener {
            onContentClick(it)
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        // If both texts are set, the spannable one wins. If neither is set, the layout's own text
        // is left in place.
        if (spannableContent != null) {
            tvContent.text = spannableContent
        } else if (content != null) {
            tvContent.text = content
        }
    }

    constructor(builder: Builder) : this() {
        content = builder.content
        spannableContent = builder.spannableContent
        clickAction = builder.action
        dismissAction = builder.onDismiss
    }

    /**
     * The property setters are private, so values can be set only through the chained set methods
     * before build().
     */
    class Builder {
        internal var content: String? = null
            private set
        internal var spannableContent: SpannableString? = null
            private set
        internal var onDismiss: (() -> Unit)? = null
            private set
        internal var action: ((IDialogBtn) -> Unit)? = null
            private set

        fun setAction(action: (IDialogBtn) -> Unit): Builder {
            this.action = action
            return this
        }

        fun build(): DeviceOfflineDialogFragment {
            return DeviceOfflineDialogFragment(this)
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setSpannableContent(content: SpannableString): Builder {
            this.spannableContent = content
            return this
        }
    }
}
