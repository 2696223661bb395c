/*
 * Navigation helpers that build `NavOptions` and navigate through the Navigation component's
 * controller from a View, Fragment or Activity. The `navigateWithAnim` family reads entries 0 to 3
 * of `animArray` as enter, exit, pop-enter and pop-exit, so an array shorter than four throws
 * `ArrayIndexOutOfBoundsException`. The stack-clearing helpers choose a pop target (the graph id,
 * a given id or the current destination) and pass it with inclusive set to true. `navigateTo` and
 * `navigate` add no animations.
 */
package app.ui.util2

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
 * 动画数组定义
 */
private val slideAnims = intArrayOf(
    R.anim.slide_enter,
    R.anim.slide_exit,
    R.anim.slide_pop_enter,
    R.anim.slide_pop_exit
)

/**
 * Default for `navigateWithAnim2` only; the order matches `slideAnims`.
 */
private val bottomAnims = intArrayOf(
    R.anim.bottom_enter,
    R.anim.bottom_exit,
    R.anim.bottom_pop_enter,
    R.anim.bottom_pop_exit
)

/**
 * 不使用动画（-1）
 */
val noAnims = intArrayOf ( -1, -1, -1, -1 )

/**
 * 构建NavOptions
 * @param launchSingleTop 是否单例模式
 * @param popUpToId 弹出到的目标ID
 * @param includeExists 是否包含目标本身
 * @param enterAnim 进入动画
 * @param exitAnim 退出动画
 * @param popEnterAnim 返回进入动画
 * @param popExitAnim 返回退出动画
 */
fun buildNavOptions(
    launchSingleTop: Boolean,
    popUpToId: Int,
    includeExists: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int
): NavOptions {
    // `setPopUpTo` is always called, so the default `popUpToId` of -1 is passed as the target
    // whenever the caller gives none; `includeExists` decides whether that target is popped as
    // well.
    return NavOptions.Builder()
        .setLaunchSingleTop(launchSingleTop) // 单例模式设置
        .setPopUpTo(popUpToId, includeExists) // 返回栈操作
        .setEnterAnim(enterAnim)
        .setExitAnim(exitAnim)
        .setPopEnterAnim(popEnterAnim)
        .setPopExitAnim(popExitAnim)
        .build()
}

/**
 * 统一导航扩展函数
 * 参数说明：
 * @param directions 导航参数
 * @param launchSingleTop 是否单例模式（默认false）
 * @param popUpToId 返回栈目标ID（默认-1）
 * @param popUpToInclusive 是否包含目标本身（默认false）
 * @param animArray 动画资源数组（默认slideAnims）
 */
fun View.navigateWithAnim(
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = slideAnims
) {
    // With all defaults the options are: not single-top, pop-up target -1 (not inclusive), and
    // animations slide_enter, slide_exit, slide_pop_enter and slide_pop_exit.
    val options = buildNavOptions(
        launchSingleTop = launchSingleTop,
        popUpToId = popUpToId,
        includeExists = popUpToInclusive,
        enterAnim = animArray[0],
        exitAnim = animArray[1],
        popEnterAnim = animArray[2],
        popExitAnim = animArray[3]
    )
    // Uses the NavController attached to this view or one of its ancestors; it throws
    // `IllegalStateException` if there is none.
    findNavController().navigate(directions, options)
}


/**
 * Same options as the View version, but the controller comes from the fragment's navigation host,
 * so the call throws if the fragment is not hosted by one.
 */
fun Fragment.navigateWithAnim(
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = slideAnims
) {
    val options = buildNavOptions(
        launchSingleTop = launchSingleTop,
        popUpToId = popUpToId,
        includeExists = popUpToInclusive,
        enterAnim = animArray[0],
        exitAnim = animArray[1],
        popEnterAnim = animArray[2],
        popExitAnim = animArray[3]
    )
    findNavController().navigate(directions, options)
}



/**
 * The id goes straight to `navigate(resId)`, so it may be either a destination id or an action id.
 */
fun Fragment.navigateTo(@IdRes graph: Int){
    findNavController().navigate(graph)
}

fun Fragment.navigateTo(directions: NavDirections) {
    findNavController().navigate(directions)
}

/**
 * Only the single-top flag is set; there is no animation and no pop-up target.
 */
fun Activity.navigateTo(@IdRes navHostId: Int, directions: NavDirections, launchSingleTop: Boolean = false) {
    findNavController(navHostId).navigate(directions, NavOptions.Builder().setLaunchSingleTop(launchSingleTop).build())
}

/**
 * 使用指定的NavOptions导航
 */
fun Fragment.navigate(
    directions: NavDirections,
    navOptions: NavOptions? = null
) {
    findNavController().navigate(directions, navOptions)
}

/**
 * 导航扩展函数（默认使用bottomAnims）
 */
fun Fragment.navigateWithAnim2(
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = bottomAnims
) {
    // Identical to `Fragment.navigateWithAnim` except that the default animations are
    // `bottomAnims`.
    val options = buildNavOptions(
        launchSingleTop = launchSingleTop,
        popUpToId = popUpToId,
        includeExists = popUpToInclusive,
        enterAnim = animArray[0],
        exitAnim = animArray[1],
        popEnterAnim = animArray[2],
        popExitAnim = animArray[3]
    )
    findNavController().navigate(directions, options)
}

/**
 * 通用回退导航
 */
fun Fragment.navigateBack() {
    // The `isAdded` check skips detached fragments, where `findNavController` would throw; the
    // Boolean result of `navigateUp` is discarded.
    if (isAdded) findNavController().navigateUp()
}

/**
 * 清栈导航 - 清空整个导航图栈
 */
fun Fragment.navigateAndPopToGraph(
    directions: NavDirections,
    animArray: IntArray = slideAnims
) {
    // Popping the graph's own id inclusively empties the back stack. For example, stack [start, A,
    // B] navigating to C leaves only C, so Back then leaves the host.
    val graphId = findNavController().graph.id
    navigateWithAnim(
        directions = directions,
        launchSingleTop = false,
        popUpToId = graphId,
        popUpToInclusive = true,
        animArray = animArray
    )
}

/**
 * 指定目标清栈导航
 */
fun Fragment.navigateAndPopTo(
    directions: NavDirections,
    popUpToId: Int,
    animArray: IntArray = slideAnims
) {
    // Inclusive pop: with stack [A, B, C] and `popUpToId` = B, both B and C are removed before the
    // new destination is pushed, giving [A, new].
    navigateWithAnim(
        directions = directions,
        launchSingleTop = false,
        popUpToId = popUpToId,
        popUpToInclusive = true,
        animArray = animArray
    )
}

/**
 * 当前页面清栈导航
 */
fun Fragment.navigateAndPopToCurrent(
    directions: NavDirections,
    animArray: IntArray = slideAnims
) {
    // If there is no current destination, -1 becomes the pop target.
    val currentId = findNavController().currentDestination?.id ?: -1
    // Removing the current page means Back from the new page skips it: going from B to C with
    // stack [A, B] gives [A, C].
    navigateWithAnim(
        directions = directions,
        launchSingleTop = false,
        popUpToId = currentId,
        popUpToInclusive = true,
        animArray = animArray
    )
}

/**
 * Activity扩展函数
 */
fun Activity.navigateWithAnim(
    @IdRes navHostId: Int,
    directions: NavDirections,
    launchSingleTop: Boolean = false,
    @IdRes popUpToId: Int = -1,
    popUpToInclusive: Boolean = false,
    animArray: IntArray = slideAnims
) {
    val options = buildNavOptions(
        launchSingleTop = launchSingleTop,
        popUpToId = popUpToId,
        includeExists = popUpToInclusive,
        enterAnim = animArray[0],
        exitAnim = animArray[1],
        popEnterAnim = animArray[2],
        popExitAnim = animArray[3]
    )
    // `navHostId` must be the id of a navigation host view in this activity's layout; otherwise
    // `findNavController` throws.
    findNavController(navHostId).navigate(directions, options)
}

/**
 * Activity清栈导航扩展
 */
fun Activity.navigateAndPopToGraph(
    @IdRes navHostId: Int,
    directions: NavDirections,
    animArray: IntArray = slideAnims
) {
    // Activity version of the Fragment helper: the graph id is read from the host named by
    // `navHostId`, then the whole stack is cleared.
    val graphId = findNavController(navHostId).graph.id
    navigateWithAnim(
        navHostId = navHostId,
        directions = directions,
        launchSingleTop = false,
        popUpToId = graphId,
        popUpToInclusive = true,
        animArray = animArray
    )
}
