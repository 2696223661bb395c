/*
 * Function object that returns the same wrapped fragment every time it is called.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) :
    Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
