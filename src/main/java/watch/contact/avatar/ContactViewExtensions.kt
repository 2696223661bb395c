/*
 * Small view and fragment helpers for the contact screens: layout tweaks, selected and enabled
 * styling, text fallbacks, error-toast observation and opening animated child fragments. Several
 * functions only pass on to others under another name, as extensions, JvmName-marked top-level
 * functions or an object member.
 */
package watch.contact.avatar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.net.model.ApiResult
import app.util2.hide
import app.util2.show
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.ui.watch.viewmodel.ContactBaseViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Does nothing when layoutParams is null or not margin params; assigning them back is what makes
 * the view lay out again.
 */
internal fun View.setTopMargin(topMargin: Int) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.topMargin = topMargin
        layoutParams = params
    }
}

internal fun View.setPaddingTop(newPadding: Int) {
    setPadding(paddingLeft, newPadding, paddingRight, paddingBottom)
}

/**
 * Call only once the fragment's view exists, since viewLifecycleOwner is read here; each Failure
 * posted then shows an error toast until that view is destroyed.
 */
internal fun Fragment.scheduleNetErrorDisplay(viewModel: ContactBaseViewModel) {
    viewModel.state.observe(viewLifecycleOwner) { result: ApiResult.Failure ->
        showErrorToast2(result)
    }
}

/**
 * The drawable and color arguments are resource ids; the color is resolved through the view's
 * context.
 */
internal fun TextView.applyToggleStyle(
    isSelected: Boolean,
    selectedDrawable: Int,
    selectedTextColor: Int,
    normalDrawable: Int,
    normalTextColor: Int,
) {
    setBackgroundResource(if (isSelected) selectedDrawable else normalDrawable)
    setTextColor(ContextCompat.getColor(context, if (isSelected) selectedTextColor else normalTextColor))
}

internal fun View.setVisibleIf(visible: Boolean) {
    if (visible) show(this) else hide(this)
}

/**
 * Only null falls back to defaultText; an empty string stays empty, unlike setTextOrHint.
 */
internal fun TextView.setTextOrDefault(text: String?, defaultText: String) {
    this.text = text ?: defaultText
}

/**
 * Adds, not replaces, the target into the host's root view id through the child fragment manager,
 * with a back-stack entry named after its class; nothing happens when the host has no view, and
 * commitAllowingStateLoss avoids throwing after state is saved.
 */
internal fun Fragment.openFragmentWithAnimation(
    target: Fragment, bundle: Bundle
) {
    val contentViewId = view?.id
    if (contentViewId != null) {
        target.arguments = bundle
        childFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_enter,
            R.anim.slide_exit,
            R.anim.slide_pop_enter,
            R.anim.slide_pop_exit,
        ).add(contentViewId, target).addToBackStack(target.javaClass.simpleName)
            .commitAllowingStateLoss()
    }
}

// The call forms the contact screens use
internal fun View.setVisibleOrGone(visible: Boolean) = setVisibleIf(visible)

/**
 * Null or empty text clears the field and sets the hint; otherwise the hint is left as it was.
 */
internal fun TextView.setTextOrHint(text: String?, hintText: String) {
    if (text.isNullOrEmpty()) {
        this.text = ""
        hint = hintText
    } else {
        this.text = text
    }
}

internal fun TextView.setEnabledStyle(
    enabled: Boolean,
    enabledDrawable: Int,
    enabledTextColor: Int,
    disabledDrawable: Int,
    disabledTextColor: Int,
) {
    isEnabled = enabled
    applyToggleStyle(enabled, enabledDrawable, enabledTextColor, disabledDrawable, disabledTextColor)
}

internal fun Fragment.observeScheduleNetError(viewModel: ContactBaseViewModel) = scheduleNetErrorDisplay(viewModel)

@JvmName("observeScheduleNetErrorOf")
internal fun observeScheduleNetError(fragment: Fragment, viewModel: ContactBaseViewModel) =
    fragment.scheduleNetErrorDisplay(viewModel)

internal object ContactViewExtensions {
    fun observeScheduleNetError(fragment: Fragment, viewModel: ContactBaseViewModel) =
        fragment.scheduleNetErrorDisplay(viewModel)
}

@JvmName("openFragmentWithAnimationOf")
internal fun openFragmentWithAnimation(host: Fragment, target: Fragment, bundle: Bundle) =
    host.openFragmentWithAnimation(target, bundle)
