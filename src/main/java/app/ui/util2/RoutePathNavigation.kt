package app.ui.util2

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the page registered under this route path (an `@Route(path = ...)` of ARouter) from
 * [fragment].
 */
fun String.navigate(fragment: Fragment) {
    ARouter.getInstance().build(this).navigation(fragment.requireContext())
}
