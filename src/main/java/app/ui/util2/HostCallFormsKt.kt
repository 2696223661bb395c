package app.ui.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.net.model.ApiResult

/*
 * The toast and navigation calls in the forms that name their host as the first argument
 * (showShortToast(context, text), navigateWithAnim(fragment, directions)) or as a receiver the
 * other files do not cover. Each goes to the receiver forms beside it. A null host shows nothing.
 */

fun showShortToast(context: Context?, sequence: CharSequence?) {
    context?.showToast(sequence, Toast.LENGTH_SHORT)
}

fun showShortToast(context: Context?, @StringRes resId: Int) {
    context?.showToast(context.getString(resId), Toast.LENGTH_SHORT)
}

fun showShortToast(fragment: Fragment?, sequence: CharSequence?) {
    fragment?.showShortToast(sequence)
}

fun showShortToast(fragment: Fragment?, @StringRes resId: Int) {
    fragment?.showShortToast(resId)
}

fun showLongToast(context: Context?, sequence: CharSequence?) {
    context?.showToast(sequence, Toast.LENGTH_LONG)
}

fun showLongToast(context: Context?, @StringRes resId: Int) {
    context?.showToast(context.getString(resId), Toast.LENGTH_LONG)
}

fun showLongToast(fragment: Fragment?, sequence: CharSequence?) {
    fragment?.showLongToast(sequence)
}

fun showLongToast(fragment: Fragment?, @StringRes resId: Int) {
    fragment?.context?.let { showLongToast(it, resId) }
}

fun showShortToastRes(context: Context?, @StringRes resId: Int) = showShortToast(context, resId)

fun showShortToastRes(fragment: Fragment?, @StringRes resId: Int) = showShortToast(fragment, resId)

@JvmName("showShortToastResOnFragment")
fun Fragment.showShortToastRes(@StringRes resId: Int) = showShortToast(resId)

@JvmName("showShortToastResOn")
fun Context.showShortToastRes(@StringRes resId: Int) = showShortToast(resId)

fun showToastRes(context: Context?, @StringRes resId: Int) = showShortToast(context, resId)

fun showToastRes(fragment: Fragment?, @StringRes resId: Int) = showShortToast(fragment, resId)

@JvmName("showToastResOnFragment")
fun Fragment.showToastRes(@StringRes resId: Int) = showShortToast(resId)

@JvmName("showToastResOn")
fun Context.showToastRes(@StringRes resId: Int) = showShortToast(resId)

fun showToast(context: Context?, sequence: CharSequence?) {
    context?.showToast(sequence, Toast.LENGTH_SHORT)
}

fun showToast(context: Context?, sequence: CharSequence?, duration: Int) {
    context?.showToast(sequence, duration)
}

fun View.showToast(sequence: CharSequence?) = showToast(this, sequence, Toast.LENGTH_SHORT)

@JvmName("showToastOn")
fun Context.showToast(sequence: CharSequence?) = showToast(sequence, Toast.LENGTH_SHORT)

fun showErrorToast(fragment: Fragment?, error: ApiResult.Failure) {
    fragment?.showErrorToast(error)
}

fun showErrorToast(activity: Activity?, error: ApiResult.Failure) {
    activity?.showErrorToast(error)
}

fun navigateWithAnim(fragment: Fragment, directions: NavDirections) = fragment.navigateWithAnim(directions)

fun navigateFragmentWithAnim(fragment: Fragment, directions: NavDirections) = fragment.navigateWithAnim(directions)

@JvmName("navigateFragmentWithAnimOn")
fun Fragment.navigateFragmentWithAnim(directions: NavDirections) = navigateWithAnim(directions)

/** Back one destination; like navigateBack, nothing happens once the fragment is detached. */
fun Fragment.navigateUp2() {
    if (isAdded) findNavController().navigateUp()
}

@JvmName("dp2pxOn")
fun Context.dp2px(dp: Float): Int = DensityUtils.dp2px(this, dp)

fun View.dp2px(dp: Float): Int = DensityUtils.dp2px(context, dp)

fun Fragment.dp2px(dp: Float): Int = DensityUtils.dp2px(requireContext(), dp)

fun dp2px(context: Context, dp: Float): Int = DensityUtils.dp2px(context, dp)

@JvmName("dpToPxOn")
fun Context.dpToPx(dp: Float): Int = DensityUtils.dpToPx(this, dp)

fun View.dpToPx(dp: Float): Int = DensityUtils.dpToPx(context, dp)

fun dpToPx(context: Context, dp: Float): Int = DensityUtils.dpToPx(context, dp)

@JvmName("navigateBackOf")
fun navigateBack(fragment: Fragment?) {
    fragment?.navigateBack()
}
