/*
 * Wraps Navigation component calls from an Activity, View or Fragment so each navigation gets
 * NavOptions built from single-top, pop-up-to and a four-entry animation array. Every overload
 * funnels into buildNavOptions and then the receiver's NavController. The pop helpers reuse
 * navigate with popUpToInclusive true and differ only in the id they pop to: the graph id, a given
 * id or the current destination.
 */
package app.ui.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.base.R

/**
 * 导航过渡动画（直接导航）
 */
val slideAnimArray = intArrayOf(R.anim.slide_enter, R.anim.slide_exit, R.anim.slide_pop_enter, R.anim.slide_pop_exit)

/**
 * 由底向上导航过渡
 */
val bottomAnimArray = intArrayOf(R.anim.bottom_enter, R.anim.bottom_exit, R.anim.bottom_pop_enter, R.anim.bottom_pop_exit)

/**
 * 无动画切换
 */
val noAnimArray = intArrayOf(-1, -1, -1, -1)
/**
 * Passes each argument straight to NavOptions.Builder, so callers set every option explicitly.
 */
fun buildNavOptions(
    launchSingleTop: Boolean,
    popUpToId: Int,
    popUpToInclusive: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int
): NavOptions =
    NavOptions.Builder()
        .setLaunchSingleTop(launchSingleTop)
        .setPopUpTo(popUpToId, popUpToInclusive)
        .setEnterAnim(enterAnim)
        .setExitAnim(exitAnim)
        .setPopEnterAnim(popEnterAnim)
        .setPopExitAnim(popExitAnim)
        .build()


fun Activity.navigate(
    @IdRes viewId: Int,
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = slideAnimArray
) {
    // The array is read by position as enter, exit, pop enter and pop exit, so an array with fewer
    // than four entries throws here; noAnimArray supplies -1 for all four.
    val navOptions = buildNavOptions(
        launchSingleTop,
        popUpToId,
        popUpToInclusive,
        animArray[0],
        animArray[1],
        animArray[2],
        animArray[3]
    )
    // The controller is looked up through the view with viewId in this Activity, so that view must
    // host a navigation graph.
    findNavController(viewId).navigate(directions, navOptions)
}

fun View.navigate(
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = slideAnimArray
) {
    val navOptions = buildNavOptions(
        launchSingleTop,
        popUpToId,
        popUpToInclusive,
        animArray[0],
        animArray[1],
        animArray[2],
        animArray[3]
    )
    // Resolves the controller from this view or its ancestors, so the view must sit under a
    // navigation host.
    findNavController().navigate(directions, navOptions)
}

fun Fragment.navigate(
    directions: NavDirections,
    navOptions: NavOptions
) {
    // Uses caller-built options as given, bypassing the defaults and the animation array.
    findNavController().navigate(directions, navOptions)
}


fun Fragment.navigate(
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = slideAnimArray
) {
    val navOptions = buildNavOptions(
        launchSingleTop,
        popUpToId,
        popUpToInclusive,
        animArray[0],
        animArray[1],
        animArray[2],
        animArray[3]
    )
    findNavController().navigate(directions, navOptions)
}

/**
 * 使用由底向上的过渡动画导航
 */
fun Fragment.navigateTop(
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = bottomAnimArray
) {
    // Same as the Fragment navigate overload except that the default animations are
    // bottomAnimArray.
    val navOptions = buildNavOptions(
        launchSingleTop,
        popUpToId,
        popUpToInclusive,
        animArray[0],
        animArray[1],
        animArray[2],
        animArray[3]
    )
    findNavController().navigate(directions, navOptions)
}

/**
 * 导航返回上一级
 */
fun Fragment.navigateUp() {
    findNavController().navigateUp()
}

/**
 * 弹出所有的返回跳转页面并跳转
 */
fun Activity.popAllBackStackAndNavigate(
    @IdRes viewId: Int,
    directions: NavDirections,
    animArray: IntArray = slideAnimArray
) {

    // Pops up to the graph's own id inclusively, emptying that graph's back stack before the new
    // destination is pushed.
    navigate(
        viewId,
        directions,
        false,
        this.findNavController(viewId).graph.id,
        true,
        animArray
    )
}

/**
 * 弹出所有的返回跳转页面并跳转，Activity 不适用
 */
fun Fragment.popAllBackStackAndNavigate(
    directions: NavDirections,
    animArray: IntArray = slideAnimArray
) {

    navigate(
        directions,
        false,
        this.findNavController().graph.id,
        true,
        animArray
    )
}

/**
 * 弹出返回栈直到指定页面并跳转
 */
fun Fragment.popBackStackAndNavigate(
    directions: NavDirections,
    popUpToId: Int,
    animArray: IntArray = slideAnimArray
) {
    // The pop is inclusive, so popUpToId itself also leaves the stack; passing the current
    // screen's id removes that screen too.
    navigate(
        directions,
        false,
        popUpToId,
        true,
        animArray
    )
}

/**
 * 清除当前页面并跳转，相当于finish 当前页面并跳新的Fragment
 */
fun Fragment.popCurrentBackStackAndNavigate(
    directions: NavDirections,
    animArray: IntArray = slideAnimArray
) {
    // Falls back to -1 when there is no current destination.
    navigate(
        directions,
        false,
        findNavController().currentDestination?.id?:-1,
        true,
        animArray
    )
}
