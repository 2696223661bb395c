/*
 * A footer view that inflates view_load_more into itself and shows one of its four child views for
 * the current load status. convert stores the status and switches visibility. isLoadingEnd then
 * reports that status back, so the caller can stop asking for more pages.
 */
package com.syronix.iot.union.ui.answer.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.util.getItemView
import com.syronix.iot.union.zoomimagelib2.R

class TYLoadView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class TYLoadMoreStatus {
        Complete, Loading, Fail, End, Empty
    }

    /**
     * Starts as Loading, so isLoadingEnd stays false until convert(End) has been called at least
     * once.
     */
    private var loadStatus: TYLoadMoreStatus = TYLoadMoreStatus.Loading

    init {
        init()
    }

    /**
     * The status is stored before the views change, so isLoadingEnd matches the latest call. Each
     * branch shows one child and sets the other three to GONE, which frees their space. Empty
     * hides all four, so the footer collapses.
     */
    fun convert(loadMoreStatus: TYLoadMoreStatus){
        loadStatus = loadMoreStatus
        when (loadMoreStatus) {
            TYLoadMoreStatus.Complete -> {
                isVisible(getLoadingView(),false)
                isVisible(getLoadComplete(),true)
                isVisible(getLoadFailView(),false)
                isVisible(getLoadEndView(),false)
            }
            TYLoadMoreStatus.Loading -> {
                isVisible(getLoadingView(),true)
                isVisible(getLoadComplete(),false)
                isVisible(getLoadFailView(),false)
                isVisible(getLoadEndView(),false)
            }
            TYLoadMoreStatus.Fail -> {
                isVisible(getLoadingView(),false)
                isVisible(getLoadComplete(),false)
                isVisible(getLoadFailView(),true)
                isVisible(getLoadEndView(),false)
            }
            TYLoadMoreStatus.End -> {
                isVisible(getLoadingView(),false)
                isVisible(getLoadComplete(),false)
                isVisible(getLoadFailView(),false)
                isVisible(getLoadEndView(),true)
            }
            TYLoadMoreStatus.Empty -> {
                isVisible(getLoadingView(),false)
                isVisible(getLoadComplete(),false)
                isVisible(getLoadFailView(),false)
                isVisible(getLoadEndView(),false)
            }
        }
    }

    private fun init() {
        // Passing this as the root attaches the layout's children to this FrameLayout, which is
        // what lets the getters below find them with findViewById.
        inflate(context, R.layout.view_load_more, this)
    }

    private fun isVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds a separate view from the same layout inside parent through the adapter library's
     * getItemView. It does not touch the children this instance already holds.
     */
    fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.view_load_more)
    }

    /**
     * Public so the host can attach a click handler to the Complete view; the lookup runs again on
     * every call.
     */
    fun getLoadComplete(): View {
        val view = findViewById<View>(R.id.ty_load_more_load_complete_view)
        return view
    }

    private fun getLoadEndView(): View {
        val view = findViewById<View>(R.id.ty_load_more_load_end_view)
        return view
    }

    private fun getLoadFailView(): View {
        val view = findViewById<View>(R.id.ty_load_more_load_fail_view)
        return view
    }

    private fun getLoadingView(): View {
        val view = findViewById<View>(R.id.ty_load_more_loading_view)
        return view
    }

    /**
     * True only while the last status passed to convert was End; any later convert call makes it
     * false again.
     */
    fun isLoadingEnd():Boolean{
        return loadStatus == TYLoadMoreStatus.End
    }
}
