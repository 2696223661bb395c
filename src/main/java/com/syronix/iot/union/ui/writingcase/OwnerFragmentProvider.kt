/*
 * Returns, on each call, the fragment it was built with.
 */
package com.syronix.iot.union.ui.writingcase

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
