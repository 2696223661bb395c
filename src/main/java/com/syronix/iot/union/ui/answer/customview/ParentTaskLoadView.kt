/*
 * A load-more style footer that inflates a layout with four state views (loading, complete, fail
 * and end) and, through convert, shows at most one of them for the given status, hiding all four
 * for Empty. The last status passed in is kept so isLoadingEnd can report whether End was reached.
 * The field starts as Loading, but until convert is first called the views keep the visibility set
 * in the layout.
 */
package com.syronix.iot.union.ui.answer.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.syronix.iot.union.zoomimagelib2.R

class ParentTaskLoadView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var loadStatus = TYLoadMoreStatus.Loading

    init {
        // Inflation happens at construction, so the id lookups below find their child views from
        // the first call on.
        init()
    }

    enum class TYLoadMoreStatus {
        Complete, Loading, Fail, End, Empty
    }

    private fun init() {
        // The layout is attached to this frame, so its views become direct children that
        // findViewById can reach.
        inflate(context, R.layout.parent_task_view_load_more, this)
    }

    fun convert(loadMoreStatus: TYLoadMoreStatus) {
        loadStatus = loadMoreStatus
        when (loadMoreStatus) {
            TYLoadMoreStatus.Complete -> {
                isVisible(getLoadingView(), false)
                isVisible(getLoadComplete(), true)
                isVisible(getLoadFailView(), false)
                isVisible(getLoadEndView(), false)
            }
            TYLoadMoreStatus.Loading -> {
                isVisible(getLoadingView(), true)
                isVisible(getLoadComplete(), false)
                isVisible(getLoadFailView(), false)
                isVisible(getLoadEndView(), false)
            }
            TYLoadMoreStatus.Fail -> {
                isVisible(getLoadingView(), false)
                isVisible(getLoadComplete(), false)
                isVisible(getLoadFailView(), true)
                isVisible(getLoadEndView(), false)
            }
            TYLoadMoreStatus.End -> {
                isVisible(getLoadingView(), false)
                isVisible(getLoadComplete(), false)
                isVisible(getLoadFailView(), false)
                isVisible(getLoadEndView(), true)
            }

            TYLoadMoreStatus.Empty -> {
                isVisible(getLoadingView(), false)
                isVisible(getLoadComplete(), false)
                isVisible(getLoadFailView(), false)
                isVisible(getLoadEndView(), false)
            }


        }
    }

    private fun isVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden state views take up no space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun getLoadingView(): View {
        // The view is looked up on every call; if the layout lacks this id, the null result fails
        // when it is returned as a non-null View.
        return findViewById(R.id.ty_load_more_loading_view)
    }

    private fun getLoadFailView(): View {
        return findViewById(R.id.ty_load_more_load_fail_view)
    }

    private fun getLoadEndView(): View {
        return findViewById(R.id.ty_load_more_load_end_view)
    }

    fun getLoadComplete(): View {
        return findViewById(R.id.ty_load_more_load_complete_view)
    }

    fun isLoadingEnd(): Boolean {
        return loadStatus == TYLoadMoreStatus.End
    }

}
