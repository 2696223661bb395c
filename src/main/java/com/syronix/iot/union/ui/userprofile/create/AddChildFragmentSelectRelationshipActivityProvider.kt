/*
 * Supplies the host activity as owner, so ViewModels stored through it belong to the activity.
 */
package com.syronix.iot.union.ui.userprofile.create

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class AddChildFragmentSelectRelationshipActivityProvider(val fragment: Fragment) : Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity {
        // requireActivity throws IllegalStateException while the fragment is not attached.
        return fragment.requireActivity()
    }
}
