/*
 * Visibility helpers for View that apply the change at once on the main thread and otherwise post
 * it to the view's message queue; each setter writes visibility only when it differs.
 */
package app.util2

import android.os.Looper
import android.view.View

/**
 * 在主线程中执行
 */
fun View.hide() {
    if (isMainThread()) {
        setGone(this)
    } else {
        // From a background thread the change runs later on the UI thread, so visibility is not
        // yet updated when hide() returns.
        post { setGone(this) }
    }
}

fun setGone(view: View) {
    if (view.visibility != View.GONE) {
        view.visibility = View.GONE
    }
}

fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

fun View.show() {
    if (isMainThread()) {
        setVisible(this)
    } else {
        post { setVisible(this) }
    }
}

fun setVisible(view: View) {
    if (view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
}

fun View.gone() = hide()

fun View.visible() = show()

/** Shown when [visible] is true, gone otherwise. */
fun View.setVisibleIf(visible: Boolean) = if (visible) show() else hide()

/**
 * Distinct JVM names keep this extension and the top-level setInvisible(View) from compiling to
 * the same static signature. Unlike show and hide, neither of them checks the thread.
 */
@JvmName("setInvisibleOn")
fun View.setInvisible() = setInvisible(this)

@JvmName("setInvisibleView")
fun setInvisible(view: View) {
    if (view.visibility != View.INVISIBLE) {
        view.visibility = View.INVISIBLE
    }
}

/** The call form show(view) of [View.show]. */
fun show(view: View?) = view?.show()

/** The call form hide(view) of [View.hide]. */
fun hide(view: View?) = view?.hide()
