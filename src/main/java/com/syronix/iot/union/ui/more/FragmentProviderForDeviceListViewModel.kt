/*
 * Wraps a Fragment as a function that returns that same instance.
 */
package com.syronix.iot.union.ui.more

import androidx.fragment.app.Fragment

internal class FragmentProviderForDeviceListViewModel(private val thisViewModel: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModel
}
