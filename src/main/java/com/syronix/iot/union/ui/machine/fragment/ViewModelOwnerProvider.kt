/*
 * Function object that always returns the fragment it was built with.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
