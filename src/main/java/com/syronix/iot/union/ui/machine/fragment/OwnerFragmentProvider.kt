/*
 * Supplies the same fragment it was constructed with on every call.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.fragment.app.Fragment

internal class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
