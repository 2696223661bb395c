package com.syronix.iot.union.ui.home.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Returns the fragment's host activity; requireActivity throws if the fragment is not attached.
 */
class HomeFragmentSharedActivity(private val fragment: Fragment) : Function0<FragmentActivity> by {
        fragment.requireActivity()
    }
