/*
 * Returns the fragment's host activity; requireActivity throws IllegalStateException when the
 * fragment is not attached.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class RequireActivityProvider(val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
