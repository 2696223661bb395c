/*
 * Callback that hands back the same Fragment it was built with on every call.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.fragment.app.Fragment

internal class MmjViewModelFragmentProvider(val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
