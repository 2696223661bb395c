package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.fragment.app.Fragment

/**
 * The owner is built from the fragment on each invoke, not once at construction.
 */
class FragmentViewModelOwner(private val fragment: Fragment) : () -> m.c.a.c.a {
    override fun invoke(): m.c.a.c.a = m.c.a.c.a.b.a(fragment)
}
