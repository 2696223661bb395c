package com.syronix.iot.union.fragmentlifecycle

import androidx.fragment.app.Fragment

/** Fragment events of one activity, nested fragments included. */
interface FragmentLifecycleListener {
    fun onFragmentResumed(fragment: Fragment) {}
    fun onFragmentPaused(fragment: Fragment) {}
}
