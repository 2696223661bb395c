/*
 * An empty-data page that inflates a default or custom layout. When its view is created, it
 * applies optional text, a background, an image and a top margin. Each setting is applied only
 * when it differs from its zero or null default. If the page is not centered, the image and text
 * views are moved down by the configured margin, or by 170 when none is set.
 */
package com.syronix.iot.union.mod.page

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.loading.LoadSirUtil
import com.syronix.iot.union.mod.page.loadsir.callback.Callback

class EmptyCallback : Callback {
    private var mResource = 0
    private var isReload = false
    private var mDrawableId = 0
    private var mColorId = 0
    private var mStringTxt: String? = null
    private var mStringId = 0
    private var isCenter = true
    private var margenTop = 0f
    private var textView: TextView? = null

    constructor() : super()

    constructor(isCenter: Boolean) {
        this.isCenter = isCenter
    }

    constructor(isCenter: Boolean, marginTop: Float) {
        this.isCenter = isCenter
        this.margenTop = marginTop
    }

    override fun onCreateView(): Int {
        return if (mResource == 0) R.layout.layout_page_empty else mResource
    }

    override fun onViewCreate(context: Context, view: View) {
        super.onViewCreate(context, view)
        val iv: ImageView? = view.findViewById(R.id.iv_no_data)
        // The text view is kept in a field so it stays available after onViewCreate returns.
        textView = view.findViewById(R.id.tv_no_data)
        // The literal text is applied first.
        if (!TextUtils.isEmpty(mStringTxt)) {
            val nullableTextView = textView as TextView?
            if (nullableTextView != null) {
                textView!!.text = mStringTxt
            }
        }
        // A nonzero string resource is applied after the literal text, so it replaces that text
        // when both are set.
        if (mStringId != 0) {
            val nullableTextView = textView as TextView?
            if (nullableTextView != null) {
                textView!!.setText(mStringId)
            }
        }
        if (mColorId != 0) {
            // The id is passed to setBackgroundResource, so it is treated as a resource id rather
            // than a color value.
            view.setBackgroundResource(mColorId)
        }
        // The image is set only when the layout has an iv_no_data view, which a custom layout may
        // lack.
        if (mDrawableId != 0 && iv != null) {
            iv.setImageResource(mDrawableId)
        }
        if (!isCenter) {
            val margenT = if (margenTop > 0) margenTop else 170f
            LoadSirUtil.adjustTopMargins(iv, textView, margenT)
        }
    }

    /**
     * Returns true for every reload event.
     */
    override fun onReloadEvent(context: Context, view: View): Boolean {
        return true
    }

}
