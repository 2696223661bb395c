/*
 * Returns the same Fragment it was given at construction on every call.
 */
package com.syronix.iot.union.ui.more

import androidx.fragment.app.Fragment

internal class FragmentProviderForViewModel(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
