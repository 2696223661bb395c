/*
 * Configures LoadSir state pages. init registers the global fail, empty, loading, timeout and
 * no-network callbacks, with loading as the default. register2 builds a per-view LoadService from
 * the same five callbacks, given a top margin, plus any extra callbacks. The margin helpers
 * convert dp to pixels and rewrite ConstraintLayout params, and setCallbackText replaces the tip
 * text on one callback's view.
 */
package app.loading

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.mod.page.LoadingCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.OverTimeCallback
import com.syronix.iot.union.mod.page.R
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.syronix.iot.union.mod.page.loadsir.core.LoadSir
import com.syronix.iot.union.mod.page.loadsir.core.TransportExcute
import com.syronix.iot.union.mod.page.view.CustomLoadingView

object LoadSirUtil {
    fun init() {
        LoadSir.beginBuilder()
            .addCallback(LoadFailCallback())
            .addCallback(EmptyCallback(true))
            .addCallback(LoadingCallback())
            .addCallback(OverTimeCallback())
            .addCallback(NoNetWorkCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
    }


    fun register2(view: View, topMarginPaddingDp: Float, callBack: Callback.OnReloadListener, isShowDefLoading: Boolean, vararg customClass: Callback): LoadService<Any> {
        // notPadding is true only for a margin of exactly 0. Both notPadding and the margin go to
        // each of the five built-in callbacks.
        val notPadding = topMarginPaddingDp == 0.0f
        val builder = LoadSir.Builder()
            .addCallback(LoadFailCallback(notPadding, topMarginPaddingDp))
            .addCallback(EmptyCallback(notPadding, topMarginPaddingDp))
            .addCallback(LoadingCallback(notPadding, topMarginPaddingDp))
            .addCallback(OverTimeCallback(notPadding, topMarginPaddingDp))
            .addCallback(NoNetWorkCallback(notPadding, topMarginPaddingDp))
            .setDefaultCallback(LoadingCallback::class.java)

        // Extra callbacks are added after the five built-in ones, and loading stays the default.
        customClass.forEach {
            builder.addCallback(it)
        }

        return builder.build().register(view, callBack, isShowDefLoading)
    }

    fun dpToPx(context: Context, dp: Float): Int {
        // density is pixels per dp, and the result is truncated toward zero. For example, 24dp at
        // density 2.75 gives 66px, and 10dp at 1.5 gives 15px.
        val scale = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    // 调整 TopMargies
    fun adjustTopMargins(loadingView: View?, noDataView: View?, topMarginPaddingDp: Float) {
        // A zero margin means no offset, so neither view is touched.
        if (topMarginPaddingDp == 0f) return

        loadingView?.let {
            // Only views with ConstraintLayout params get the margin. Other params are left as
            // they are.
            if (it.layoutParams is ConstraintLayout.LayoutParams) {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                val topMarginPx = dpToPx(it.context, topMarginPaddingDp)
                params.topMargin = topMarginPx
            }
        }

        noDataView?.let {
            if (it.layoutParams is ConstraintLayout.LayoutParams) {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                // Without its bottom constraint, the no-data view is no longer held to the bottom
                // edge and is placed by its remaining constraints.
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET // 移除 bottomToBottom 约束
            }
        }
    }

    fun setLoadingTopMargin(topMarginPaddingDp: Float, loadingView: CustomLoadingView?) {
        // Removes the bottom constraint and applies the dp margin in pixels. A zero margin, a null
        // view or non-ConstraintLayout params leave the view unchanged.
        if (topMarginPaddingDp != 0f && loadingView != null && loadingView.layoutParams is ConstraintLayout.LayoutParams) {
            // 设置已有的布局参数
            (loadingView.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = dpToPx(loadingView.context, topMarginPaddingDp)
            }
        }
    }

    fun setCallbackText(
        service: LoadService<Any>?,
        changeClass: Class<out Callback>,
        errorMsg: String?
    ) {
        // A null service or empty text returns early, so the callback keeps its current text.
        if (service == null) {
            return
        }
        if (errorMsg.isNullOrEmpty()) {
            return
        }
        // TipTextExcute carries the text to the view of changeClass.
        service.setCallBack(
            changeClass,
            LoadSirUtil.TipTextExcute(errorMsg)
        )
    }

    class TipTextExcute(private val tipText: String) : TransportExcute {
        override fun order(context: Context, view: View) {
            // A layout without tv_no_data is left unchanged instead of throwing.
            val noDataTextView = view.findViewById<TextView>(R.id.tv_no_data) ?: return
            noDataTextView.text = tipText
        }
    }
}
