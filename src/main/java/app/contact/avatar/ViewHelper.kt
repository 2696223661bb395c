/*
 * View and fragment helpers for the contact avatar screens: top margin and padding tweaks,
 * visibility and enabled styling, toasts for a view model's result, and pushing a child fragment
 * with slide animations.
 */
package app.contact.avatar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.showShortToast
import com.syronix.iot.union.ui.watch.viewmodel.ContactBaseViewModel
import com.syronix.iotunion.R

fun View.changeMarginTop(topMargin: Int) {
    val layoutParams = this.layoutParams
    // Views whose layout params carry no margins are left unchanged; assigning layoutParams again
    // makes the view request a new layout.
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMargin
        this.layoutParams = layoutParams
    }
}

fun View.changePaddingTop(paddingTop: Int) {
    this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun Fragment.scheduleNetErrorDisplay(viewModel: ContactBaseViewModel) {
    // The observer is bound to the view lifecycle, so it stops when the view is destroyed and does
    // not pile up when the fragment's view is recreated.
    viewModel.result.observe(this.viewLifecycleOwner, Observer {
        showShortToast(this, it)
    })
}

fun TextView.scheduleSaveBtnState(isEnable: Boolean, @DrawableRes enableBg: Int, @ColorRes enableTextColor: Int, @DrawableRes disableBg: Int, @ColorRes disableTextColor: Int) {
    setBackgroundResource(if (isEnable) enableBg else disableBg)
    setTextColor(
        ContextCompat.getColor(
            context,
            if (isEnable) enableTextColor else disableTextColor
        )
    )
}

/**
 * 使视图【可见】或【不可见】。
 */
fun View.scheduleShow(visible: Boolean) {
    if (visible) {
        show()
    } else {
        hide()
    }
}

fun TextView.setTextOrElse(text: String?, defaultText: String) {
    this.text = text ?: defaultText
}

fun Fragment.startFragment(target: Fragment, bundle: Bundle) {
    // The container is this fragment's own root view id, so nothing happens before the view
    // exists. The back-stack entry is named after the target's simple class name, and
    // commitAllowingStateLoss still commits after state has been saved.
    val containerId = this.view?.id ?: return
    target.arguments = bundle
    childFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.slide_enter, R.anim.slide_exit, R.anim.slide_pop_enter, R.anim.slide_pop_exit)
        .add(containerId, target)
        .addToBackStack(target.javaClass.simpleName)
        .commitAllowingStateLoss()
}
