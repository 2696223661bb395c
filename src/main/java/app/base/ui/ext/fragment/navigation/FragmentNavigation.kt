package app.base.ui.ext.fragment.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [fragment] as the activity's whole content, replacing what is there. With
 * [addToBackStack] the back key returns to the previous content.
 */
fun FragmentActivity.showFragment(fragment: Fragment, addToBackStack: Boolean) {
    val transaction = supportFragmentManager.beginTransaction()
        .replace(android.R.id.content, fragment, fragment.javaClass.name)
    if (addToBackStack) {
        transaction.addToBackStack(fragment.javaClass.name)
    }
    transaction.commit()
}

/**
 * Opens [fragment] from this one in the hosting activity, see [showFragment].
 */
fun Fragment.startFragment(fragment: Fragment, addToBackStack: Boolean) {
    requireActivity().showFragment(fragment, addToBackStack)
}
