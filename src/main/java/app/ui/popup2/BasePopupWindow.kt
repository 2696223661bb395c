/*
 * Base popup that wraps a subclass layout in a FrameLayout, sizes it to its content, makes it
 * focusable and gives it a transparent background.
 */
package app.ui.popup2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

abstract class BasePopupWindow(
    context: Context
) : PopupWindow() {

    val view: View

    init {
        val rootView = FrameLayout(context)
        // getLayoutId runs inside this constructor, before subclass fields are set, so it must not
        // read them.
        view = LayoutInflater.from(context).inflate(getLayoutId(), rootView, false)

        rootView.addView(view)
        contentView = rootView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
