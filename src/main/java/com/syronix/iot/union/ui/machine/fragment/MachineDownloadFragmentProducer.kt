/*
 * Returns a lambda that yields the passed fragment itself.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.fragment.app.Fragment

inline fun MachineDownloadFragmentProducer(
    thisViewModel: Fragment
) = { thisViewModel }
