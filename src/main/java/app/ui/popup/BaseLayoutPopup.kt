/*
 * Base PopupWindow that inflates the subclass's layout inside a FrameLayout. The window wraps its
 * content, is focusable and has a transparent background. The padding getters read the inflated
 * view, not the wrapper.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

open abstract class BaseLayoutPopup(context: Context) : PopupWindow() {
    @LayoutRes
    abstract fun getLayoutResId(): Int

    private val contentView: View

    /**
     * getLayoutResId is called here during base-class construction, before subclass fields are
     * initialised, so an override must not depend on them.
     */
    init {
        // The inflated layout is wrapped in a FrameLayout so its own layout params apply
        val parentLayout = FrameLayout(context)
        // attachToRoot is false so the root's layout attributes are resolved against the
        // FrameLayout, and the view is then added explicitly.
        contentView = LayoutInflater.from(context).inflate(getLayoutResId(), parentLayout, false)
        parentLayout.addView(contentView)
        setContentView(parentLayout)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
    }

    fun getLayoutView() = contentView

    fun getContentPaddingEnd() = contentView.paddingEnd

    fun getContentPaddingStart() = contentView.paddingStart

    fun getContentPaddingTop() = contentView.paddingTop

}
