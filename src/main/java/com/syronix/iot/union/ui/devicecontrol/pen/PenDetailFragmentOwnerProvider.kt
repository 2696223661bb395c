/*
 * Returns the wrapped fragment on every call, serving as a ViewModel owner producer.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.fragment.app.Fragment

@PublishedApi
internal class PenDetailFragmentOwnerProvider(
    private val thisViewModel: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment  {
        return thisViewModel
    }
}
