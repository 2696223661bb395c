/*
 * On each emitted id, hides the fragment's loading dialog, then pops the back stack down to the
 * main pager, keeping that page, unless the fragment was detached or the collecting coroutine
 * cancelled.
 */
package com.syronix.iot.union.ui.device

import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class ChildBindCollector(
    private val fragment: CompanionManagerFragment,
    private val scope: CoroutineScope
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        fragment.hideLoadingDialog()
        if (fragment.isAdded && scope.isActive) {
            fragment.findNavController().popBackStack(R.id.mainPagerFragment, false)
        }
    }
}
