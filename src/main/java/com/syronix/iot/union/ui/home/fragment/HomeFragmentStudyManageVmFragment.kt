/*
 * Returns the held fragment, usable as a view model store owner producer.
 */
package com.syronix.iot.union.ui.home.fragment

import androidx.fragment.app.Fragment

class HomeFragmentStudyManageVmFragment(private val fragment: Fragment) : Function0<Fragment> by {
        fragment
    }
