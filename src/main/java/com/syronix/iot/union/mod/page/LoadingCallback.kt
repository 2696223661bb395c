/*
 * Loading page. On attach it optionally recolors the background, finds the loading view, starts it
 * with the hint text and applies the top margin. On detach it dismisses that view. setHintText
 * affects only attaches that happen after it is called.
 */
package com.syronix.iot.union.mod.page

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.loading.LoadSirUtil
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.view.CustomLoadingView

class LoadingCallback : Callback {

    constructor()

    constructor(isCenter: Boolean, marginTop: Float) {
        this.isCenter = isCenter
        this.marginTop = marginTop
    }
    companion object {
        private const val serialVersionUID = 5370334595719779292L
    }


    private var loadingView: CustomLoadingView? = null
    private var mResource = 0
    /**
     * -1 keeps the layout's own background. Any other value is resolved as a color resource
     * through ContextCompat.
     */
    private var backgroundColor = -1
    /**
     * Default hint shown under the loading view.
     */
    private var hintText = "请稍后"
    private var isCenter = true
    private var marginTop = 0f

    fun setHintText(hintText: String) {
        this.hintText = hintText
    }

    override fun onAttach(context: Context, view: View) {
        if (-1 != backgroundColor) {
            view.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        }
        loadingView = view.findViewById(R.id.loading_view)
        loadingView?.showLoading(-1)
        loadingView?.setHintText(hintText)
        // The margin is passed through as stored, so the default of 0 reaches setLoadingTopMargin
        // unchanged.
        LoadSirUtil.setLoadingTopMargin(marginTop, loadingView)
    }

    override fun onDetach() {
        // The loading view is dismissed before the base detach runs. The field keeps the old view
        // until the next attach replaces it.
        loadingView?.onDismiss()
        super.onDetach()
    }

    override fun onCreateView(): Int {
        // An mResource of 0 selects the common loading layout.
        return if (mResource == 0) R.layout.layout_page_loading_common else mResource
    }

    override fun onReloadEvent(context: Context, view: View): Boolean {
        return true
    }

}
