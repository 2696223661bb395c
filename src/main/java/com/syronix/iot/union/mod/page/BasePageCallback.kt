/*
 * Base for state pages shown through Callback. It chooses a layout and, on attach, finds the
 * image, hint and refresh views and hands each to an overridable bind hook, which may receive
 * null. It also moves the views down when the page is not centered and forwards refresh clicks to
 * onReloadListener. Subclasses supply only the image and the text.
 */
package com.syronix.iot.union.mod.page

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.loading.LoadSirUtil
import com.syronix.iot.union.mod.page.loadsir.callback.Callback

abstract class BasePageCallback : Callback {
    @JvmField
    var mResource: Int = 0

    fun setResource(mResource: Int) {
        this.mResource = mResource
    }

    open fun bindImage(imageView: ImageView?) {}
    open fun bindRefreshButton(tv_text: TextView?) {}
    open fun bindHintText(tv_text: TextView?) {}

    private var context: Context? = null
    private var imageView: ImageView? = null
    private var isCenter = true
    private var marginTop = 0f


    constructor() {}

    constructor(isCenter: Boolean, marginTop: Float) {
        this.isCenter = isCenter
        this.marginTop = marginTop
    }

    override fun onCreateView(): Int {
        // An mResource of 0 means the shared state layout. Calling setResource before the view is
        // created selects another layout.
        return if (mResource == 0) R.layout.layout_page_base_state_layout else mResource
    }

    override fun onAttach(context: Context?, view: View?) {
        this.context = context
        imageView = view?.findViewById(R.id.iv_img)
        val hintTv: TextView? = view?.findViewById(R.id.tv_hint_str)
        bindImage(imageView)
        bindHintText(hintTv)
        val refreshBtn: TextView? = view?.findViewById(R.id.tv_refresh)
        bindRefreshButton(refreshBtn)
        // A marginTop of zero or less falls back to 170 when the page is not centered.
        if (!isCenter && context != null) {
            val margenT = if (marginTop > 0) marginTop else 170f
            LoadSirUtil.adjustTopMargins(imageView, refreshBtn, margenT)
        }

        // Clicks do nothing while onReloadListener is null.
        refreshBtn?.setOnClickListener {
            onReloadListener?.onReload(refreshBtn)
        }
    }

    /**
     * Returns true for every reload event.
     */
    override fun onReloadEvent(context: Context?, view: View?): Boolean {
        return true
    }

}
