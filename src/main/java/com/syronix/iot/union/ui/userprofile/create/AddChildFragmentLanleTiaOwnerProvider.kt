/*
 * Returns the held fragment itself, so it acts as the ViewModelStoreOwner.
 */
package com.syronix.iot.union.ui.userprofile.create

import androidx.fragment.app.Fragment

class AddChildFragmentLanleTiaOwnerProvider(val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
